package com.valmelia.booking.lib.model;

/**
 * Whether an airport booking meets an arrival or a departure, sent by name in "meetingPlaceActionType".
 */
public enum MeetingActionType {
    ARRIVAL,
    DEPARTURE
}
