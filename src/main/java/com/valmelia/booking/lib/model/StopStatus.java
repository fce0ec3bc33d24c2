package com.valmelia.booking.lib.model;

/**
 * Progress of a stop, sent by name in "stopStatus".
 */
public enum StopStatus {
    POB,
    POD
}
