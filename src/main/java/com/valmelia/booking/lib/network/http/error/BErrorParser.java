/*
 * Reads the server's JSON error body into ErrorResponse and takes either the display message or
 * the error type from it. Any failure while parsing is logged at debug level and gives null.
 */
package com.valmelia.booking.lib.network.http.error;

import com.google.inject.Inject;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.json.JsonSerializer;

public class BErrorParser implements ErrorParser {

    private static final String TAG = StringUtilities.tag(BErrorParser.class);

    private JsonSerializer jsonSerializer = new JsonSerializer();

    /**
     * Private constructor marked for Guice injection, so instances come from the injector.
     */
    @Inject
    private BErrorParser() {
    }

    @Override
    public String parseError(String rawError) {
        String error;
        try {
            ErrorResponse errorResponse = jsonSerializer.fromJson(ErrorResponse.class, rawError);
            error = errorResponse.getMessage();

            // When the response asks for it, the localized call-us text is appended, with a space
            // between unless the text already starts with a newline.
            if (errorResponse.isNeedToShowCallUsOption()) {
                String callUsText = FormatUtilities.getString(R.string.text_call_us);
                if (!callUsText.startsWith("\n")) {
                    callUsText = " " + callUsText;
                }
                error += callUsText;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a null deserialized object, so callers must handle a
            // null result.
            error = null;
            ApplicationLog.d(TAG, "can't deserialize json error report");
        }
        return error;
    }

    @Override
    public String parseErrorType(String rawError) {
        String type;
        try {
            ErrorResponse errorResponse = jsonSerializer.fromJson(ErrorResponse.class, rawError);
            type = errorResponse.getType();
        } catch (Throwable e) {
            type = null;
            ApplicationLog.d(TAG, "can't deserialize json error report");
        }
        return type;
    }
}
