package com.valmelia.booking.lib.model;

/**
 * Answer of the driver-search workflow, sent by name in the vehicle info's "echoStatus".
 */
public enum EchoStatus {
    ACCEPTED
}
