package com.valmelia.booking.lib.model;

/**
 * Workflow of a booking, sent by name in "jobWorkflowType".
 */
public enum JobWorkflowType {
    AIRPORT_FLIGHT_NUMBER
}
