/*
 * Defines a chainable builder for dialogs with a title, a message, two buttons, a custom view and
 * cancel handling, where text can be given as a string or a resource id, plus a factory that
 * supplies the AlertDialog-backed implementation.
 */
package com.valmelia.booking.lib.ui.dialogs.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valmelia.booking.lib.R;

public interface DialogBuilder {
    DialogBuilder setMessage(int messageId);

    DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener);

    DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener);

    DialogBuilder setTitle(CharSequence text);

    Dialog create();

    DialogBuilder setMessage(CharSequence text);

    DialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener);

    DialogBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener);

    DialogBuilder setTitle(int titleId);

    Context getContext();

    DialogBuilder setCancelable(boolean cancelable);

    DialogBuilder setCustomTitle(View view);

    DialogBuilder setOnCancelListener(final DialogInterface.OnCancelListener listener);

    DialogBuilder setView(View view);

    class DialogBuilderFactory {
        /**
         * Each call wraps a new AlertDialog.Builder themed with the library's alert dialog style,
         * so every dialog built through this factory shares that style.
         */
        public static DialogBuilder create(Context context) {
            return new AndroidNativeDialogBuilder(new AlertDialog.Builder(context,
                    R.style.Echo_AlertDialogTheme));
        }
    }
}
