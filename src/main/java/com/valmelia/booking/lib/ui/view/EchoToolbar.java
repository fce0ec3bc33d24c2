/*
 * Hosts an appcompat Toolbar whose title is drawn by a separate TextView, both inflated from a
 * layout into this FrameLayout. The constructor reads text and arrow colors from the EchoToolbar
 * styleable attributes, falling back to color resources, and tints the back-arrow navigation icon.
 * Later icon swaps re-read the same attributes so the tint carries over to the new drawable.
 * setupToolbarForFullscreen grows the toolbar by the top system-bar inset so it can sit under a
 * transparent status bar.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;

public class EchoToolbar extends FrameLayout {

    /**
     * Kept because the TypedArray read in the constructor is recycled there; setNavigationIcon
     * needs these attributes again to re-tint a new icon.
     */
    @Nullable
    private AttributeSet attrs;
    private TextView textTitle;
    private Toolbar toolbar;

    public EchoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.attrs = attrs;
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.EchoToolbar, 0, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.v_echo_toolbar, this, true);
        textTitle = view.findViewById(R.id.toolbar_title);
        toolbar = view.findViewById(R.id.toolbar_top);
        // Must precede applyIconColor below, because setIconColor mutates getNavigationIcon() and
        // would fail with no icon set.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);

        applyTextColor(context, attributes);
        applyIconColor(context, attributes);
        attributes.recycle();
    }

    public void applyIconColor(Context context, TypedArray attributes) {
        // A color of 0 (fully transparent, whether from the attribute or the fallback resource)
        // skips tinting and leaves the drawable's own colors.
        int iconColor = attributes.getColor(R.styleable.EchoToolbar_arrowColor,
                ContextCompat.getColor(context, R.color.color_toolbar_arrow));
        if (iconColor != 0) {
            setIconColor(iconColor);
        }
    }

    public void applyTextColor(Context context, TypedArray attributes) {
        // As for the icon, a result of 0 keeps the TextView's existing text color.
        int color = attributes.getColor(R.styleable.EchoToolbar_textColor,
                ContextCompat.getColor(context, R.color.textPrimary));
        if (color != 0) {
            textTitle.setTextColor(color);
        }
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
        // Re-reads the stored attrs, so an icon set later gets the same arrowColor tint as the one
        // applied in the constructor.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.EchoToolbar, 0, 0);
        applyIconColor(getContext(), typedArray);
        typedArray.recycle();
    }

    public void setTitle(String title) {
        textTitle.setText(title);
        // Clears the Toolbar's own title so only the centered custom TextView shows text.
        toolbar.setTitle("");
    }

    public WindowInsetsCompat setupToolbarForFullscreen(WindowInsetsCompat windowInsets, View view) {
        // Example: a 24 px top inset and a 56 px toolbar_height give a toolbar 80 px tall with 24
        // px top padding, keeping the 56 px content area below the status bar.
        int statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);

        boolean isThreeButtonNavigation;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets gesturesBounds = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures());
            // True only when all four gesture insets are nonzero; below Android Q it is always
            // false.
            isThreeButtonNavigation = gesturesBounds.bottom != 0 && gesturesBounds.right != 0 && gesturesBounds.left != 0 && gesturesBounds.top != 0;
        } else {
            isThreeButtonNavigation = false;
        }

        UiUtilsKt.updateTopPadding(toolbar, statusBarHeight);
        toolbar.getLayoutParams().height = toolbarHeight + statusBarHeight;
        toolbar.requestLayout();

        // When not three-button navigation, the insets go through the view's default handling and
        // that result is returned; otherwise they are returned untouched.
        return !isThreeButtonNavigation ? ViewCompat.onApplyWindowInsets(view, windowInsets) : windowInsets;
    }

    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideNavigationButton() {
        toolbar.setNavigationIcon(null);
    }

    /**
     * Call only while a navigation icon is set; after hideNavigationButton getNavigationIcon() is
     * null. The icon is mutated first, so the tint stays on this toolbar's icon and does not reach
     * the other toolbars showing the same drawable.
     */
    public void setIconColor(int color) {
        toolbar
                .getNavigationIcon()
                .mutate()
                .setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_ATOP
                );
    }
}
