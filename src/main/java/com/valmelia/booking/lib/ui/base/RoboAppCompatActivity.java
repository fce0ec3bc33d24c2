package com.valmelia.booking.lib.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import roboguice.RoboGuice;

/**
 * Base of every activity: fills its {@code @Inject} members through RoboGuice before the
 * activity is created.
 */
public abstract class RoboAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RoboGuice.getInjector(this).injectMembers(this);
        super.onCreate(savedInstanceState);
    }
}
