/*
 * CommunicationException subtype for a failed session restore, with the parent's no-argument,
 * cause and message constructor forms.
 */
package com.valmelia.booking.lib.network;

import com.valmelia.booking.lib.exception.CommunicationException;

import org.jetbrains.annotations.NotNull;

public class RestoreSessionException extends CommunicationException {

    public RestoreSessionException() {
    }

    public RestoreSessionException(Throwable e) {
        super(e);
    }

    public RestoreSessionException(@NotNull String message) {
        super(message);
    }
}
