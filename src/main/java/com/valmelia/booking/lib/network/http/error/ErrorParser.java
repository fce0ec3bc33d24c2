package com.valmelia.booking.lib.network.http.error;

/**
 * Reads the body of a failed (non-2xx) reply.
 */
public interface ErrorParser {

    String parseError(String rawError);

    String parseErrorType(String rawError);
}
