/*
 * Keeps the signed-in user's identity and credentials for one of three profiles (ANONYMOUS,
 * PRIVATE, BUSINESS) and moves the app between them. Per-profile values live in SharedPreferences
 * under keys that Profile supplies; they are written through writePreferenceString and read
 * through getPreferenceString, which pass each value through CredentialCypher. The active profile
 * code is kept separately, as a plain string under ".profile_type". The in-memory current user is
 * held in a BehaviorSubject, and setCurrentUser pushes each new value to the observables returned
 * here. Login, profile switching and logout call the web-service client, then persist the result
 * and update the current user; logout also purges that profile's database rows and broadcasts a
 * notification.
 */
package com.valmelia.booking.lib.services;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.log.ApplicationEvents;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.AccountInfo;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.BookingService;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.Everything;
import com.valmelia.booking.lib.model.GratuitiesSettings;
import com.valmelia.booking.lib.model.IStorable;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.model.ReferenceType;
import com.valmelia.booking.lib.model.UserDetails;
import com.valmelia.booking.lib.network.AuthDataStorage;
import com.valmelia.booking.lib.network.AuthService;
import com.valmelia.booking.lib.network.RestoreSessionException;
import com.valmelia.booking.lib.network.WsClient;
import com.valmelia.booking.lib.network.http.response.WsResponse;
import com.valmelia.booking.lib.services.merge.MergeProcessor;
import com.valmelia.booking.lib.services.push.PushTokenManager;
import com.valmelia.booking.lib.services.sync.SyncProcessor;
import com.valmelia.booking.lib.services.sync.SyncStatistic;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.preference.PreferenceWriter;
import com.valmelia.booking.lib.store.preference.SerializableToPreferences;
import com.valmelia.booking.lib.utils.CredentialCypher;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.cache.StrongReferenceCache;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.NoSuchPaddingException;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Guice singleton, so every injectee shares one current-user subject and one view of the
 * preferences. The AuthDataStorage overrides here supply, store and clear credentials for the
 * network layer.
 */
@Singleton
public class LoginManager implements AuthDataStorage
{
    /**
     * Keys for pending business-registration data, shared by all profiles rather than per profile.
     * Number, email, phone and name are stored as plain strings, while the password key goes
     * through writePreferenceString and must be read back through getPreferenceString.
     */
    private static final String BUSINESS_REGISTRATION_DATA_ACCOUNT_NUMBER = "business_registration_data_account_number";
    private static final String BUSINESS_REGISTRATION_DATA_ACCOUNT_EMAIL = "business_registration_data_account_email";
    private static final String BUSINESS_REGISTRATION_DATA_ACCOUNT_PHONE = "business_registration_data_account_phone";
    private static final String BUSINESS_REGISTRATION_DATA_ACCOUNT_NAME = "business_registration_data_account_name";
    private static final String BUSINESS_REGISTRATION_DATA_ACCOUNT_PASSWORD = "business_registration_data_account_password";

    /**
     * Notification codes passed to SyncProcessor.SyncNotificator. Each is a single distinct bit
     * (256, 64, 128), so the three never overlap.
     */
    public static final int COMPLETE_UPDATE = 0x100;
    public static final int LOGOUT = 0x040;
    public static final int SWITCH_ACCOUNT = 0x080;

    protected static final String TAG = StringUtilities.tag(LoginManager.class);

    /**
     * Guice sets these field-injected collaborators after the constructor returns, so
     * constructor-time code such as initializeProperties must not touch them.
     */
    @Inject
    protected WsClient client;
    @Inject
    protected AuthService authService;
    @Inject
    protected BookingDataBaseHelper dataBaseHelper;
    @Inject
    protected BookingPropertiesProvider propertiesProvider;
    @Inject
    protected CreditCardManager creditCardManager;
    @Inject
    protected PushTokenManager pushTokenManager;

    /**
     * Set by the constructor or by initializeProperties rather than by field injection.
     */
    protected Context context;
    protected SharedPreferences sharedPreferences;
    protected PreferenceWriter preferenceWriter;
    protected Configuration configuration;
    protected CredentialCypher credentialCypher;

    /**
     * Replays the latest user to each new subscriber. getValue returns null until the
     * constructor's first setCurrentUser.
     */
    private BehaviorSubject<UserDetails> currentUser = BehaviorSubject.create();

    /**
     * Stores the context, preferences and configuration before initializeProperties, which needs
     * all three to build the cypher and load the saved profile. A key-store or cipher failure
     * escapes as one of the declared checked exceptions.
     */
    @Inject
    public LoginManager(Context context, SharedPreferences sharedPreferences, Configuration configuration) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, NoSuchPaddingException
    {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.configuration = configuration;

        initializeProperties();
    }

    /**
     * Completes a login or profile switch. It persists the profile as active, copies the account
     * name and contact id from the server contact, publishes the user, then stores the contact's
     * cards and gratuity settings.
     */
    private void finishAuthentication(UserDetails authentication, Contact contact)
    {
        Profile result = authentication.getProfile();
        // This comparison runs before setCurrentUser below, so the cached sync statistic is
        // dropped only when the profile actually changes. Publishing first would make the two
        // profiles always equal here.
        if (result != getCurrentUser().getProfile())
        {
            StrongReferenceCache.getInstance().removeFromCache(SyncStatistic.KEY);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored as a raw code string, not through writePreferenceString, because
        // parseCurrentProfile reads it with getString and parseInt. commit writes synchronously,
        // so the next read sees it.
        editor.putString(".profile_type", String.valueOf(result.code()));
        editor.commit();

        authentication.setAccountName(contact.getAccountName());
        authentication.setContactId(contact.getUserId());
        setCurrentUser(authentication);

        //apply contact for common tasks
        ApplicationEvents.setUserProperty("Booker", String.valueOf(contact.getId()));

        // save credit card from server.
        creditCardManager.saveCreditCard(contact.getCreditCard());

        // save default credit card from server.
        creditCardManager.saveCreditCard(contact.getDefaultAccountCreditCard());

        // Null settings leave the previously stored gratuities untouched.
        GratuitiesSettings gratuitiesSettings = contact.getGratuitiesSettings();
        if (gratuitiesSettings != null)
        {
            propertiesProvider.setGratuitiesSettings(gratuitiesSettings);
        }
    }

    /**
     * Builds the preference helpers and loads the saved profile into the current user; it runs
     * once, from the constructor. ANONYMOUS is expected to lack correct credentials, so the
     * warning is logged only for the other profiles, and the user is published either way.
     */
    private void initializeProperties() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, NoSuchPaddingException
    {
        // Both helpers must exist before createUserDetails, which reads every field through
        // getPreferenceString and so through credentialCypher.
        preferenceWriter = new PreferenceWriter(sharedPreferences);
        credentialCypher = new CredentialCypher(context);

        ApplicationLog.log(TAG, sharedPreferences);

        Profile profile = parseCurrentProfile();

        UserDetails authentication = createUserDetails(profile);
        if (!authentication.getAuthenticationInfo().isCorrect() && profile != Profile.ANONYMOUS)
        {
            ApplicationLog.w(TAG, "Authentication info is incorrect for some reason.");
        }

        setCurrentUser(authentication);
    }

    /**
     * Stamps each non-null entity with the owner id and hands the list to MergeProcessor with an
     * empty current list. In doLogin the owner id is a Profile code. Null or empty changes do
     * nothing, and an SQL error is logged rather than rethrown.
     */
    private <T extends IStorable> void mergeData(Class<T> clazz, List<T> changes, int newOwnerId)
    {
        if (!Utilities.isNullOrEmpty(changes))
        {
            for (T iStorable : changes)
            {
                // The account id ties each row to a profile; clearProfile later deletes rows by
                // this same account_id column.
                if (iStorable != null) iStorable.setAccountId(newOwnerId);
            }

            List<T> curDbList = Collections.emptyList();

            try
            {
                MergeProcessor mergeProcessor = new MergeProcessor(dataBaseHelper);
                mergeProcessor.merge(clazz, curDbList, changes);
            }
            catch (SQLException e)
            {
                ApplicationLog.e(TAG, "can't merge entities", e);
            }
        }
    }

    /**
     * Password of the active profile, decrypted from preferences; null when none is stored.
     */
    private String getCurrentPassword()
    {
        return getPreferenceString(getCurrentUser().getProfile().getPasswordKey());
    }

    /**
     * Sends the code 1 rather than one of the flag constants declared above.
     */
    private void sendAddressesUpdatedBroadcast()
    {
        SyncProcessor.SyncNotificator notificator = new SyncProcessor.SyncNotificator(context);
        notificator.sendBroadcastNotification(1);
    }

    /**
     * Fallback used when no valid profile type is stored.
     */
    private Profile getDefaultProfile()
    {
        return configuration.canGenerateAnonymous() ? Profile.ANONYMOUS : Profile.PRIVATE;
    }

    private String getProfileName(Profile profile)
    {
        return getPreferenceString(profile.getNameKey());
    }

    private String getProfilePhone(Profile profile)
    {
        return getPreferenceString(profile.getPhoneKey());
    }

    /**
     * Creates the builder lazily, so preloginValidation allocates one only when a check fails. The
     * returned builder is never null.
     */
    @NonNull
    private static ValidationException.Builder initIfNeed(ValidationException.Builder builder)
    {
        if (builder == null)
        {
            builder = new ValidationException.Builder();
        }
        return builder;
    }

    /**
     * Re-authenticates the given profile from stored credentials and makes it current. PRIVATE
     * that is not logged in degrades to ANONYMOUS, and BUSINESS that is not logged in throws.
     * ANONYMOUS always passes, because isLoggedInAs treats it as logged in. The fail flag decides
     * whether a communication error for a non-anonymous profile propagates or is handled here.
     */
    private void applyProfile(Profile profile, boolean fail) throws CommunicationException, IOException
    {
        if (!isLoggedInAs(profile))
        {
            if (profile == Profile.PRIVATE)
            {
                profile = Profile.ANONYMOUS;
            }
            else if (profile == Profile.BUSINESS)
            {
                throw new IllegalArgumentException("Can't apply profile " + profile + ", b/c it hasn't logged in.");
            }
        }
        String tag = TAG + "[applyProfile(" + profile + ")]";


        // Built from stored preferences for the profile after any substitution above.
        UserDetails user = createUserDetails(profile);

        try
        {
            AuthenticationInfo authentication = user.getAuthenticationInfo();
            authService.refresh(authentication);
            Contact contact = client.authenticate(authentication);
            ApplicationLog.d(tag, "finish applying profile");

            finishAuthentication(user, contact);
        }
        catch (CommunicationException e)
        {
            // ANONYMOUS falls back to an empty Contact so the switch still completes offline. Its
            // account name and contact id then come from that empty contact.
            if (profile == Profile.ANONYMOUS)
            {
                finishAuthentication(user, new Contact());
            }
            else if (fail)
            {
                throw e;
            }
            else
            {
                // Offline with fail false: the profile becomes current from stored data, and
                // SWITCH_ACCOUNT is broadcast if correct credentials or an access token exist.
                // Otherwise, and for any other error code, the profile is logged out.
                if (e.getCodes().contains(ValidationException.ERROR_B_NO_INTERNET_CONNECTION))
                {
                    setCurrentUser(createUserDetails(profile));
                    // Reads the user that was set on the line above.
                    if (getActiveAuthenticationInfo().isCorrect() || client.getAccessToken() != null)
                    {
                        SyncProcessor.SyncNotificator notificator = new SyncProcessor.SyncNotificator(context);
                        notificator.sendBroadcastNotification(SWITCH_ACCOUNT);
                    }
                    else
                    {
                        // logout picks a fallback profile and applies it through
                        // applyProfileInRuntime, which re-enters this method.
                        logout(profile);
                    }
                }
                else
                {
                    logout(profile);
                }
            }
        }
    }

    /**
     * Writes the current user's fields, which callers may have changed in place, back to
     * preferences. It then re-emits the same object so subscribers see the changes.
     */
    public void applyProfileChanges()
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();

        fillUserDetails(currentUser.getValue(), editor);

        editor.commit();
        setCurrentUser(currentUser.getValue());
    }

    /**
     * Reads the profile's login, password and account number from preferences; a missing value
     * becomes null.
     */
    public AuthenticationInfo createAuthenticationInfo(Profile profile)
    {
        return new AuthenticationInfo(getPreferenceString(profile.getLoginKey()), getPreferenceString(profile.getPasswordKey()), getProfileAccountNumber(profile), profile, configuration.getAppVersion());
    }

    /**
     * Builds a snapshot of the profile entirely from preferences; nothing here contacts the
     * server.
     */
    public UserDetails createUserDetails(Profile profile)
    {
        UserDetails userDetails = new UserDetails();

        userDetails.setName(getProfileName(profile));
        userDetails.setPhone(getProfilePhone(profile));
        userDetails.setEmail(getProfileEmail(profile));
        userDetails.setAccountName(getProfileAccountName(profile));
        userDetails.setContactId(getProfileUserId(profile));
        userDetails.setAuthenticationInfo(createAuthenticationInfo(profile));

        return userDetails;
    }

    /**
     * Applies a successful server login. It publishes the user and merges services and settings
     * under the profile code, plus reference types for BUSINESS. It then marks the profile logged
     * in, stores its credentials and contact details, and finally finishes authentication with
     * details re-read from preferences.
     */
    public void doLogin(UserDetails userDetails, Everything everything)
    {
        Contact contact = everything.getContact();
        Profile profile = userDetails.getProfile();

        userDetails.setAccountName(contact.getAccountName());
        userDetails.setContactId(contact.getUserId());
        // Published before merging, so getCurrentUser below already reports the new profile.
        setCurrentUser(userDetails);

        pushTokenManager.backgroundUpdatePushToken();

        mergeData(BookingService.class, everything.getServices(), profile.code());
        mergeData(BookingProperty.class, everything.getSettings(), profile.code());
        Profile type = getCurrentUser().getProfile();
        if (type == Profile.BUSINESS)
        {
            mergeData(ReferenceType.class, everything.getReferenceTypes(), profile.code());
            SyncStatistic syncStatistic = ObtainEverythingRequestProcessor.getSyncStatistic(this);
            if (getCurrentUser().getProfile() == Profile.BUSINESS)
            {
                syncStatistic.setReferenceSyncDone(true);
            }
        }

        userDetails.getAuthenticationInfo().authenticatedOnServer();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(profile.getLoggedInKey(), true);
        fillUserDetails(userDetails, editor);
        // These contact values override the name, email and phone just written by fillUserDetails,
        // because a later put to the same editor key wins.
        writePreferenceString(editor, profile.getNameKey(), contact.getFullName());
        writePreferenceString(editor, profile.getEmailKey(), contact.getEmail());
        writePreferenceString(editor, profile.getPhoneKey(), contact.getAnyValidPhone());

        // drop anonymous contact data that duplicates the private login
        if (userDetails.getProfile() == Profile.PRIVATE && Utilities.safeEquals(getProfilePhone(Profile.ANONYMOUS), contact.getAnyValidPhone()))
        {
            // Example: if the anonymous phone equals the contact's phone, the anonymous phone,
            // email and name are all removed, even when the anonymous email differs.
            writePreferenceString(editor, Profile.ANONYMOUS.getPhoneKey(), null);
            writePreferenceString(editor, Profile.ANONYMOUS.getEmailKey(), null);
            writePreferenceString(editor, Profile.ANONYMOUS.getNameKey(), null);
        }

        // Committed before finishAuthentication, which rebuilds the user from these preferences.
        editor.commit();

        finishAuthentication(createUserDetails(userDetails.getProfile()), contact);
    }

    /**
     * The account number is always written, so a null one removes the stored value. Login and
     * password are written only when non-empty, so a blank entry keeps the stored one.
     */
    protected void fillAuthenticationInfo(AuthenticationInfo authentication, SharedPreferences.Editor editor)
    {
        Profile profile = authentication.getProfile();
        writePreferenceString(editor, profile.getAccountNumberKey(), authentication.getAccountNumber());

        String login = authentication.getLogin();
        if (!StringUtilities.isNullOrEmpty(login))
        {
            writePreferenceString(editor, profile.getLoginKey(), login);
        }

        String password = authentication.getPassword();
        if (!StringUtilities.isNullOrEmpty(password))
        {
            writePreferenceString(editor, profile.getPasswordKey(), password);
        }
    }

    /**
     * Every field is written, so a null field removes its key. The keys come from the user's own
     * profile, so only that profile's entries change.
     */
    protected void fillUserDetails(UserDetails authentication, SharedPreferences.Editor editor)
    {
        Profile profile = authentication.getProfile();

        writePreferenceString(editor, profile.getPhoneKey(), authentication.getPhone());
        writePreferenceString(editor, profile.getEmailKey(), authentication.getEmail());
        writePreferenceString(editor, profile.getNameKey(), authentication.getName());
        writePreferenceString(editor, profile.getAccountNameKey(), authentication.getAccountName());
        writePreferenceString(editor, profile.getUserIdKey(), authentication.getContactId());

        fillAuthenticationInfo(authentication.getAuthenticationInfo(), editor);
    }

    /**
     * Runs every check before throwing, so one ValidationException carries all failures. For
     * example, a blank email plus an empty password gives ERROR_P_EMAIL and ERROR_P_EMPTY_PASSWORD
     * with two messages. SneakyThrows lets any undeclared checked exception from the body
     * propagate unwrapped.
     */
    @SneakyThrows
    public void preloginValidation(UserDetails userDetails) throws ValidationException
    {
        ValidationException.Builder exceptionBuilder = null;

        Profile profile = userDetails.getProfile();
        String email = userDetails.getEmail();

        String password = userDetails.getAuthenticationInfo().getPassword();

        if (!BookingBusinessLogic.isEmailValid(false, email))
        {
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_P_EMAIL);
            // A blank email gets the empty-field message; a non-blank invalid email gets the
            // incorrect-email-or-password message.
            exceptionBuilder.msg(context.getResources().getString(StringUtils.isBlank(email) ? R.string.error_p_empty_field : R.string.error_p_incorrect_email_or_password));
        }

        // The account number is required only for BUSINESS.
        if (profile == Profile.BUSINESS && StringUtilities.isNullOrEmpty(userDetails.getAuthenticationInfo().getAccountNumber()))
        {
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_P_AC_NUMBER);
            exceptionBuilder.msg(context.getResources().getString(R.string.error_p_empty_field));
        }

        if (StringUtilities.isNullOrEmpty(password))
        {
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_P_EMPTY_PASSWORD);
            exceptionBuilder.msg(context.getResources().getString(R.string.error_p_empty_field));
        }

        if(exceptionBuilder != null)
        {
            throw exceptionBuilder.build();
        }
    }

    /**
     * Persists credentials for the info's own profile. When that profile is current, the current
     * UserDetails is updated in place without emitting through the subject, so subscribers are not
     * notified.
     */
    @Override
    public void saveAuthenticationInfo(AuthenticationInfo authentication)
    {
        UserDetails currentUser = getCurrentUser();
        if (currentUser.getProfile() == authentication.getProfile())
        {
            currentUser.setAuthenticationInfo(authentication);
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        fillAuthenticationInfo(authentication, editor);
        editor.commit();
    }

    /**
     * Only the password goes through writePreferenceString. apply writes asynchronously, unlike
     * the commits used elsewhere in this class.
     */
    public void saveBusinessRegistrationData(String b2bAccountId, String email, String phone, String name, String password)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit().putString(BUSINESS_REGISTRATION_DATA_ACCOUNT_NUMBER, b2bAccountId)
                .putString(BUSINESS_REGISTRATION_DATA_ACCOUNT_EMAIL, email)
                .putString(BUSINESS_REGISTRATION_DATA_ACCOUNT_PHONE, phone)
                .putString(BUSINESS_REGISTRATION_DATA_ACCOUNT_NAME, name);
        writePreferenceString(editor, BUSINESS_REGISTRATION_DATA_ACCOUNT_PASSWORD, password);
        editor.apply();
    }

    /**
     * After a synchronous commit, republishes the current user rebuilt from preferences, but only
     * when the saved profile is the active one. For any other profile only the stored values
     * change.
     */
    public void saveUserDetails(UserDetails userDetails)
    {
        Profile profile = userDetails.getProfile();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        fillUserDetails(userDetails, editor);
        editor.commit();

        if (profile == getCurrentUser().getProfile())
        {
            setCurrentUser(createUserDetails(profile));
        }
        ApplicationLog.log(TAG, sharedPreferences);
    }

    /**
     * Switches locally with no server call; the anonymous user is built entirely from stored
     * values.
     */
    public void switchToAnonymous()
    {
        final Profile profile = Profile.ANONYMOUS;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(".profile_type", String.valueOf(profile.code()));
        editor.commit();

        setCurrentUser(createUserDetails(profile));
    }

    /**
     * Returns the value produced by credentialCypher, or null when the key or the value is null. A
     * null value is put as null, which SharedPreferences treats as removing the key; a null key
     * writes nothing.
     */
    @Nullable
    protected String writePreferenceString(SharedPreferences.Editor editor, String preferenceKey, String value)
    {
        String encryptedCredential = null;
        if (preferenceKey != null)
        {
            if (value != null)
            {
                encryptedCredential = credentialCypher.encryptCredential(value);
            }
            editor.putString(preferenceKey, encryptedCredential);
        }

        return encryptedCredential;
    }

    // WS Observables

    public Observable<Boolean> changePasswordAsObservable(String newPassword)
    {
        // The profile is resolved once, when the observable is built, while the callable below
        // re-reads the account info on subscription. The two can differ if the current profile
        // changes in between.
        final Profile profile = Utilities.lookupEnumBy(Profile.class, "code", getCurrentAccountInfo().getAccountType());

        // The network call and the storing run on the io scheduler; results are delivered on the
        // main thread.
        return Observable.fromCallable(this::getCurrentAccountInfo)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<AccountInfo, Observable<WsResponse>>()
                {
                    @Override
                    public Observable<WsResponse> call(AccountInfo currentAccountInfo)
                    {
                        // Sends the stored current password as the old one, and the new password
                        // in both of the last two arguments.
                        return client.changePasswordAsObservable(currentAccountInfo.getEmail(), getCurrentPassword(), newPassword, newPassword);
                    }
                })
                .map(wsResponse -> {
                    boolean success = wsResponse.isSuccessful();

                    // Only a successful response overwrites the stored password, and only for the
                    // profile captured above.
                    if (success)
                    {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        writePreferenceString(editor, profile.getPasswordKey(), newPassword);
                        editor.commit();
                    }
                    return success;
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean profileSaved)
                    {
                        if (profileSaved)
                        {
                            return Observable.fromCallable(() -> {
                                // If the user has switched away, the new password stays saved but
                                // no session is recreated.
                                if (getCurrentUser().getProfile() == profile)
                                {
                                    setCurrentUser(createUserDetails(profile));
                                    // Logs in again with the freshly stored password. A
                                    // RestoreSessionException or IOException from this call
                                    // reaches onError through fromCallable.
                                    createSessionOnServer(currentUser.getValue());
                                }
                                return true;
                            });
                        }
                        else
                        {
                            return Observable.just(profileSaved);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes all five registration keys asynchronously.
     */
    public void clearBusinessRegistrationData()
    {
        sharedPreferences.edit().remove(BUSINESS_REGISTRATION_DATA_ACCOUNT_NUMBER).remove(BUSINESS_REGISTRATION_DATA_ACCOUNT_EMAIL).remove(BUSINESS_REGISTRATION_DATA_ACCOUNT_PHONE).remove(BUSINESS_REGISTRATION_DATA_ACCOUNT_NAME).remove(BUSINESS_REGISTRATION_DATA_ACCOUNT_PASSWORD).apply();
    }

    /**
     * For each cleanable entity, deletes the rows whose account_id equals the profile code.
     * ReferenceType rows are instead updated to account_id -1 with no filter, so every such row is
     * detached whatever its owner. An SQL error stops the loop, is logged, and the broadcast is
     * skipped.
     */
    @Override
    public void clearProfile(Profile profile)
    {
        try
        {
            for (Class entity : dataBaseHelper.getCleanableEntities())
            {
                Dao dao = dataBaseHelper.getDao(entity);

                if (ReferenceType.class.equals(entity))
                {
                    UpdateBuilder updateBuilder = dao.updateBuilder();
                    updateBuilder.updateColumnValue("account_id", -1);
                    updateBuilder.update();
                }
                else
                {
                    DeleteBuilder deleteBuilder = dao.deleteBuilder();
                    deleteBuilder.where().eq("account_id", new SelectArg(profile.code()));
                    deleteBuilder.delete();
                }
            }
            sendAddressesUpdatedBroadcast();
        }
        catch (SQLException e)
        {
            ApplicationLog.e(TAG, "error", e);
        }
    }

    /**
     * Latest emitted user. After construction it is non-null unless null is set explicitly,
     * because initializeProperties always publishes one.
     */
    @Deprecated
    public UserDetails getCurrentUser()
    {
        return currentUser.getValue();
    }

    public String getProfileAccountName(Profile profile)
    {
        return getPreferenceString(profile.getAccountNameKey());
    }

    public String getProfileAccountNumber(Profile profile)
    {
        return getPreferenceString(profile.getAccountNumberKey());
    }

    public String getProfileEmail(Profile profile)
    {
        return getPreferenceString(profile.getEmailKey());
    }

    @Nullable
    public String getProfileUserId(Profile profile)
    {
        return getPreferenceString(profile.getUserIdKey());
    }

    /**
     * True when the stored credentials are correct or the client holds an access token. Otherwise,
     * if anonymous generation is allowed, it switches to ANONYMOUS and returns true; if not, it
     * returns false.
     */
    public boolean hasCorrectAuthInfo()
    {
        boolean auth = currentUser.getValue().getAuthenticationInfo().isCorrect();
        auth = auth || client.getAccessToken() != null;

        if (!auth && configuration.canGenerateAnonymous())
        {
            switchToAnonymous();
        }
        else
        {
            return auth;
        }

        return true;
    }

    /**
     * A stored null becomes "", so with no stored number only "" matches, and a null argument
     * never matches.
     */
    public boolean hasLoggedByAccountNumber(String accountNumber)
    {
        return StringUtils.equals(StringUtils.defaultString(getProfileAccountNumber(Profile.BUSINESS)), accountNumber);
    }

    public boolean hasNoLogin()
    {
        return !isLoggedInAs(Profile.BUSINESS) && !isLoggedInAs(Profile.PRIVATE);
    }

    /**
     * Compares against "" when no registration number is stored.
     */
    public boolean hasRegistrationData(String b2bAccountId)
    {
        return StringUtils.equals(sharedPreferences.getString(BUSINESS_REGISTRATION_DATA_ACCOUNT_NUMBER, ""), b2bAccountId);
    }

    /**
     * A private argument checks BUSINESS; any other argument checks PRIVATE.
     */
    public boolean hasSecondProfile(Profile anonymousProfile)
    {
        return isLoggedInAs(anonymousProfile.isPrivate() ? Profile.BUSINESS : Profile.PRIVATE);
    }

    /**
     * ANONYMOUS always counts as logged in; any other profile reads the boolean flag that doLogin
     * sets.
     */
    public boolean isLoggedInAs(Profile profile)
    {
        return profile == Profile.ANONYMOUS || sharedPreferences.getBoolean(profile.getLoggedInKey(), false);
    }

    public boolean isPasswordEquals(String oldPassword)
    {
        return StringUtils.equals(oldPassword, getCurrentPassword());
    }

    /**
     * Chooses a fallback profile, then wipes the profile's stored values, property preferences and
     * sync statistic. It clears the push token and logs out of the auth service, deletes the
     * profile's database rows and cookies, switches the user and broadcasts LOGOUT. The finally
     * cleanup runs even if clearing the push token throws, and the method returns true whenever it
     * completes.
     */
    public boolean logout(Profile profile) throws IOException
    {
        Profile defaultProfile = null;
        // Examples: logging out BUSINESS while PRIVATE is logged in falls back to PRIVATE. Logging
        // out PRIVATE while BUSINESS is logged in falls back to BUSINESS only when anonymous
        // generation is off. Otherwise the fallback is ANONYMOUS if allowed, else null.
        if (profile == Profile.BUSINESS && isLoggedInAs(Profile.PRIVATE))
        {
            defaultProfile = Profile.PRIVATE;
        }
        else if (!configuration.canGenerateAnonymous() && profile == Profile.PRIVATE && isLoggedInAs(Profile.BUSINESS))
        {
            defaultProfile = Profile.BUSINESS;
        }
        else if (configuration.canGenerateAnonymous())
        {
            defaultProfile = Profile.ANONYMOUS;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        writePreferenceString(editor, profile.getPasswordKey(), null);
        // The logged-in flag is a boolean, but putting a null string removes the key, so
        // isLoggedInAs reads false afterwards.
        writePreferenceString(editor, profile.getLoggedInKey(), null);
        writePreferenceString(editor, profile.getPhoneKey(), null);
        writePreferenceString(editor, profile.getEmailKey(), null);
        writePreferenceString(editor, profile.getNameKey(), null);
        writePreferenceString(editor, profile.getAccountNumberKey(), null);
        writePreferenceString(editor, profile.getAccountNameKey(), null);
        writePreferenceString(editor, profile.getUserIdKey(), null);
        writePreferenceString(editor, profile.getDefaultMopKey(), null);
        // Property keys are cleaned under the prefix of the profile being logged out.
        preferenceWriter.clean(editor, profile.getPropertyPrefix(), new SyncStatistic());
        editor.commit();

        // Disposed only after the preference cleanup has been committed.
        ObtainEverythingRequestProcessor.getSyncStatistic(this).disposeStatistic();

        try
        {
            pushTokenManager.clearPushToken();
        }
        finally
        {
            authService.logOut(null);
            clearProfile(profile);
            client.clearCookies();
            if (defaultProfile != null)
            {
                applyProfileInRuntime(defaultProfile);
            }
            else
            {
                // Without a fallback, reloads whatever profile type is stored, or the default,
                // which parseCurrentProfile persists.
                setCurrentUser(createUserDetails(parseCurrentProfile()));
            }
            SyncProcessor.SyncNotificator notificator = new SyncProcessor.SyncNotificator(context);
            notificator.sendBroadcastNotification(LOGOUT);
        }
        return true;
    }

    /**
     * Deferred: logout runs on subscription, on the subscriber's thread, and an IOException goes
     * to onError.
     */
    public Observable<Boolean> logoutObservable(Profile profile)
    {
        return Observable.fromCallable(() -> logout(profile));
    }

    /**
     * Clears the sync statistic and the property preferences of every profile, keeping credentials
     * and the active profile type.
     */
    @Override
    public void onUpgradeDataStorage()
    {
        ObtainEverythingRequestProcessor.getSyncStatistic(this).disposeStatistic();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Profile prof : Profile.values())
        {
            preferenceWriter.clean(editor, prof.getPropertyPrefix(), new SyncStatistic());
        }
        editor.commit();
    }

    /**
     * Reads the raw code stored under .profile_type, and logs a non-numeric value. A missing,
     * empty or unparsable value, or a code that yields no Profile, is replaced by the default
     * profile. The default is written back so later reads agree.
     */
    protected Profile parseCurrentProfile()
    {
        Profile profile = null;
        String profile_type = sharedPreferences.getString(".profile_type", null);

        if (!StringUtilities.isNullOrEmpty(profile_type))
        {
            try
            {
                profile = Utilities.lookupEnumBy(Profile.class, "code", Integer.parseInt(profile_type));
            }
            catch (NumberFormatException nfe)
            {
                ApplicationLog.w(TAG, "unknown profile type in sharedPreferences", nfe);
            }
        }

        if (profile == null)
        {
            profile = getDefaultProfile();
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(".profile_type", String.valueOf(profile.code()));
            editor.commit();
        }

        return profile;
    }

    /**
     * Uses the current profile's property prefix, the same prefix that logout and
     * onUpgradeDataStorage clean.
     */
    public void read(SerializableToPreferences object)
    {
        preferenceWriter.read(getCurrentUser().getProfile().getPropertyPrefix(), object);
    }

    /**
     * Saves edited contact details for a profile, first updating the server unless the profile is
     * ANONYMOUS. When the edited profile is not the current one, a session for it is created first
     * and the current profile's session is recreated last. Example: with BUSINESS current and a
     * logged-in PRIVATE edited, the order is login PRIVATE, updateContact, local save, login
     * BUSINESS.
     */
    public Observable<Boolean> profileChangedAsObservable(UserDetails userDetails)
    {
        final Profile profile = userDetails.getProfile();
        final Profile currProfile = getCurrentUser().getProfile();
        final AtomicBoolean sessionRefresh = new AtomicBoolean(false);

        return Observable.just(profile != Profile.ANONYMOUS)
                .flatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean propertyUpdate)
                    {
                        if (propertyUpdate && profile != currProfile)
                        {
                            // Editing PRIVATE before it has logged in authenticates as ANONYMOUS
                            // instead.
                            final Profile re_auth_profile = profile == Profile.PRIVATE && !isLoggedInAs(Profile.PRIVATE) ? Profile.ANONYMOUS : profile;
                            // Set when the chain runs, not when it is built. The last step reads
                            // it to decide whether to restore the original session.
                            sessionRefresh.set(true);
                            return Observable.fromCallable(() -> {
                                createSessionOnServer(createUserDetails(re_auth_profile));
                                return true;
                            });
                        }
                        else
                        {
                            return Observable.just(propertyUpdate);
                        }
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Boolean updatePropertyOnServer)
                    {
                        // The ANONYMOUS path arrives here with false and skips the server update.
                        if (updatePropertyOnServer)
                        {
                            return Observable.fromCallable(() -> {
                                Contact propertyUpdates = new Contact();
                                propertyUpdates.setFullName(userDetails.getName());
                                propertyUpdates.setEmail(userDetails.getEmail());
                                propertyUpdates.setMobilePhone(userDetails.getPhone());
                                client.updateContact(propertyUpdates);
                                return true;
                            });
                        }
                        else
                        {
                            return Observable.just(updatePropertyOnServer);
                        }
                    }
                })
                .map(new Func1<Boolean, Void>()
                {
                    @Override
                    public Void call(Boolean updatePropertyOnServer)
                    {
                        // The local save happens only after the earlier steps succeed; an error
                        // earlier in the chain skips it.
                        saveUserDetails(userDetails);
                        return null;
                    }
                })
                .flatMap(new Func1<Void, Observable<Boolean>>()
                {
                    @Override
                    public Observable<Boolean> call(Void aVoid)
                    {
                        return Observable.just(sessionRefresh.get())
                                .flatMap(new Func1<Boolean, Observable<Boolean>>()
                                {
                                    @Override
                                    public Observable<Boolean> call(Boolean refresh)
                                    {
                                        if (refresh)
                                        {
                                            return Observable.fromCallable(() -> {
                                                // Uses currProfile, captured when the observable was
                                                // built.
                                                createSessionOnServer(createUserDetails(currProfile));
                                                return true;
                                            });
                                        }
                                        return Observable.just(true);
                                    }
                                });
                    }
                });
    }

    /**
     * Every call emits, even with the same object, which applyProfileChanges relies on.
     */
    public void setCurrentUser(UserDetails userDetails)
    {
        currentUser.onNext(userDetails);
    }

    /**
     * With fail true, communication errors for non-anonymous profiles reach the caller.
     */
    public void switchProfileInRuntime(Profile profile) throws CommunicationException, IOException
    {
        applyProfile(profile, true);
    }

    public void write(SerializableToPreferences object)
    {
        preferenceWriter.write(getCurrentUser().getProfile().getPropertyPrefix(), object);
    }

    public void login(UserDetails authenticationInfo)
    {
        Profile profile = authenticationInfo.getProfile();
        // The boolean tells loginRequest whether this is a business login, and the result is
        // applied by doLogin.
        if (profile == Profile.PRIVATE || profile == Profile.BUSINESS)
        {
            // ANONYMOUS or a null profile throws IllegalArgumentException.
            Everything everything = client.loginRequest(authenticationInfo.getAuthenticationInfo(), profile == Profile.BUSINESS);
            doLogin(authenticationInfo, everything);
        }
        else
        {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Nothing runs until subscription, and local preferences and database rows are left as they
     * are.
     */
    public Single<Boolean> deleteProfile()
    {
        return Single.fromCallable(() -> {
            client.deletePofile();
            return true;
        });
    }

    /**
     * Swallows communication errors. The IllegalArgumentException for a BUSINESS profile that is
     * not logged in is thrown before applyProfile's try block, so it still escapes.
     */
    public void applyProfileInRuntime(Profile profile) throws IOException
    {
        try
        {
            applyProfile(profile, false);
        }
        catch (CommunicationException ignore)
        {
        }
    }

    @Override
    public AuthenticationInfo getActiveAuthenticationInfo()
    {
        return getCurrentUser().getAuthenticationInfo();
    }

    /**
     * Exceptions propagate to the observable that calls this.
     */
    private void createSessionOnServer(UserDetails contact) throws RestoreSessionException, IOException
    {
        client.login(contact.getAuthenticationInfo());
    }

    /**
     * Builds unsaved details from entered values without reading preferences. The login is set to
     * the email, and an empty account number leaves the account number unset.
     */
    public static UserDetails createUserDetails(Profile profile, String accountNumber, String email, String password, String deviceName)
    {
        AuthenticationInfo authenticationInfo = new AuthenticationInfo(deviceName);
        authenticationInfo.setProfile(profile);
        authenticationInfo.setPassword(password);

        UserDetails userDetails = new UserDetails();
        userDetails.setAuthenticationInfo(authenticationInfo);
        if (!StringUtilities.isNullOrEmpty(accountNumber))
        {
            authenticationInfo.setAccountNumber(accountNumber);
        }
        userDetails.setEmail(email);
        authenticationInfo.setLogin(userDetails.getEmail());

        return userDetails;
    }

    public String getBusinessRegistrationDataAccountNumber()
    {
        return sharedPreferences.getString(BUSINESS_REGISTRATION_DATA_ACCOUNT_NUMBER, "");
    }

    public String getBusinessRegistrationDataEmail()
    {
        return sharedPreferences.getString(BUSINESS_REGISTRATION_DATA_ACCOUNT_EMAIL, "");
    }

    public String getBusinessRegistrationDataName()
    {
        return sharedPreferences.getString(BUSINESS_REGISTRATION_DATA_ACCOUNT_NAME, "");
    }

    /**
     * The password is read through the cypher, and null becomes "". The other registration fields
     * are read raw with "" as their default.
     */
    public String getBusinessRegistrationDataPassword()
    {
        return StringUtils.defaultString(getPreferenceString(BUSINESS_REGISTRATION_DATA_ACCOUNT_PASSWORD));
    }

    public String getBusinessRegistrationDataPhone()
    {
        return sharedPreferences.getString(BUSINESS_REGISTRATION_DATA_ACCOUNT_PHONE, "");
    }

    public AccountInfo getCurrentAccountInfo()
    {
        return getAccountInfo(getCurrentUser());
    }

    /**
     * Only the profile is taken from the argument. Email, phone and account number are read from
     * preferences, so unsaved edits on the object are ignored.
     */
    public AccountInfo getAccountInfo(UserDetails profile)
    {
        Profile p = profile.getProfile();
        String accNumber = getProfileAccountNumber(p);
        String email = getProfileEmail(p);
        String phone = getProfilePhone(p);

        return new AccountInfo(email, phone, accNumber, p.code());
    }

    /**
     * Skips only null users, whereas getCurrentUserAsObservable also drops users failing
     * isUserValid. Both replay the latest user on subscribe.
     */
    public Observable<UserDetails> getUserDetailsAsObservable()
    {
        return currentUser.filter(new Func1<UserDetails, Boolean>()
        {
            @Override
            public Boolean call(UserDetails userDetails)
            {
                return userDetails != null;
            }
        });
    }

    /**
     * Reads a stored value and decrypts it; a null key or a missing value gives null. If
     * decryption throws, the raw value is re-stored through writePreferenceString with apply, and
     * the new result is decrypted. If that also fails, the method returns null.
     */
    @Nullable
    protected String getPreferenceString(String preferenceKey)
    {
        String preferenceObject = preferenceKey != null ? sharedPreferences.getString(preferenceKey, null) : null;
        String decryptedCredential = null;

        if (preferenceObject != null)
        {
            try
            {
                decryptedCredential = credentialCypher.decryptCredential(preferenceObject);
            }
            catch (Exception e)
            {
                // stored value is not encrypted yet: re-store it encrypted and decrypt that
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String encryptedCredential = writePreferenceString(editor, preferenceKey, preferenceObject);
                editor.apply();
                if (encryptedCredential != null)
                {
                    try
                    {
                        decryptedCredential = credentialCypher.decryptCredential(encryptedCredential);
                    }
                    catch (Exception ignore)
                    {
                    }
                }
            }
        }

        return decryptedCredential;
    }

    public Observable<UserDetails> getCurrentUserAsObservable()
    {
        return currentUser
                .filter(profile -> profile != null)
                .filter(UserDetails::isUserValid);
    }
}
