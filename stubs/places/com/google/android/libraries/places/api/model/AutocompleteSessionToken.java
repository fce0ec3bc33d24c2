// Stand-in for the Google Places SDK's com.google.android.libraries.places.api.model.AutocompleteSessionToken:
// the stand-in bills nothing, so a token only has to exist.
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
