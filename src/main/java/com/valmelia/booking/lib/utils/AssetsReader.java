/*
 * Reads a text asset from the app's assets and parses it with Gson into a list of objects, given
 * the array class. Reading errors are logged and give an empty list rather than an exception.
 */
package com.valmelia.booking.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmelia.booking.lib.log.ApplicationLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Singleton
public class AssetsReader {
    private Context context;

    @Inject
    public AssetsReader(Context context) {
        this.context = context;
    }

    private String readAsset(String path) {
        StringBuilder currentLine = new StringBuilder();

        // The reader closes the asset stream, including when reading fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)))) {
            String line;

            while((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped. For JSON this
                // only matters inside string values that span lines.
                currentLine.append(line);
            }
        } catch (IOException e) {
            // On failure, whatever was read before the error is still returned, which is the empty
            // string if opening failed.
            ApplicationLog.e(AssetsReader.class.getName(), e.getMessage(), e);
        }

        return currentLine.toString();
    }

    public <T> List<T> read(String fileName, Class<T[]> tClass) {
        List<T> result = new ArrayList<>();
        String data = readAsset(fileName);

        // An empty asset gives a new, modifiable empty list. Parsed data comes back as a
        // fixed-size list backed by the array.
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new GsonBuilder().create();
            result = Arrays.asList(gson.fromJson(data, tClass));
        }

        return result;
    }
}
