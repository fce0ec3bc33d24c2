/*
 * Controls the look of one input TextView through a state of NORMAL, ERROR or LINK. Each state
 * change recolors the text and hint, can swap a normal icon for an error icon, and recolors any
 * extra HasTextColor views. Default colors are captured when the manager is built. With reset on,
 * typing after an error returns the field to NORMAL through setError. Instances come from create.
 */
package com.valmelia.booking.lib.utils;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.ui.view.HasTextColor;

public class FieldManager {
    /**
     * Error and link colors are resolved from resources in init.
     */
    @ColorInt
    private int errorTextColor;
    @ColorInt
    private int linkTextColor;
    /**
     * Starts as NORMAL, which matches the colors captured at construction.
     */
    @NonNull
    private FieldState currentType = FieldState.NORMAL;
    @NonNull
    private TextView textView;
    private View icon;
    private View errorIcon;
    private ColorStateList defaultTextColor;
    private ColorStateList defaultHintTextColor;
    @Nullable
    private HasTextColor[] optionalViews;

    private FieldManager(@NonNull TextView textView,
                         @Nullable View icon,
                         @Nullable View errorIcon, boolean reset,
                         @Nullable HasTextColor... optionalViews) {
        this.textView = textView;
        this.icon = icon;
        this.errorIcon = errorIcon;
        this.optionalViews = optionalViews;
        init(reset);
    }

    private void init(boolean reset) {
        errorTextColor = ContextCompat.getColor(textView.getContext(), R.color.faded_red);
        linkTextColor = ContextCompat.getColor(textView.getContext(), R.color.colorLink);
        // A snapshot taken at this point; NORMAL restores it, so later color changes on the view
        // need updateDefaultTextColor to be picked up.
        defaultTextColor = textView.getTextColors();
        defaultHintTextColor = textView.getHintTextColors();

        if (reset) {
            // Any text change clears a shown error
            RxTextView.afterTextChangeEvents(textView).subscribe(textChangeEvent -> {
                if (hasError()) {
                    setError(false);
                }
            });
        }
    }

    public void changeState(FieldState type) {
        changeState(type, true);
    }

    //todo refactor to normal state processing
    public void changeState(FieldState state, boolean reset) {
        // Repeating the current state does nothing, so colors and icons are not applied again.
        if (state == currentType) {
            return;
        }

        currentType = state;

        // hasError is true for LINK as well as ERROR, so LINK also hides the normal icon and shows
        // the error icon; with reset false, icon visibility stays as it was.
        if (icon != null && reset) {
            icon.setVisibility(hasError() ? View.GONE : View.VISIBLE);
        }
        if (errorIcon != null && reset) {
            errorIcon.setVisibility(hasError() ? View.VISIBLE : View.GONE);
        }

        switch (state) {
            case NORMAL:
                textView.setTextColor(defaultTextColor);
                textView.setHintTextColor(defaultHintTextColor);
                break;
            case ERROR:
                textView.setTextColor(errorTextColor);
                textView.setHintTextColor(errorTextColor);
                break;
            case LINK:
                textView.setTextColor(linkTextColor);
                textView.setHintTextColor(linkTextColor);
                break;
        }

        if (optionalViews != null) {
            for (HasTextColor view : optionalViews) {
                // Extra views follow hasError, not the switch above: ERROR and LINK both give them
                // the error color, and NORMAL gives them the default text colors.
                if (hasError()) {
                    view.setTextColor(errorTextColor);
                } else {
                    view.setTextColor(defaultTextColor);
                }
            }
        }
    }

    public static FieldManager create(@NonNull TextView rootView,
                                      boolean reset,
                                      @Nullable View icon,
                                      @Nullable View errorIcon,
                                      @Nullable HasTextColor... optionalViews) {
        return new FieldManager(rootView, icon, errorIcon, reset, optionalViews);
    }

    private boolean hasError() {
        // Any state other than NORMAL counts as an error here.
        return currentType != FieldState.NORMAL;
    }

    /**
     * Always passes reset true, so the icons are updated; setError(false) returns ERROR or LINK to
     * NORMAL.
     */
    public void setError(boolean error) {
        changeState(error ? FieldState.ERROR : FieldState.NORMAL, true);
    }

    /**
     * Only the text color list is refreshed; the hint colors keep their snapshot.
     */
    public void updateDefaultTextColor() {
        defaultTextColor = textView.getTextColors();
    }

    public enum FieldState {
        LINK, ERROR, NORMAL
    }
}
