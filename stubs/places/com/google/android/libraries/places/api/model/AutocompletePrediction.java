// Stand-in for the Google Places SDK's com.google.android.libraries.places.api.model.AutocompletePrediction.
package com.google.android.libraries.places.api.model;

import android.text.style.CharacterStyle;

public final class AutocompletePrediction {
    private final String placeId, fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's name and address; the stand-in applies no style. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return fullText;
    }
}
