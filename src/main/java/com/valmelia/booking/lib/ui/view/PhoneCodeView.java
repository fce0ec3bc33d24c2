/*
 * Shows a country's phone code in an inflated text field and holds the chosen CountryCode as the
 * view's value. Enabled state and text colors are forwarded to the inner TextView, so it can be
 * styled through HasTextColor like other inputs.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.model.CountryCode;

public class PhoneCodeView extends FrameLayout implements HasTextColor {

    protected TextView code;
    protected CountryCode countryCode;

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.v_country_code_input, this, true);
        this.code = view.findViewById(R.id.input_code);
    }

    public void setCountryCode(@NonNull CountryCode countryCode) {
        // getValue returns null until this has been called once.
        this.countryCode = countryCode;
        this.code.setText(countryCode.getPhoneCode());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded so the inner field also shows its disabled look, not only this container.
        code.setEnabled(enabled);
    }

    @Override
    public void setTextColor(int color) {
        code.setTextColor(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        code.setTextColor(colors);
    }

    public CountryCode getValue() {
        return countryCode;
    }
}
