/*
 * Answers booking feature flags, limits and payment settings from four sources: string rows in a
 * per-account key/value table read through a DAO fetched on first use, remote config values,
 * boolean resources, and per-profile shared preferences for the chosen payment type. The typed
 * getters go through getProperty, which returns the first row matching the key, or the caller's
 * default when no row exists or the query fails. The int, long and boolean helpers parse that
 * string and fall back to their default when it is absent or malformed. Writes go through
 * setProperty, which updates the matching row or inserts one tagged with the DAO's current account
 * id.
 */
package com.valmelia.booking.lib.services;

import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.BookerConnectSettingType;
import com.valmelia.booking.lib.model.BookingProperty;
import com.valmelia.booking.lib.model.FlightCheckType;
import com.valmelia.booking.lib.model.GratuitiesSettings;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.model.PriceVisibleType;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.store.database.BookingDataBaseHelper;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.json.JsonSerializer;
import com.valmelia.booking.payment.models.PropertiesProvider;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

public class BookingPropertiesProvider implements PropertiesProvider {
    private static final String TAG = StringUtilities.tag(BookingPropertiesProvider.class);

    private static final String SHOW_MEET_WILL_CALL_PROPERTY = "showMeetWillCall";
    public static final String IS_CREDIT_CARD_REQUIRED = "isCreditCardRequired";
    private static final String MINUTES_WARNING_BEFORE_PU = "suggestedDriverBeforePuWarning";
    private static final String MINUTES_WARNING_AFTER_PU = "suggestedDriverAfterPuWarning";
    private static final String MINUTES_DURATION_BEFORE_PU = "showSuggestedDriverBeforePuDurationMin";
    private static final String AVAILABLE_PAYMENT_TYPES = "availableMops";
    private static final String DEFAULT_PAYMENT_TYPE_PROPERTY = "defaultMOP";
    private static final String DEFAULT_HOLD_OFF_TIME = "defaultHoldOffTimeMinutes";
    private static final String MAX_HOLD_OFF_TIME = "maxHoldOffTime";
    private static final String SHOW_HOLD_OFF_TIME_PROPERTY = "showHoldOffTime";
    public static final String INDIVIDUAL_CC_PRE_AUTH_ENABLED = "individualCCPreAuthEnabled";
    public static final String INDIVIDUAL_CC_PREPAYMENT_ENABLED = "individualCCPrePaymentEnabled";
    public static final String ACCOUNT_CC_PREPAYMENT_ENABLED = "accountCCPrePaymentEnabled";
    private static final String DRIVER_LATE_THRESHOLD = "suggestedDriverLateWarningThreshold";
    private static final String SUGGESTED_REQUEST_PERIOD = "suggestedDriverRequestPeriodSec";
    public static final String CHECK_POSTCODE_FOR_CREDIT_CARD = "checkPostcodeForCreditCard";
    public static final String CHECK_BILLING_ADDRESS_FOR_CREDIT_CARD ="checkBillingAddressForCreditCard";
    private static final String PHONE_REGEXP_PROPERTY = "phoneRegexp";
    private static final String PHONE_ERROR_MESSAGE_PROPERTY = "phoneErrorMessage";
    public static final String SHOW_ADDITIONAL_CHARGE_WARNING = "showAdditionalChargeWarning";
    private static final String DRIVER_CONNECT_STATUS = "driverConnectStatus";
    private static final String DRIVER_CONNECT_PHONE = "driverConnectPhone";
    private static final String FLIGHT_CHECK_TYPE = "flightCheckType";
    private static final String VEHICLE_INFO_INTERVAL = "vehicleInfoIntervalForPUInSec";
    /**
     * Same key string as CHECK_POSTCODE_FOR_CREDIT_CARD, so both names read one row.
     */
    private static final String ENABLED_AVS = "checkPostcodeForCreditCard";
    private static final String PASSPORT_ID_ENABLED = "passportIdEnabled";
    private static final String CASH_RECEIPT_EMAIL_SEND_ENABLED="cashReceiptEmailSendEnabled";
    private static final String INVOICE_RECEIPT_EMAIL_SEND_ENABLED="invoiceReceiptEmailSendEnabled";
    private static final String GRATUITIES_SETTINGS = "gratuitiesSettings";
    private static final String W3W_ENABLED = "w3wSearchOnFrontEnd";
    public static final String FLIGHT_CHECK_ENABLED = "flightCheckEnabled";

    public static final String DEFAULT_SERVICE = "defaultService";

    public static final String GOOGLE_PLACES_SEARCH_ON_FRONTEND_ENABLED = "googlePlacesSearchOnFrontEnd";
    public static final String DRIVER_RATING_ENABLED = "jobRatingEnabled";
    public static final String DRIVER_RATING_MANDATORY = "jobRatingQuestionsMandatory";
    public static final String ALLOW_DRIVER_PHOTO = "allowDriverPhotoOnBookingApp";

    private static final String COMPANY_PHONE = "companyPhone";
    private static final String COUNT_FOR_BOOKING_REQUEST = "countForBookingRequest";

    private static final String PAYPAL_CLIENT_ID_PROPERTY = "payPalClientId";

    private static final String TOKEN_REGISTRATION="registrationtoken";
    private static final String REGISTRATION_ID="registrationjudoId";
    private static final String PAYMENT_CONSUMER_REFERENCE="paymentConsumerReference";
    private static final String DISPLAY_ROUTE="displayRoute";
    private static final String PAYMENT_TOKEN="paymenttoken";
    private static final String PAYMENT_ID="paymentjudoId";

    /**
     * getPaymentId and getPaymentToken read these 3DS-prefixed keys before their payment-prefixed
     * counterparts.
     */
    private static final String OLD_PAYMENT_ID = "3DSjudoId";
    private static final String OLD_PAYMENT_SECRET = "3DSsecret";
    private static final String OLD_PAYMENT_TOKEN = "3DStoken";

    private static final String PREFIX_REGISTRATION = "registration";
    private static final String PREFIX_PAYMENT = "payment";
    private static final String PREFIX_OLD_REGISTRATION = "3DS";

    private static final String CANCEL_AVAILABILITY_TIME = "minutesForCancelling";
    private static final String PROMO_IS_DISPLAYED = "vouchersFunctionDisplayed";

    private BookingDataBaseHelper dataBaseHelper;
    private RemoteConfig remoteConfig;
    /**
     * Null until getDao first runs, then reused for every later read and write.
     */
    private MagentaBaseDao<BookingProperty, Long> propertiesDao;
    /**
     * Used only for the per-profile default payment code; every other setting comes from the
     * table, remote config or resources.
     */
    private SharedPreferences sharedPreferences;

    private JsonSerializer jsonSerializer;

    /**
     * Source of build-time boolean flags, such as link_to_flight_enabled, which no stored row can
     * override.
     */
    private Resources resources;

    /**
     * The DAO is not fetched here; the first property read or write asks the helper for it.
     */
    @Inject
    public BookingPropertiesProvider(BookingDataBaseHelper dataBaseHelper, SharedPreferences sharedPreferences, RemoteConfig remoteConfig, Resources resources) {
        this.dataBaseHelper = dataBaseHelper;
        this.sharedPreferences = sharedPreferences;
        this.remoteConfig = remoteConfig;
        this.resources = resources;
        // Built here rather than injected; it turns objects such as GratuitiesSettings into JSON
        // strings for storage.
        jsonSerializer = new JsonSerializer();
    }

    /**
     * Asks the helper for the DAO once and caches it. An SQLException from the helper reaches the
     * caller, where getProperty turns it into the default value and setProperty into a logged
     * warning.
     */
    private MagentaBaseDao<BookingProperty, Long> getDao() throws SQLException {
        if (propertiesDao == null) {
            propertiesDao = dataBaseHelper.getDao(BookingProperty.class);
        }
        return propertiesDao;
    }

    /**
     * Only the first row matching property_key is used. An empty result and an SQLException both
     * return defaultValue, so callers cannot tell a missing row from a database failure; the
     * failure is logged at error level.
     */
    private String getProperty(String propertyName, String defaultValue) {
        try {
            List<BookingProperty> query = getDao().createSelectHelper().param("property_key", propertyName).query();

            if (!Utilities.isNullOrEmpty(query)) {
                return query.get(0).getValue();
            } else {
                return defaultValue;
            }
        } catch (SQLException e) {
            ApplicationLog.e(TAG, "sql error", e);
            return defaultValue;
        }
    }

    public Double getCustomCarIconMinAngle() {
        return remoteConfig.getCustomCarIconMinAngle();
    }

    public String getPhoneRegExp(String strDefault){
        return getProperty(PHONE_REGEXP_PROPERTY, strDefault);
    }

    public String getInvalidPhoneMsg(String strDefault) {
        return getProperty(PHONE_ERROR_MESSAGE_PROPERTY, strDefault);
    }

    public boolean isCreditCardRequired() {
        return getBooleanProperty(IS_CREDIT_CARD_REQUIRED,  false);
    }

    public boolean isMeetWillCallEnabled() {
        return getBooleanProperty(SHOW_MEET_WILL_CALL_PROPERTY, false);
    }

    /**
     * Reuses the first row for the key when one exists; otherwise it builds a new row carrying the
     * DAO's current account id, so the setting belongs to that account. A failing query or write
     * is logged as a warning, and the value is not stored.
     */
    private void setProperty(String propertyName, String propertyValue) {
        try {
            MagentaBaseDao<BookingProperty, Long> dao = getDao();
            List<BookingProperty> list = dao.createSelectHelper().param("property_key", propertyName).query();

            BookingProperty item = Utilities.getFirst(list);
            if (item == null) {
                item = new BookingProperty();
                item.setKey(propertyName);
                item.setAccountId(dao.getCurrentAccountId());
            }
            item.setValue(propertyValue);
            dao.createOrUpdate(item);
        } catch (SQLException e) {
            ApplicationLog.w(TAG, e);
        }
    }

    /**
     * A null value is ignored and leaves any stored JSON in place; otherwise the object is
     * serialized to JSON and stored as the row's string value.
     */
    private void setSerializableProperty(String propertyName, Object propertyValue) {
        if (propertyValue != null) {
            setProperty(propertyName, jsonSerializer.toJson(propertyValue));
        }
    }

    /**
     * Passes null as the fallback, so a missing row reaches Integer.parseInt(null). That throws
     * NumberFormatException and returns defaultValue, the same path taken by malformed text such
     * as "5min".
     */
    private int getIntProperty(String propertyName, int defaultValue) {
        try {
            String value = getProperty(propertyName, null);
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Same pattern as getIntProperty but parsed as long. The default is an int widened to long, so
     * getDefaultService's -1 comes back as -1L.
     */
    private long getLongProperty(String propertyName, int defaultValue) {
        try {
            String value = getProperty(propertyName, null);
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The default is passed in as the text "true" or "false" so that an absent row parses back to
     * it. Boolean.parseBoolean accepts "true" in any letter case and maps every other stored text,
     * including "1" or "yes", to false, even when defaultValue is true.
     */
    public boolean getBooleanProperty(String propertyName, boolean defaultValue) {
        String value = getProperty(propertyName, Boolean.valueOf(defaultValue).toString());
        return Boolean.parseBoolean(value);
    }

    /**
     * Each int getter has its own fallback for an absent or non-integer row: 5 here, 120 in
     * afterPUWarningTime and 20 in beforePURequestDuration.
     */
    public int beforePUWarningTime() {
        return getIntProperty(MINUTES_WARNING_BEFORE_PU, 5);
    }

    public int afterPUWarningTime() {
        return getIntProperty(MINUTES_WARNING_AFTER_PU, 120);
    }

    public int beforePURequestDuration() {
        return getIntProperty(MINUTES_DURATION_BEFORE_PU, 20);
    }

    /**
     * Reads a bracketed, comma-separated list of integer codes; for example "[1,3]" becomes "1,3"
     * and then the codes "1" and "3". Unknown codes are skipped, and PAYPAL is skipped while no
     * PayPal client id is stored. A code that fails to parse ends the loop and keeps the types
     * added before it; this includes a code with a space before the number, or the empty string
     * from an absent row. retainAll then keeps only ACCOUNT_TYPE, CREDIT and CASH, in their stored
     * order.
     */
    public List<PaymentType> getAvailablePayments() {
        List<PaymentType> types = new ArrayList<>();

        try {
            String typesString = getProperty(AVAILABLE_PAYMENT_TYPES, "").replaceAll("[\\[\\]]", "");
            String[] typesCodes = typesString.split(",");

            for (String code: typesCodes) {
                PaymentType paymentType = lookupPaymentType(code);
                if (paymentType != null
                        && !(PaymentType.PAYPAL.equals(paymentType) && StringUtilities.isNullOrEmpty(getPaypalClientId()))) {
                    types.add(paymentType);
                }
            }
        } catch (NumberFormatException e) {
            ApplicationLog.i(TAG, "Can't parse available payment types", e);
        }

        types.retainAll(CollectionsKt.listOf(PaymentType.ACCOUNT_TYPE, PaymentType.CREDIT, PaymentType.CASH));

        return types;
    }

    public String getPaypalClientId() {
        return getProperty(PAYPAL_CLIENT_ID_PROPERTY, "");
    }

    /**
     * Integer.parseInt throws NumberFormatException for empty or non-numeric codes; the callers
     * catch it, not this method.
     */
    private PaymentType lookupPaymentType(String code) {
        return PaymentType.lookup(Integer.parseInt(code));
    }

    public boolean isHoldOffEnabled() {
        return getBooleanProperty(SHOW_HOLD_OFF_TIME_PROPERTY, false);
    }

    public int getDefaultHoldOffTime() {
        return getIntProperty(DEFAULT_HOLD_OFF_TIME, 0);
    }

    public int getMaxHoldOffTime() {
        return getIntProperty(MAX_HOLD_OFF_TIME, 180);
    }

    public int getCancelAvailableMinutes() {
        return getIntProperty(CANCEL_AVAILABILITY_TIME, 720);
    }

    public boolean isIndividualCCPreAuthEnabled() {
        return getBooleanProperty(INDIVIDUAL_CC_PRE_AUTH_ENABLED, false);
    }

    public boolean isIndividualCCPrePaymentEnabled() {
        return getBooleanProperty(INDIVIDUAL_CC_PREPAYMENT_ENABLED, false);
    }

    public boolean isAccountCCPrePaymentEnabled() {
        return getBooleanProperty(ACCOUNT_CC_PREPAYMENT_ENABLED, false);
    }

    public int driverLateThreshold() {
        return getIntProperty(DRIVER_LATE_THRESHOLD, 5);
    }

    public int getSuggestedRequestPeriod() {
        return getIntProperty(SUGGESTED_REQUEST_PERIOD, 30);
    }

    public boolean isGoogleSearchEnabled() {
        return getBooleanProperty(GOOGLE_PLACES_SEARCH_ON_FRONTEND_ENABLED, false);
    }

    public boolean isDriverRatingEnabled() {
        return getBooleanProperty(DRIVER_RATING_ENABLED, false);
    }

    public boolean isDriverRatingMandatory() {
        return getBooleanProperty(DRIVER_RATING_MANDATORY, false);
    }

    public boolean isDriverPhotoAllowed() {
        return getBooleanProperty(ALLOW_DRIVER_PHOTO, false);
    }

    /**
     * Falls back to a phone number string resource when the table has no driverConnectPhone row.
     */
    public String getDriverConnectPhone() {
        return getProperty(DRIVER_CONNECT_PHONE, FormatUtilities.getString(R.string.not_localize_phone_number_operations));
    }

    /**
     * OPERATOR serves both as the default stored text and as the fallback enum passed to valueOf.
     */
    public BookerConnectSettingType getDriverConnectStatus() {
        return ExtensionsUtilsKt.valueOf(BookerConnectSettingType.class, getProperty(DRIVER_CONNECT_STATUS, BookerConnectSettingType.OPERATOR.getValue()), BookerConnectSettingType.OPERATOR);
    }

    public FlightCheckType getFlightCheckStatus() {
        // An absent row reaches FlightCheckType.lookup as the empty string.
        return FlightCheckType.lookup(getProperty(FLIGHT_CHECK_TYPE, ""));
    }

    public long getVehicleInfoInterval() {
        return getLongProperty(VEHICLE_INFO_INTERVAL, 15);
    }

    public PriceVisibleType getPriceVisibleType() {
        // An absent or non-integer priceVisibilityMode row reaches PriceVisibleType.lookup as 0.
        return PriceVisibleType.lookup(getIntProperty("priceVisibilityMode", 0));
    }

    /**
     * Checking AVS property is enabled
     */
    @Override
    public boolean isEnabledCheckAvs(){
        // An absent row gives true here but false from isPostcodeForCCEnabled, which reads the
        // same key.
        return getBooleanProperty(ENABLED_AVS,true);
    }

    public boolean isPromoDisplayed() {
        return getBooleanProperty(PROMO_IS_DISPLAYED, false);
    }

    public boolean isPassportRequired() {
        return getBooleanProperty(PASSPORT_ID_ENABLED, false);
    }

    public boolean isCashReceiptEmailSendEnabled() {
        return getBooleanProperty(CASH_RECEIPT_EMAIL_SEND_ENABLED,false);
    }

    public boolean isInvoiceReceiptEmailSendEnabled() {
        return getBooleanProperty(INVOICE_RECEIPT_EMAIL_SEND_ENABLED,false);
    }

    /**
     * The per-profile code in shared preferences comes first, read under the profile's default MOP
     * key with -1 when it is unset. Whenever PaymentType.lookup returns null, the account default
     * from the table is used instead, and that may itself be null.
     */
    public PaymentType getDefaultPaymentType(Profile profile) {
        final int code = sharedPreferences.getInt(profile.getDefaultMopKey(), -1);
        PaymentType paymentType = PaymentType.lookup(code);
        return paymentType != null ? paymentType : getCustomerAccountDefaultPaymentType();
    }

    public void setDefaultPaymentType(PaymentType paymentType, Profile profile) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getDefaultPaymentType already sees the new code.
        sharedPreferences.edit().putInt(profile.getDefaultMopKey(), paymentType.code()).apply();
    }

    @Nullable
    public PaymentType getCustomerAccountDefaultPaymentType() {
        // An absent row becomes the empty string, which fails to parse and is logged at info
        // level, so the method returns null rather than throwing.
        PaymentType paymentType = null;

        try {
            paymentType = lookupPaymentType(getProperty(DEFAULT_PAYMENT_TYPE_PROPERTY, ""));
        } catch (NumberFormatException e) {
            ApplicationLog.i(TAG, "failed to lookup", e);
        }

        return paymentType;
    }

    public long getDefaultService() {
        return getLongProperty(DEFAULT_SERVICE, -1);
    }

    @Override
    public String getPaymentId() {
        String paymentId = getProperty(OLD_PAYMENT_ID, "");
        // A non-empty 3DS-keyed id takes precedence; only an empty or absent one falls through to
        // the paymentjudoId row.
        return !paymentId.isEmpty() ? paymentId : getProperty(PAYMENT_ID, "");
    }

    @Override
    public String getRegisterId() {
        return getProperty(REGISTRATION_ID, "");
    }

    @Override
    public String getPaymentToken() {
        String paymentToken = getProperty(OLD_PAYMENT_TOKEN, "");
        // Same precedence as getPaymentId: a non-empty 3DStoken value wins over paymenttoken.
        return !paymentToken.isEmpty() ? paymentToken : getProperty(PAYMENT_TOKEN, "");
    }

    @Override
    public String getRegisterToken() {
        return getProperty(TOKEN_REGISTRATION, "");
    }

    @Override
    public String getPaymentConsumerReference(){
        return getProperty(PAYMENT_CONSUMER_REFERENCE,"");
    }

    public boolean isW3WEnabled(){
        return getBooleanProperty(W3W_ENABLED,false);
    }

    public  void setGratuitiesSettings(GratuitiesSettings gratuitiesSettings){
        setSerializableProperty(GRATUITIES_SETTINGS, gratuitiesSettings);
    }

    public boolean isLinkToFlight(){
        // Build-time resource flag; isFlightCheckEnabled also requires it.
        return resources.getBoolean(R.bool.link_to_flight_enabled);
    }

    public boolean isDriverSearchWorkflowEnabled(){
        return resources.getBoolean(R.bool.driver_search_enabled);
    }

    public boolean isCallUsEnabled(){
        return resources.getBoolean(R.bool.callUsVisible);
    }

    @Override
    public boolean isSandbox() {
        return Configuration.getInstance().isJudoSandbox();
    }

    public boolean isFlightCheckEnabled(){
        // Both must hold: the stored flightCheckEnabled row must read true and the
        // link_to_flight_enabled resource must be true, so either one alone turns flight checks
        // off.
        return getBooleanProperty(FLIGHT_CHECK_ENABLED, false) && isLinkToFlight();
    }

    public boolean isShowCancelledBookings(){
        return resources.getBoolean(R.bool.show_cancelled_bookings);
    }

    public String getCompanyPhone(){
        return getProperty(COMPANY_PHONE, FormatUtilities.getString(R.string.not_localize_phone_number_operations));
    }

    public int getCountForBookingRequest(){
        return getIntProperty(COUNT_FOR_BOOKING_REQUEST, 10);
    }

    public boolean isPostcodeForCCEnabled(){
        return getBooleanProperty(CHECK_POSTCODE_FOR_CREDIT_CARD,false);
    }

    public boolean isBillingAddressForCCEnabled(){
        return getBooleanProperty(CHECK_BILLING_ADDRESS_FOR_CREDIT_CARD,false);
    }

    public boolean isPickupLaterEnabled(){
        return resources.getBoolean(R.bool.pickup_later_enabled);
    }

    public boolean isAdditionalChargeWarningShown(){
        return getBooleanProperty(SHOW_ADDITIONAL_CHARGE_WARNING,false);
    }

    public boolean isDisplayRoute(){
        return getBooleanProperty(DISPLAY_ROUTE,false);
    }

    public boolean isVerificationCodeEnabled() {
        // These registration and location settings come from remote config rather than the
        // per-account table, so setProperty cannot change them.
        return remoteConfig.isVerificationCodeEnabled();
    }

    public boolean isConfirmationLinkInPrivateResetEnabled() {
        return remoteConfig.isConfirmationLinkInPrivateResetEnabled();
    }

    public int getResendCodeDelay() {
        // Narrows the remote config number to int through intValue().
        return remoteConfig.getResendCodeDelay().intValue();
    }

    public boolean is3dSecureEnabled() {
        // Returns true without consulting any stored property or remote config.
        return true;
    }

    public boolean requestEmailDuringRegistration() {
        return remoteConfig.requestEmailDuringRegistration();
    }

    public boolean requestPhoneDuringRegistration() {
        return remoteConfig.requestPhoneDuringRegistration();
    }

    public boolean readCodeFromSmsDuringRegistration() {
        return remoteConfig.readCodeFromSmsDuringRegistration();
    }

    public long getRequestCoordinatesMinDelay() {
        // Remote config gives seconds, which longValue() narrows before they are scaled to
        // milliseconds; for example 5 becomes 5000.
        return TimeUnit.SECONDS.toMillis(remoteConfig.getRequestCoordinatesMinDelay().longValue());
    }

    public Double getRequestCoordinatesMinDistance() {
        return remoteConfig.getRequestCoordinatesMinDistance();
    }

    public long getFollowUserDuration() {
        // Same seconds-to-milliseconds conversion as getRequestCoordinatesMinDelay; for example 60
        // becomes 60000.
        return TimeUnit.SECONDS.toMillis(remoteConfig.getFollowUserDuration().longValue());
    }
}
