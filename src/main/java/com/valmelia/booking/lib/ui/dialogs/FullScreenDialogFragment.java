/*
 * Shows a full-screen message dialog whose content comes from a serialized DialogOptions stored in
 * the fragment arguments. The message is taken from the options or rendered from a
 * BookingException. newInstance puts the options in the arguments bundle but keeps the listener
 * only in a field. onCreateView inflates the layout and wires the close button. onViewCreated then
 * sets the text, adds an optional Call Us button and the option buttons to the positive and
 * negative containers, and sets their visibility. Every button reports an int code to
 * DialogListener.
 */
package com.valmelia.booking.lib.ui.dialogs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jakewharton.rxbinding.view.RxView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.exception.ExceptionRenderer;
import com.valmelia.booking.lib.exception.JudoException;
import com.valmelia.booking.lib.ui.view.ButtonItem;
import com.valmelia.booking.lib.ui.view.EchoToolbar;
import com.valmelia.booking.lib.ui.view.StateButton;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;
import com.valmelia.booking.lib.utils.ui.UiUtilsKt;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class FullScreenDialogFragment extends EchoTransparentFragment {

    /**
     * Codes that the built-in call and close buttons send to DialogListener; option buttons send
     * their own getOnClickCode value instead.
     */
    private static final int BUTTON_CALL = -2;
    public static final int BUTTON_CLOSE = -1;

    protected static final String ARG_OPTIONS = "arg_options";
    private View closeButton;
    private ViewGroup buttonContainer;
    private ViewGroup negativeButtonContainer;
    private boolean callButtonVisible;
    private TextView messageView;
    private ImageView imageError;
    private DialogListener dialogListener;

    /**
     * Assigned in onViewCreated before any button is added, so every button made by
     * addButtonToContainer gets this font.
     */
    private Typeface typeface;

    /**
     * Wraps the activity in a ContextThemeWrapper so the given style themes the new StateButton,
     * then appends the button to the end of the container. The listener receives the button
     * itself, and clicks pass through singleAction first.
     */
    private void addButtonToContainer(final String text,
                                      final ViewGroup container,
                                      final int style,
                                      final View.OnClickListener listener) {
        StateButton button = new StateButton(new ContextThemeWrapper(getActivity(), style), null, 0);
        CalligraphyUtils.applyFontToTextView(button, typeface);
        button.setText(text);
        container.addView(button);
        RxView.clicks(button)
                .compose(singleAction())
                .subscribe(v -> listener.onClick(button));
    }

    /**
     * Picks the first usable source: a non-blank message, then the rendered exception text, then
     * an empty string. For example, a message of "   " with an exception uses the exception text.
     */
    private String getMessage(String message, BookingException exception) {
        if (StringUtils.isNotBlank(message)) {
            return message;
        } else if(exception != null) {
            return new ExceptionRenderer().getUiMessage(exception);
        } else {
            return "";
        }
    }

    /**
     * Also assigns the inherited toolbar field, which setupInsets and onViewCreated rely on.
     */
    private void injectViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        imageError = view.findViewById(R.id.error);
        messageView = view.findViewById(R.id.message);
        buttonContainer = view.findViewById(R.id.button_container);
        negativeButtonContainer = view.findViewById(R.id.negative_button_container);
        closeButton = view.findViewById(R.id.close_button);
        RxView.clicks(closeButton)
                .compose(Transformers.applySingleClick())
                .subscribe(v -> {
                    // The listener hears BUTTON_CLOSE before closeDialog runs.
                    if (dialogListener != null) {
                        dialogListener.onClick(BUTTON_CLOSE);
                    }
                    closeDialog();
                });
    }

    /**
     * Returns false unless the configuration flag is true, since it defaults to false. Because &&
     * binds tighter than ||, the exception then needs either a callable code with a non-empty code
     * list, a callable original type, or a callable custom message. For example, a flag of true,
     * an empty code list and a callable type gives true.
     */
    private boolean isCallButtonVisible(final BookingException exception) {
        //check if the error allows showing the Call Us button
        if (exception == null) return false;
        return Configuration.getInstance().getBoolean("property_call_us_for_prebooked_service_not_available", false)
                && (CollectionUtils.isNotEmpty(exception.getCodes())
                && BookingException.isCodeCallable(exception.getCode())
                || BookingException.isTypeCallable(exception.getOriginalType())
                || BookingException.isMessageCallable(exception.getCustomErrorMessage()));
    }

    public static FullScreenDialogFragment newInstance(DialogOptions options, DialogListener listener) {
        Bundle args = new Bundle();
        // DialogOptions goes through the bundle as Serializable, so it can be read back in
        // onViewCreated.
        args.putSerializable(ARG_OPTIONS, options);
        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        fragment.setArguments(args);
        fragment.dialogListener = listener;

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v_communication_error_dialog, container, false);
        injectViews(v);
        return v;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Expects the arguments set by newInstance and reads the options back from them.
        DialogOptions options = (DialogOptions) getArguments().getSerializable(ARG_OPTIONS);
        final BookingException exception = options.getException();

        messageView.setText(getMessage(options.getMessage(), exception));

        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/realist_semilight.otf");
        // Either the options or the exception can turn the call button on.
        callButtonVisible = options.isCallButtonVisible() || isCallButtonVisible(exception);

        // The error image is made visible only for JudoException; otherwise it keeps its layout
        // visibility.
        if (exception instanceof JudoException) {
            imageError.setVisibility(View.VISIBLE);
        }
        // The resource flag must also allow it. The button is added before the option buttons, so
        // it comes first in buttonContainer. A failed call shows a toast and sends no code, and
        // neither outcome closes the dialog.
        if (callButtonVisible && getResources().getBoolean(R.bool.callUsVisible)) {
            addButtonToContainer(getString(R.string.button_call_us), buttonContainer, R.style.EchoDialogButton, view1 -> {
                boolean isCalled = Utilities.openCallScreen(view1.getContext());
                if (!isCalled) {
                    Toast.makeText(getContext(), getString(R.string.error_on_call), Toast.LENGTH_SHORT).show();
                } else if (dialogListener != null) {
                    dialogListener.onClick(BUTTON_CALL);
                }
            });
        }

        // Positive items go to buttonContainer with the default style, and the rest go to the
        // negative container with the negative style. These clicks only notify the listener; they
        // do not close the dialog.
        for (final ButtonItem item: options.getButtons()) {
            String buttonText = item.getText();
            ViewGroup container = item.getPositive() ? buttonContainer : negativeButtonContainer;
            int buttonStyle = item.getPositive() ? R.style.EchoDialogButton : R.style.EchoDialogButton_Negative;
            View.OnClickListener listener = v -> { if (dialogListener != null) dialogListener.onClick(item.getOnClickCode()); };
            addButtonToContainer(buttonText, container, buttonStyle, listener);
        }

        // INVISIBLE keeps the close button's space in the layout, unlike GONE.
        closeButton.setVisibility(options.getCloseButtonVisible() ? View.VISIBLE : View.INVISIBLE);
        // Stays visible when callButtonVisible is true, even if R.bool.callUsVisible kept the call
        // button out.
        buttonContainer.setVisibility(buttonContainer.getChildCount() > 0 || callButtonVisible ? View.VISIBLE : View.GONE);
        negativeButtonContainer.setVisibility(negativeButtonContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        toolbar.setTitle(options.getTitle());
        toolbar.hideNavigationButton();
    }

    public void setDialogListener(final DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void setupInsets(final View view) {
        // With a toolbar, the toolbar takes the insets; without one, the view gets top padding
        // equal to the system bar inset. The bottom view is padded by the gesture inset. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, compat) -> {
            if (toolbar != null) {
                toolbar.setupToolbarForFullscreen(compat, v);
            } else {
                UiUtilsKt.updateTopPadding(view, compat.getInsets(WindowInsetsCompat.Type.systemBars()).top);
            }
            UiUtilsKt.updateBottomPadding(bottomView, compat.getInsets(WindowInsetsCompat.Type.systemGestures()).bottom);
            return compat;
        });
    }

    public interface DialogListener {
        void onClick(int buttonCode);
    }
}
