package com.valmelia.booking.lib.ui;

/**
 * This is a marker interface that represents activities that can be used by anonymous user
 */
public interface AccessibleForAnonymous {

}
