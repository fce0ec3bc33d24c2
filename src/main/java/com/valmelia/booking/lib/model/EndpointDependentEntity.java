package com.valmelia.booking.lib.model;

/**
 * Entity, current contents of which depends on configured endpoint.
 */

public interface EndpointDependentEntity {
}
