/*
 * Adapts an AndroidX AlertDialog.Builder to the DialogBuilder interface by passing each call
 * unchanged to the wrapped builder. Every setter returns this adapter rather than the wrapped
 * builder, so chained calls keep the DialogBuilder type. All settings live in the wrapped builder,
 * so setters must run before create to affect the dialog it returns.
 */
package com.valmelia.booking.lib.ui.dialogs.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class AndroidNativeDialogBuilder implements DialogBuilder {
    /**
     * Holds every setting made through this adapter; the context and theme of the dialogs it
     * creates come from how this builder was constructed.
     */
    private AlertDialog.Builder builder;

    public AndroidNativeDialogBuilder(AlertDialog.Builder builder) {
        // Stored without a null check, so a null builder only fails with a NullPointerException on
        // the first forwarded call.
        this.builder = builder;
    }

    @Override
    public DialogBuilder setMessage(int messageId) {
        this.builder.setMessage(messageId);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        this.builder.setPositiveButton(text, listener);
        return this;
    }

    @Override
    public DialogBuilder setTitle(CharSequence text) {
        this.builder.setTitle(text);
        return this;
    }

    /**
     * Narrows the interface's Dialog return type to AlertDialog; each call builds a new dialog
     * from the settings made so far.
     */
    @Override
    public AlertDialog create() {
        return this.builder.create();
    }

    @Override
    public DialogBuilder setMessage(CharSequence text) {
        this.builder.setMessage(text);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        this.builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        this.builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        this.builder.setTitle(titleId);
        return this;
    }

    @Override
    public Context getContext() {
        return this.builder.getContext();
    }

    @Override
    public DialogBuilder setCancelable(boolean cancelable) {
        this.builder.setCancelable(cancelable);
        return this;
    }

    @Override
    public DialogBuilder setCustomTitle(View view) {
        this.builder.setCustomTitle(view);
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener listener) {
        this.builder.setOnCancelListener(listener);
        return this;
    }

    @Override
    public DialogBuilder setView(View view) {
        this.builder.setView(view);
        return this;
    }
}
