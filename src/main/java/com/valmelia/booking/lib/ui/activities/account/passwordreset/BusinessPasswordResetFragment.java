/*
 * Collects the new password for a reset that starts from a confirmation code, and lets
 * BusinessPasswordResetPresenter drive what follows. onCreate hands the presenter its injected
 * services plus the confirmation code, account number and login from the arguments. The password
 * field and save button then submit text through presenter.onPasswordInputCompleted. The presenter
 * answers through the view methods here. These show progress, open account-choosing screens for a
 * result, or go to the login, profile or home screens. Results from those screens are matched by
 * request code in onActivityResult and passed back to the presenter.
 */
package com.valmelia.booking.lib.ui.activities.account.passwordreset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.google.inject.Inject;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.NavigationManager;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.ui.activities.account.auth.AuthActivity;
import com.valmelia.booking.lib.ui.activities.profile.browser.ProfileActivity;
import com.valmelia.booking.lib.ui.activities.profile.editor.ProfileEditorActivity;
import com.valmelia.booking.lib.ui.base.BaseFragment;
import com.valmelia.booking.lib.ui.view.ProgressButton;
import com.valmelia.booking.lib.utils.Parameters;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.rx.Transformers;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public class BusinessPasswordResetFragment extends BaseFragment implements PasswordResetView, BusinessPasswordResetView {
    /**
     * Each request code pairs an account-choosing launch with its presenter callback in
     * onActivityResult. The two CHOOSE_ACCOUNT_* codes come from openAccountChoosingScreen and
     * return a Profile; the other two return a boolean.
     */
    private static final int REQUEST_CODE_CHOOSE_ACCOUNT_BUSINESS = 0;
    private static final int REQUEST_CODE_CHOOSE_ACCOUNT_PRIVATE = 1;
    private static final int REQUEST_CODE_CHOOSE_BUSINESS_ACCOUNT = 2;
    private static final int REQUEST_CODE_CHOOSE_PRIVATE_ACCOUNT = 3;


    private ProgressButton actionSave;
    private EditText passwordEditText;
    private ImageButton passwordVisibilityToggle;

    @Inject
    Configuration configuration;

    @Inject
    LoginManager loginManager;

    @Inject
    private NavigationManager mNavigationManager;

    @Inject
    SyncProcessor.SyncNotificator notificator;

    @InjectPresenter(type = PresenterType.WEAK, tag = "BusinessPasswordResetPresenter")
    BusinessPasswordResetPresenter presenter;

    @Inject
    SyncProcessor syncProcessor;

    @Inject
    WsClient wsClient;

    private void injectViews(final View view) {
        passwordEditText = (EditText) view.findViewById(R.id.password);
        // Password input class with suggestions off. The transformation method masks the
        // characters, and the toggle button switches visibility through Utilities.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordVisibilityToggle = (ImageButton) view.findViewById(R.id.button_hide_password);
        actionSave = (ProgressButton) view.findViewById(R.id.action_save);

        RxView.clicks(passwordVisibilityToggle)
                .subscribe(aVoid -> Utilities.togglePasswordVisibility(passwordEditText, passwordVisibilityToggle));
        // A save tap and the keyboard's Done action share one stream, so both go through the same
        // single-click filter and submit the field's current text.
        Observable.merge(RxView.clicks(actionSave),
                RxTextView.editorActionEvents(passwordEditText).filter(event -> event.actionId() == EditorInfo.IME_ACTION_DONE))
                .compose(Transformers.applySingleClick())
                .subscribe(o -> presenter.onPasswordInputCompleted(passwordEditText.getText().toString()));
        // Save is enabled only for text that is not blank: "abc" enables it, while "" or "   "
        // disables it.
        RxTextView.afterTextChangeEvents(passwordEditText).map(event -> StringUtils.isNotBlank(event.editable())).subscribe(b -> {
            actionSave.setEnabled(b);
        });
    }

    public static BusinessPasswordResetFragment newInstance(Parameters parameters) {
        BusinessPasswordResetFragment fragment = new BusinessPasswordResetFragment();
        // Parameters from the activity become the arguments Bundle that onCreate reads.
        fragment.setArguments(parameters.toBundle());
        return fragment;
    }

    @Override
    public void hideProgress() {
        // Must pair with showProgress: until the not-touchable flag is cleared here, the whole
        // window ignores touches.
        actionSave.setState(0);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results reach the presenter; other result codes are ignored for these
        // four requests. Example: openAccountChoosingScreen with isActive true launches with code
        // 1, so a returned Profile under "type" goes to onResetPersonalAccountChosen.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_BUSINESS_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onBusinessAccountChosen(data.getBooleanExtra("change", false));
                }
                break;
            case REQUEST_CODE_CHOOSE_ACCOUNT_PRIVATE:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onResetPersonalAccountChosen((Profile) data.getSerializableExtra("type"));
                }
                break;
            case REQUEST_CODE_CHOOSE_ACCOUNT_BUSINESS:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onAccountChosen((Profile) data.getSerializableExtra("type"));
                }
                break;
            case REQUEST_CODE_CHOOSE_PRIVATE_ACCOUNT:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onPrivateAccountChosen(data.getBooleanExtra("change", false));
                }
                break;
            default:
                // Codes not launched here go to the base handling.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the injected fields and the presenter must be
        // set. The three string arguments are the ones the activity put through ParametersBuilder.
        presenter.init(wsClient,
                loginManager,
                syncProcessor,
                notificator,
                getArguments().getString("confirmationCode"),
                getArguments().getString("accountNumber"),
                getArguments().getString("login"),
                configuration);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_new_password, container, false);

        injectViews(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The password field takes focus and the keyboard opens as soon as the view exists.
        passwordEditText.requestFocus();
        Utilities.showKeyboard(getBaseActivity());
    }

    @Override
    public void openHamburgerMenu() {
        // NEW_TASK with CLEAR_TASK empties the task, so back from the home screen cannot return to
        // the reset flow. openPickupScreen does the same with false.
        startActivity(mNavigationManager.getHomeIntent(getActivity(), true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void openPickupScreen() {
        startActivity(mNavigationManager.getHomeIntent(getActivity(), false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void showProgress() {
        // State 1 on the button plus FLAG_NOT_TOUCHABLE blocks any further input until
        // hideProgress runs.
        actionSave.setState(1);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showError(BookingException e) {

    }

    @Override
    public void hideKeyboard() {
        Utilities.hideKeyboard(getActivity());
    }

    public void onBackPressed() {
        // Called by the activity after its default back handling, not by the framework.
        presenter.onBackPressed();
    }

    @Override
    public void openAccountChoosingScreen(String login, String accountNumber, boolean isActive) {
        // isActive picks the request code: true gives REQUEST_CODE_CHOOSE_ACCOUNT_PRIVATE, false
        // gives REQUEST_CODE_CHOOSE_ACCOUNT_BUSINESS. That code decides which presenter callback
        // receives the result.
        startActivityForResult(DeepLinkPasswordResetChooseAccountTypeActivity.intent(getActivity(), login, accountNumber), isActive ? REQUEST_CODE_CHOOSE_ACCOUNT_PRIVATE : REQUEST_CODE_CHOOSE_ACCOUNT_BUSINESS);
    }

    @Override
    public void openBusinessAccountChoosingScreen(String login, String password, String singleAccount, String singleProfile) {
        // The result comes back under REQUEST_CODE_CHOOSE_BUSINESS_ACCOUNT with a "change"
        // boolean.
        startActivityForResult(DeepLinkPasswordResetChooseAccountActivity.intent(getActivity(), login, password, singleAccount, singleProfile), REQUEST_CODE_CHOOSE_BUSINESS_ACCOUNT);
    }

    @Override
    public void openEditProfileScreen() {
        startActivity(ProfileEditorActivity.intent(getActivity()));
    }

    @Override
    public void openLoginScreen(boolean showMessage, String errorCode, String errorMessage) {
        startActivity(AuthActivity.intent(getActivity()));
    }

    @Override
    public void openPasswordScreen() {
        startActivity(ProfileActivity.intent(getActivity(), true));
    }

    @Override
    public void openPrivateAccountChoosingScreen(String login, String password) {
        // Opens the same chooser activity through its two-string intent() variant; the result
        // comes back under REQUEST_CODE_CHOOSE_PRIVATE_ACCOUNT.
        startActivityForResult(DeepLinkPasswordResetChooseAccountActivity.intent(getActivity(), login, password), REQUEST_CODE_CHOOSE_PRIVATE_ACCOUNT);
    }

    @Override
    public void showPasswordResetSuccess(int profile, String login) {

    }

    @Override
    public void updateView(String accountType, String accountNumber, int daysLeft) {

    }
}
