/*
 * Row with an icon and a text label that opens a web link when tapped. Only the constructor taking
 * icon, text and link inflates the layout and binds the click; the other constructors leave an
 * empty LinearLayout. Clicks go through Transformers.applySingleClick before
 * Utilities.launchWebLinkIntent receives the stored link.
 */
package com.valmelia.booking.lib.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

public class SocialMediaLinkView extends LinearLayout {

    private String link;
    private String displayText;
    private Drawable icon;

    public SocialMediaLinkView(Context context, Drawable icon, String text, String link) {
        super(context);
        this.icon = icon;
        displayText = text;
        this.link = link;

        // Fields are set before init, which reads them to fill the views and the click handler.
        init(context);
    }

    public SocialMediaLinkView(Context context) {
        super(context);
    }

    public SocialMediaLinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialMediaLinkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        // Inflates into this layout, so the returned view is this row and the click listener
        // covers the whole row.
        View view = View.inflate(context, R.layout.v_social_media_link, this);

        TextView textView = view.findViewById(R.id.text_social_media_link);
        ImageView leftIcon = view.findViewById(R.id.icon_social_media);

        textView.setText(displayText);
        leftIcon.setImageDrawable(icon);

        RxView.clicks(view).compose(Transformers.applySingleClick()).subscribe(v -> {
            Utilities.launchWebLinkIntent(context, link);
        });
    }
}
