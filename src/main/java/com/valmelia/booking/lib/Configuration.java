/*
 * Gives app-wide settings from two sources: package data (version name and one meta-data key) read
 * once when the object is built, and a private preferences file read fresh on each getter call.
 * Each getter passes its own default to getBoolean or getString, so a missing key yields that
 * default and nothing is cached. Several features come as an enabled/visible pair, where visible
 * is true whenever enabled is true. A single shared object is held in a static field that only
 * setInstance fills, so setInstance must run before any getInstance caller. Only
 * setUpdateDownloaded and setAnalyticsEnabled write preferences.
 */
package com.valmelia.booking.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class Configuration {
    /**
     * Key strings keep a prefix different from this package; code matching on the exact text
     * depends on these values staying as they are.
     */
    public static final String EXTRA_ADDRESS_UPDATED = "com.magenta.booking.android.extra.address_updated";
    public static final String EXTRA_BOOKING_UPDATED = "com.magenta.booking.android.extra.bookings_updated";
    public static final String EXTRA_CONTACT_UPDATED = "com.magenta.booking.android.extra.contact_updated";
    public static final String EXTRA_REFERENCE_UPDATED = "com.magenta.booking.android.extra.reference_updated";
    public static final String EXTRA_SERVICES_UPDATED = "com.magenta.booking.android.extra.services_updated";
    public static final String EXTRA_COMPLETE_UPDATE = "com.magenta.booking.android.extra.complete_update";
    public static final String EXTRA_EXTRAS_UPDATED = "com.magenta.booking.android.extra.extras_updated";
    public static final String EXTRA_LOGOUT = "com.magenta.booking.android.extra.logout";
    public static final String EXTRA_SWITCH_ACCOUNT = "com.magenta.booking.android.extra.switch_account";
    public static final String ACTION_DATA_UPDATED = "com.magenta.booking.android.action.data_updated";

    /**
     * Holds null until setInstance is called; nothing here builds it lazily.
     */
    private static Configuration instance;

    public static void setInstance(Configuration instance) {
        Configuration.instance = instance;
    }

    public static Configuration getInstance() {
        return instance;
    }

    /**
     * Prepended to the package version name, so a versionName v gives appVersion "android v".
     */
    private static final String VERSION_PREFFIX = "android ";

    /**
     * Name of the private preferences file the constructor opens; every PROPERTY_ key below is
     * looked up in it.
     */
    public static final String PREF_NAME = "config";

    public static final String PROPERTY_VERSION = "property_version";

    public static final String PROPERTY_TIMEZONE = "property_timezone";

    public static final String PROPERTY_PTV_LINK = "property_ptv_link";

    public static final String PROPERTY_SSL_CERTIFICATE = "ssl_certificate";

    public static final String PROPERTY_SSL_BACKUP_CERTIFICATE = "ssl_backup_certificate";

    public static final String PROPERTY_PAYMENT_ENABLED = "mop_enabled";

    public static final String PROPERTY_PAYMENT_VISIBLE = "mop_visible";

    public static final String PROPERTY_READY_ENABLED = "booking_ready_enabled";

    public static final String PROPERTY_READY_VISIBLE = "booking_ready_visible";

    public static final String PROPERTY_CHANGE_TIME_ENABLED = "edit_pickup_time_enabled";

    public static final String PROPERTY_CHANGE_TIME_VISIBLE = "edit_pickup_time_visible";

    public static final String PROPERTY_EDIT_NOTE_WARNING_ENABLED = "booking_favorite_note_warning_enabled";

    public static final String PROPERTY_FAVORITE_NAME_ENABLED = "booking_favorite_name_enables";

    public static final String PROPERTY_ALLOW_ANONYMOUS = "property_allow_anonymous";

    public static final String PROPERTY_ALLOW_CHANGE_LOCALE = "property_allow_change_locale";

    public static final String PROPERTY_ENABLE_FLIGHT_NUMBER = "enable_flight_number";

    public static final String PROPERTY_ENABLE_FLIGHT_NUMBER_DETAILS = "enable_flight_number_details";

    public static final String PROPERTY_ONLY_HOME_ADDRESS = "only_home_address";

    public static final String PROPERTY_CALL_US_FOR_PREBOOKED_SERVICE_NOT_AVAILABLE = "property_call_us_for_prebooked_service_not_available";

    public static final String PROPERTY_SECURE_LOGGING = "is_secure_logging";

    public static final String PROPERTY_FIREBASE_REFERENCE = "firebase_reference";

    public static final String PROPERTY_BOOKER_VISIBLE = "booker_visible";

    public static final String PROPERTY_REVERSE_GEOCODING_SOURCE = "property_reverse_geocoding_source";

    public static final String PROPERTY_BUILD_LOCALE = "build_locale";
    public static final String PROPERTY_COUNTRY = "country";

    public static final String PROPERTY_MAP_PROVIDER = "property_map_provider";
    public static final String PROPERTY_MAP_ENABLED = "property_map_enabled";

    public static final String PROPERTY_GOOGLE_API_KEY = "google_api_key";
    public static final String PROPERTY_GOOGLE_API_ANDROID_KEY = "google_api_android_key";
    public static final String PROPERTY_TRUST_MANAGER = "property_trust_manager";

    public static final String PROPERTY_ENABLE_PASSENGERS_AND_EXTRAS = "enable_passengers_and_extras";

    public static final String PROPERTY_PASSENGERS_AND_EXTRAS_VISIBLE = "passengers_and_extras_visible";

    public static final String PROPERTY_ENABLE_EDIT_NAME = "enable_edit_name";

    public static final String PROPERTY_ENABLE_EMAIL = "enable_email";

    public static final String PROPERTY_ENABLED_SHARE_TRACKING_LINK = "enable_share_tracking_link";
    public static final String PROPERTY_SHARE_TRACKING_LINK_VISIBLE = "share_tracking_link_visible";
    public static final String PROPERTY_ENABLE_DELETE_FAVORITES = "enable_delete_favorites";

    public static final String PROPERTY_UPDATE_DOWNLOADED = "update_downloaded";

    public static final String PROPERTY_ANALYTICS_ENABLED = "property_analytics_enabled";

    public static final String PROPERTY_CRASH_REPORTING_ENABLED = "property_crash_reporting_enabled";

    public static final String PROPERTY_DEFAULT_TAB_ON_AUTH_SCREEN_BUSINESS = "property_default_tab_on_auth_screen_business";

    public static final String PROPERTY_BUSINESS_ACCOUNT_CAN_CHOOSE_MOP = "property_business_account_can_choose_mop";

    public static final String PROPERTY_SERVER_LINK = "property_server_link";

    public static final String PROPERTY_CREDIT_CARD_REQUIREMENT = "property_credit_card_required";

    public static final String PROPERTY_JUDO_SANDBOX = "property_judo_sandbox";

    public static final String PROPERTY_SSL_EXPIRATION = "ssl_expiration";

    public static final String PROPERTY_SUPPORT_MULTIPLE_CREDIT_CARD  = "property_support_multiple_credit_card";

    /**
     * Immutable one-entry list, compared against the upper-cased stored country.
     */
    private static final List<String> INTEGER_CURRENCY_COUNTRIES = Collections.singletonList("CO");

    private static final String TAG = StringUtilities.tag(Configuration.class);

    SharedPreferences preferences;

    private String appVersion;

    private String simpleAppVersion;

    private String flurryApiKey;

    /**
     * initialize runs before preferences is assigned, so it must not call any getter that reads
     * preferences.
     */
    public Configuration(Context context) {
        initialize(context);
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A NameNotFoundException is logged and swallowed, leaving the version fields and meta-data
     * key null rather than failing construction.
     */
    private void initialize(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // appVersion is only set when package info is present; otherwise both version getters
            // return null.
            if (packageInfo != null) {
                simpleAppVersion = packageInfo.versionName;
                appVersion = VERSION_PREFFIX + simpleAppVersion;
            }

            final ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            final String flurryKeyProperty = "com.flurry.api_key";
            // Only a key present in the manifest meta-data is copied; without it flurryApiKey
            // stays null.
            if (metaData.containsKey(flurryKeyProperty)) {
                flurryApiKey = metaData.getString(flurryKeyProperty);
            }
        } catch (PackageManager.NameNotFoundException e) {
            ApplicationLog.e(TAG, "configuration init failed", e);
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppVersionName() {
        return simpleAppVersion;
    }

    public String getFlurryApiKey() {
        return flurryApiKey;
    }

    public String getWebServiceUrl() {
        // Empty string, not null, when no server link is stored.
        return getString(PROPERTY_SERVER_LINK, "");
    }

    public boolean isJudoSandbox() {
        return getBoolean(PROPERTY_JUDO_SANDBOX, true);
    }

    public String getPtvUrl() {
        return getString(PROPERTY_PTV_LINK, "");
    }

    public boolean isEditNameEnabled() {
        return getBoolean(PROPERTY_ENABLE_EDIT_NAME, true);
    }

    public TimeZone getTimeZone() {
        // Standard TimeZone lookup returns GMT for an unrecognised ID, so a mistyped stored name
        // silently gives GMT rather than an error.
        return TimeZone.getTimeZone(getTimezoneName());
    }

    public String getTimezoneName() {
        // Stored value is a zone ID; with nothing stored the default ID is used.
        return getString(PROPERTY_TIMEZONE, "Europe/London");
    }

    public void setUpdateDownloaded(boolean updateDownloaded) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so isUpdateDownloaded sees the new value immediately.
        preferences.edit().putBoolean(PROPERTY_UPDATE_DOWNLOADED, updateDownloaded).apply();
    }

    public boolean isUpdateDownloaded() {
        return getBoolean(PROPERTY_UPDATE_DOWNLOADED, false);
    }

    public boolean isAnalyticsEnabled() {
        return getBoolean(PROPERTY_ANALYTICS_ENABLED, true);
    }

    public boolean isCrashReportingEnabled() {
        return getBoolean(PROPERTY_CRASH_REPORTING_ENABLED, true);
    }

    public boolean isDefaultTabOnAuthScreenBusiness() {
        return getBoolean(PROPERTY_DEFAULT_TAB_ON_AUTH_SCREEN_BUSINESS, false);
    }

    public boolean isEmailEnabled() {
        return getBoolean(PROPERTY_ENABLE_EMAIL, false);
    }

    public boolean isShareTrackingLinkEnabled() {
        return getBoolean(PROPERTY_ENABLED_SHARE_TRACKING_LINK, true);
    }

    public boolean isShareTrackingLinkVisible() {
        // Enabled forces visible: enabled false with the visible flag true still shows the link,
        // while enabled true shows it regardless of the visible flag.
        return isShareTrackingLinkEnabled() || getBoolean(PROPERTY_SHARE_TRACKING_LINK_VISIBLE, false);
    }

    public boolean isEnabledDeleteFavorites() {
        return getBoolean(PROPERTY_ENABLE_DELETE_FAVORITES, true);
    }

    public boolean isFlightNumberDetailsEnabled() {
        return getBoolean(PROPERTY_ENABLE_FLIGHT_NUMBER_DETAILS, false);
    }

    public boolean isFlightNumberEnabled() {
        return getBoolean(PROPERTY_ENABLE_FLIGHT_NUMBER, false);
    }

    public boolean isSecureLogging() {
        return getBoolean(PROPERTY_SECURE_LOGGING, false);
    }

    public boolean isBookerVisible() {
        return getBoolean(PROPERTY_BOOKER_VISIBLE, true);
    }

    public boolean canGenerateAnonymous() {
        return getBoolean(PROPERTY_ALLOW_ANONYMOUS, true);
    }

    public boolean isIntegerCurrencyCountry() {
        // Null when no country is stored, which this method treats as not an integer-currency
        // country.
        final String country = getCountry();
        // Upper-casing uses the build locale; a stored "co" becomes "CO" and matches the list,
        // giving true.
        return country != null && INTEGER_CURRENCY_COUNTRIES.contains(country.toUpperCase(getBuildLocale()));
    }

    public Boolean isPaymentEnabled() {
        return getBoolean(PROPERTY_PAYMENT_ENABLED, true);
    }

    public Boolean isPaymentVisible() {
        // Same rule as the other visible getters: visible is true when enabled, otherwise it
        // follows the stored visible flag (default false).
        return isPaymentEnabled() || getBoolean(PROPERTY_PAYMENT_VISIBLE, false);
    }

    public Boolean isEditTimeEnabled() {
        return getBoolean(PROPERTY_CHANGE_TIME_ENABLED, false);
    }

    public Boolean isEditTimeVisible() {
        // Edit-time defaults to disabled and hidden, so both keys must be absent or false for it
        // to stay hidden.
        return isEditTimeEnabled() || getBoolean(PROPERTY_CHANGE_TIME_VISIBLE, false);
    }

    public Boolean isReadyEnabled() {
        return getBoolean(PROPERTY_READY_ENABLED, false);
    }

    public Boolean isReadyVisible() {
        // Visible when ready is enabled or when the separate visible flag is stored as true.
        return isReadyEnabled() || getBoolean(PROPERTY_READY_VISIBLE, false);
    }

    public Boolean isEditNotesWarningEnabled() {
        return getBoolean(PROPERTY_EDIT_NOTE_WARNING_ENABLED, false);
    }

    public Boolean isOnlyHomeAddress() {
        return getBoolean(PROPERTY_ONLY_HOME_ADDRESS, false);
    }

    public boolean isFavoriteNameEnabled() {
        return getBoolean(PROPERTY_FAVORITE_NAME_ENABLED, true);
    }

    public Locale getBuildLocale() {
        // A stored value such as "en_GB" splits into language "en" and country "GB"; "fr" has one
        // part and gives a language-only locale; parts after the second are ignored.
        final String string = getString(PROPERTY_BUILD_LOCALE, null);
        if (StringUtils.isNotBlank(string)) {
            final String[] splitLocale = string.split("_");
            return splitLocale.length > 1 ? new Locale(splitLocale[0], splitLocale[1]) : new Locale(splitLocale[0]);
        }
        // Used when the key is absent, empty or whitespace only.
        return Locale.UK;
    }

    public String getCountry() {
        return getString(PROPERTY_COUNTRY, null);
    }

    public int getBookingPageStep() {
        // Fixed value, not read from preferences.
        return 5;
    }

    public boolean useGoogleReverseGeoCoding() {
        // Only an exact, case-sensitive "google" turns this on; with no stored value the default
        // string fails the match and gives false.
        return "google".equals(getString(PROPERTY_REVERSE_GEOCODING_SOURCE, "not_google"));
    }

    public String getGoogleApiKey() {
        return getString(PROPERTY_GOOGLE_API_KEY, "");
    }

    public String getSSLCertificate() {
        return getString(PROPERTY_SSL_CERTIFICATE, "");
    }

    public String getSSLBackupCertificate() {
        return getString(PROPERTY_SSL_BACKUP_CERTIFICATE, "");
    }

    public boolean enabledSSLPinning() {
        // Pinning is on whenever a primary certificate string is stored; the backup certificate
        // alone does not turn it on.
        return !getSSLCertificate().isEmpty();
    }

    public void setAnalyticsEnabled(boolean enabled, Context context) {
        // Persists the choice first and then applies it to Firebase collection right away, so the
        // stored flag and the live collection state agree.
        preferences.edit().putBoolean(PROPERTY_ANALYTICS_ENABLED, enabled).apply();
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled);
    }

    public long getSSLExpirationDate() {
        // Read straight from preferences rather than through getBoolean or getString; 0 is
        // returned when nothing is stored.
        return preferences.getLong(PROPERTY_SSL_EXPIRATION, 0);
    }

    public boolean isCreditCardRequired() {
        return getBoolean(PROPERTY_CREDIT_CARD_REQUIREMENT, false);
    }

    public boolean isPassengersAndExtrasVisible() {
        // Passengers and extras are enabled by default, so they are visible by default unless the
        // enabled key is stored as false.
        return isPassengersAndExtrasEnabled() || getBoolean(PROPERTY_PASSENGERS_AND_EXTRAS_VISIBLE, false);
    }

    public boolean isPassengersAndExtrasEnabled() {
        return getBoolean(PROPERTY_ENABLE_PASSENGERS_AND_EXTRAS, true);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Standard SharedPreferences behaviour: the default is returned for a missing key, and a
        // ClassCastException is thrown if the key holds a non-boolean value.
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        // Default is returned when the key is absent; callers here pass "", null or a fixed value,
        // so null-safety depends on which default the caller chose.
        return preferences.getString(key, defValue);
    }
}
