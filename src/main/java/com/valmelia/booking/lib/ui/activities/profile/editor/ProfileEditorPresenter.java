/*
 * Drives the profile editor screen. It loads the current user, splits a stored phone into a
 * country code and a local number, validates edits and saves them through LoginManager. Every view
 * command goes through getViewState, the library's view state, and not to the fragment directly.
 * init must run before onViewCreated and onSaveClicked, since both use the injected services.
 * countryCode is the one value kept between calls: it is set on load or by the picker, put in
 * front of the typed number on save, and handed back to the picker.
 */
package com.valmelia.booking.lib.ui.activities.profile.editor;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.BookingException;
import com.valmelia.booking.lib.log.EventLogger;
import com.valmelia.booking.lib.model.CountryCode;
import com.valmelia.booking.lib.model.PhoneWithCountryCode;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.services.BookingBusinessLogic;
import com.valmelia.booking.lib.services.LoginManager;
import com.valmelia.booking.lib.utils.CountryCodeHelper;
import com.valmelia.booking.lib.utils.ParametersBuilder;
import com.valmelia.booking.lib.utils.format.FormatUtilities;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@InjectViewState
public class ProfileEditorPresenter extends MvpPresenter<ProfileEditorView> {
    private LoginManager loginManager;
    private CountryCodeHelper countryCodeHelper;
    private Configuration configuration;

    /**
     * Null until showUserDetails or onCountrySelected sets it; onSaveClicked dereferences it, so a
     * save needs a loaded user or a picked country first.
     */
    private CountryCode countryCode;

    /**
     * Email and account name are always shown read-only; whether the name can be edited depends on
     * configuration.
     */
    private void showUserDetails(UserDetails userDetails) {
        getViewState().showProfileMail(userDetails.getEmail());
        getViewState().setProfileMailEnabled(false);
        getViewState().setProfileNameEnabled(configuration.isEditNameEnabled());
        getViewState().showProfileName(userDetails.getName());

        String phone = userDetails.getPhone();

        // A stored phone is split by the helper, and only the local part goes into the edit field.
        // With no phone, the code falls back to the configured country.
        if (StringUtils.isNotBlank(phone)) {
            PhoneWithCountryCode phoneWithCountryCode = countryCodeHelper.parse(phone);
            countryCode = phoneWithCountryCode.getCountryCode();
            phone = phoneWithCountryCode.getPhone();

        } else {
            countryCode = countryCodeHelper.getCode(configuration.getCountry());
        }

        getViewState().showProfileCountryCode(countryCode);
        getViewState().showProfilePhone(phone);
        getViewState().showProfileAccountName(userDetails.getAccountName());
        getViewState().setProfileAccountNameEnabled(false);
        // The account name row is visible only for business users.
        getViewState().setProfileAccountNameVisible(userDetails.isBusiness());
    }


    public void init(LoginManager loginManager, CountryCodeHelper countryCodeHelper, Configuration configuration) {
        this.loginManager = loginManager;
        this.countryCodeHelper = countryCodeHelper;
        this.configuration = configuration;
    }

    public void onChangePasswordClicked() {
        getViewState().showNewPasswordEditor();
        EventLogger.logEvent("changePassword", null);
    }

    public void onCountrySelected(CountryCode countryCode) {
        // The phone field is then cleared, and the focus request runs on the main thread 300 ms
        // later.
        this.countryCode = countryCode;
        getViewState().showProfileCountryCode(countryCode);
        getViewState().showProfilePhone(null);
        Observable.timer(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(r -> getViewState().setPhoneFocused());
    }

    public void onSaveClicked(String profileName, String profilePhone) {
        getViewState().hideError();
        boolean profileNameError = false;
        boolean profilePhoneError = false;

        // For example, if getPhoneCodeNonSpaced returns "+49" and the input is "1701234567", phone
        // is "+491701234567", used for both validation and saving.
        String phone = countryCode.getPhoneCodeNonSpaced() + profilePhone;

        // The name is checked first; if it fails, the phone is never validated, so only the name
        // error is flagged.
        if (!BookingBusinessLogic.isNameValid(profileName)) {
            profileNameError = true;
            getViewState().showErrorMessage(FormatUtilities.getString(R.string.error_p_name));
            EventLogger.logEvent("saveNewProfile", new ParametersBuilder()
                    .put("success", "false").build());
        } else {
            // A null array leaves the allowed types to validatePhoneNumber; private profiles pass
            // MOBILE as the only accepted type.
            BookingBusinessLogic.PhoneType[] phoneTypes = null;

            if (loginManager.getCurrentUser().getProfile() == Profile.PRIVATE) {
                phoneTypes = new BookingBusinessLogic.PhoneType[]{BookingBusinessLogic.PhoneType.MOBILE};
            }

            switch (BookingBusinessLogic.validatePhoneNumber(phone, phoneTypes)) {
                case NOT_VALID: {
                    profilePhoneError = true;
                    getViewState().showErrorMessage(FormatUtilities.getString(R.string.error_p_phone));
                    EventLogger.logEvent("saveNewProfile", new ParametersBuilder().put("success", "false").build());
                    break;
                }
                case VALID_BUT_INAPPROPRIATE: {
                    profilePhoneError = true;
                    getViewState().showErrorMessage(FormatUtilities.getString(R.string.error_p_phone_inappropriate));
                    EventLogger.logEvent("saveNewProfile", new ParametersBuilder().put("success", "false").build());
                    break;
                }
                case VALID: {
                    // The current user object is changed in place before the request; the old name
                    // and phone are kept so the error branch can restore them if saving fails.
                    UserDetails userDetails = loginManager.getCurrentUser();
                    String previousName = userDetails.getName();
                    String previousPhone = userDetails.getPhone();
                    userDetails.setName(profileName);
                    userDetails.setPhone(phone);

                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread. The progress dialog appears on subscription and is hidden on success
                    // and on failure alike.
                    loginManager.profileChangedAsObservable(userDetails)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(() -> getViewState().showProgress())
                            .subscribe(newUserDetails -> {
                                        getViewState().hideProgress();
                                        getViewState().profileUpdated();
                                        EventLogger.logEvent("saveNewProfile", new ParametersBuilder().put("success", "true").build());
                                    },
                                    error -> {
                                        userDetails.setName(previousName);
                                        userDetails.setPhone(previousPhone);
                                        getViewState().hideProgress();
                                        getViewState().showError(new BookingException(error));
                                        EventLogger.logEvent("saveNewProfile", new ParametersBuilder()
                                                .put("success", "false").build());
                                    }
                            );
                    break;
                }
                // Any other result still marks the phone field but shows no message.
                default: {
                    profilePhoneError = true;
                    EventLogger.logEvent("saveNewProfile", new ParametersBuilder().put("success", "false").build());
                    break;
                }
            }
        }

        // Runs on every path. On the async save path both flags are false, so any earlier field
        // errors are cleared at once.
        getViewState().showNameError(profileNameError);
        getViewState().showPhoneError(profilePhoneError);
    }

    /**
     * Each emission of the current user refills the form on the main thread.
     */
    public void onViewCreated() {
        loginManager.getCurrentUserAsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showUserDetails);
    }

    /**
     * Hands the picker the code now in effect, which is null if no user has loaded yet.
     */
    public void onCountryCodeClicked() {
        getViewState().showCountryCodeSelector(countryCode);
    }
}
