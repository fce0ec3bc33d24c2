/*
 * Shows a settings screen inflated from R.xml.preferences and saves its values in a
 * SharedPreferences file named "config" instead of the default one. intent() builds the Intent
 * that opens it.
 */
package com.valmelia.booking.lib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.valmelia.booking.lib.R;

public class ConfigActivity extends PreferenceActivity {
    public static Intent intent(Context context) {
        return new Intent(context, ConfigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The store name has to be set before addPreferencesFromResource, so the inflated
        // preferences read and write the "config" file.
        getPreferenceManager().setSharedPreferencesName("config");
        addPreferencesFromResource(R.xml.preferences);
    }
}
