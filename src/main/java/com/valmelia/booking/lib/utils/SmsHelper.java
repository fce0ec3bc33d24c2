/*
 * Extracts a code from an SMS by matching its text with a regex, either given directly or built
 * from a template with placeholders.
 */
package com.valmelia.booking.lib.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsHelper {

    public static String getCodeFromRegex(String smsText, String regexTemplate) {
        Pattern pattern = Pattern.compile(regexTemplate);
        Matcher matcher = pattern.matcher(smsText);
        if (matcher.find()) {
            // Returns the last capturing group. For example, template "<CompanyName> code:
            // <VerificationCode>" becomes "(.+) code: (\S+)", and text "Shop code: 4821" gives
            // "4821". With no groups the whole match is returned, and no match gives "".
            return matcher.group(matcher.groupCount());
        }

        return "";
    }

    private static String getRegexFromTemplate(String template) {
        // Only the placeholders are replaced; all other template text is used as regex syntax as
        // it stands.
        return template.replace("<CompanyName>", "(.+)")
                .replace("<Password>", "(\\S+)")
                .replace("<VerificationCode>", "(\\S+)");
    }

    public static String getCodeFromTemplate(String smsText, String smsTemplate) {
        String regex = getRegexFromTemplate(smsTemplate);
        return getCodeFromRegex(smsText, regex);
    }
}
