/*
 * Static string helpers: null and blank checks over varargs, a comparison that tolerates null,
 * array building and joining through small callback interfaces, and tag builders.
 */
package com.valmelia.booking.lib.utils;

import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class StringUtilities {
    /**
     * Uses the String overload of isNullOrEmpty, so whitespace-only strings count as empty; an
     * empty argument list returns true.
     */
    public static boolean allIsNullOrEmpty(String... values) {
        if (values == null) {
            return true;
        }

        for (String value: values) {
            if (!isNullOrEmpty(value)) {
                return false;
            }
        }

        return true;
    }

    /**
     * A null array returns true and an empty one false.
     */
    public static boolean anyIsNullOrEmpty(String... values) {
        if (values == null) {
            return true;
        }

        for (String value : values) {
            if (isNullOrEmpty(value)) {
                return true;
            }
        }

        return false;
    }

    public static int compareIgnoreCase(String s1, String s2) {
        if (s1 == null) s1 = "";
        if (s2 == null) s2 = "";
        // Null sorts as the empty string; lowercasing uses the default locale.
        return s1.toLowerCase().compareTo(s2.toLowerCase());
    }

    public static String[] create(int length, Creator<String> creator) {
        String[] result = new String[length];

        for (int index = 0; index < length; index++) {
            // The creator is called once per index, counting up from 0.
            result[index] = creator.create(index);
        }

        return result;
    }

    public interface Creator<T> {
        T create(int index);
    }

    public static String getFirstTwoWords(String s) {
        int offset = 0;
        int wordsFound = 0;

        // Counts spaces until two are found and returns the prefix through the second one, e.g.
        // "New York City" gives "New York " with its trailing space; text with fewer than two
        // spaces gives "".
        while (wordsFound < 2) {

            if (s.length() >= offset + 1) {
                if (s.substring(offset, offset + 1).equals(" ")) {
                    wordsFound++;
                }
            }

            else {
                return "";
            }

            offset++;
        }

        return s.substring(0, offset);
    }

    /** Use #isBlank(String) method of Apache Commons Library. This is just simple alias **/
    @Deprecated
    public static boolean isNullOrEmpty(String string) {
        // Null, empty and whitespace-only strings all give true.
        return StringUtils.isBlank(string);
    }

    public static <T> String join(List<T> elements, String sep, StringCreator<T> elementCreator) {
        StringBuilder result = new StringBuilder();

        for (int index = 0; index < elements.size(); index++) {
            if (index > 0) {
                result.append(sep);
            }

            // The separator goes only between elements, so an empty list gives "" and a single
            // element is returned alone.
            result.append(elementCreator.create(elements.get(index)));
        }

        return result.toString();
    }

    /** Use #isEmpty(CharSequence) method of Apache Commons Library. This is just simple alias **/
    @Deprecated
    public static boolean isNullOrEmpty(CharSequence string) {
        // Picked only for non-String arguments, and unlike the String overload it checks emptiness
        // only, so a StringBuilder holding " " is not empty.
        return StringUtils.isEmpty(string);
    }

    public interface StringCreator<T> {
        String create(T element);
    }

    public static boolean containsSpaces(String value) {
        // Null and blank values count as containing spaces.
        return isNullOrEmpty(value) || value.indexOf(' ') != -1;
    }

    public static String getTagForAdapter(int id) {
        return "tag_" + id;
    }

    // Use contains() of ArrayUtils in Apache Commons Library
    @Deprecated
    public static boolean in(String value, String... values) {
        // A null values array matches nothing.
        return ArrayUtils.contains(values, value);
    }

    public static <T> String tag(Class<T> clazz) {
        // Uses the fully qualified class name.
        return clazz.getName();
    }

    /**
     * Return trimmed value or null if passed in argument is null
     * @param value string to be trimmed
     * @return trimmed string or null
     */
    public static String trimOrNull(String value) {
        return value != null ? value.trim() : null;
    }
}
