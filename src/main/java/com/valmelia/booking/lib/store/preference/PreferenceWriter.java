/*
 * Copies the string fields of a SerializableToPreferences object into and out of
 * SharedPreferences, storing each field under the caller's prefix followed by the object's own
 * key. The overloads that take an Editor only stage changes, so a caller can batch several objects
 * and apply them once. The prefix-only overloads open their own editor and apply it
 * asynchronously. read asks each listed key from the store and passes the finished map to the
 * object.
 */
package com.valmelia.booking.lib.store.preference;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class PreferenceWriter {
    private SharedPreferences preferences;

    public PreferenceWriter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void clean(String prefix, SerializableToPreferences serializableToPreferences) {
        Editor editor = preferences.edit();
        clean(editor, prefix, serializableToPreferences);
        editor.apply();
    }

    public void read(String prefix, SerializableToPreferences serializableToPreferences) {
        Map<String, String> map = new HashMap<>();
        for (String key : serializableToPreferences.keys()) {
            // An absent entry is put into the map as null, so the object still receives every key
            // from keys() and must handle nulls.
            String data = preferences.getString(createKey(prefix, key), null);
            map.put(key, data);
        }
        serializableToPreferences.read(map);
    }

    public void write(String prefix, SerializableToPreferences serializableToPreferences) {
        Editor editor = preferences.edit();
        write(editor, prefix, serializableToPreferences);
        editor.apply();
    }

    public void clean(Editor editor, String prefix, SerializableToPreferences serializableToPreferences) {
        for (String key : serializableToPreferences.keys()) {
            // Putting a null string removes the entry on Android. Clearing covers only the keys
            // the object lists now.
            editor.putString(createKey(prefix, key), null);
        }
    }

    public void write(Editor editor, String prefix, SerializableToPreferences serializableToPreferences) {
        Map<String, String> map = new HashMap<>();
        serializableToPreferences.write(map);
        for (Entry<String, String> entry : map.entrySet()) {
            editor.putString(createKey(prefix, entry.getKey()), entry.getValue());
        }
    }

    /**
     * Keys are joined with no separator, so prefix "user" and key "_name" become "user_name".
     */
    private String createKey(String prefix, String key) {
        return prefix + key;
    }
}
