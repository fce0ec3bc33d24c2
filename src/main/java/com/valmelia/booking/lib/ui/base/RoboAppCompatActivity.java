package com.valmelia.booking.lib.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.inject.Key;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.util.RoboContext;

/**
 * Base of every activity: a RoboGuice context whose {@code @Inject} members are filled before
 * the activity is created; its context scope ends with the activity.
 */
public abstract class RoboAppCompatActivity extends AppCompatActivity implements RoboContext {

    private final HashMap<Key<?>, Object> scopedObjects = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RoboGuice.getInjector(this).injectMembers(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
        } finally {
            RoboGuice.destroyInjector(this);
        }
    }

    @Override
    public Map<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }
}
