package com.valmelia.booking.lib.network.http.request;

import com.valmelia.booking.lib.model.EndpointDependentEntity;

/**
 * Base of requests whose JSON gets the endpoint's "source" field where a type adapter is
 * registered for them.
 */
public class EndpointDependentRequest implements EndpointDependentEntity {
}
