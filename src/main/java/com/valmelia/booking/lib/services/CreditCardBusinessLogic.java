/*
 * Validates credit card input and decides prepayment cases through static methods. Field checks
 * cover number format, Luhn checksum and per-type length, card type, holder name, expiry month,
 * and CVV digits and length; postcode and billing address are checked when stored booking
 * properties enable them. validateCreditCard runs every applicable check and collects all failing
 * codes into one ValidationException, so the caller sees every problem at once. The postcode,
 * billing address and prepayment checks read the static properties provider, which Guice static
 * injection must fill before they run.
 */
package com.valmelia.booking.lib.services;

import com.google.inject.Inject;
import com.valmelia.booking.lib.exception.ExceptionBuilder;
import com.valmelia.booking.lib.exception.ValidationException;
import com.valmelia.booking.lib.model.CreditCard;
import com.valmelia.booking.lib.model.CreditCardType;
import com.valmelia.booking.lib.model.PaymentType;
import com.valmelia.booking.lib.utils.StringUtilities;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class CreditCardBusinessLogic {

    @Inject
    private static BookingPropertiesProvider propertiesProvider;
    /**
     * Accepts only 12 to 19 ASCII digits, with no spaces or separators.
     */
    private static Pattern CC_NUMBER_REGEXP = Pattern.compile("^\\d{12,19}$");
    /**
     * Three or four digits; whether the length suits the card type is checked separately by
     * cvvMatchesType.
     */
    private static Pattern CC_CVV_REGEXP = Pattern.compile("^\\d{3,4}$");

    /**
     * Compares only year and month, so a card stays valid through its whole expiry month: an
     * expiry month equal to the current month passes and the month before fails. Both calendars
     * use the default time zone.
     */
    public static boolean ccExpiryDateIsValid(Date ccExpiryDate) {
        Calendar expiryCalendar = new GregorianCalendar();
        expiryCalendar.setTime(ccExpiryDate);
        int yearExpiry = expiryCalendar.get(Calendar.YEAR);
        int monthExpiry = expiryCalendar.get(Calendar.MONTH);

        Calendar currentCalendar = new GregorianCalendar();
        currentCalendar.setTime(new Date());
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);

        return ((yearExpiry > year)
                || ((yearExpiry == year) && (monthExpiry >= month)));
    }

    /**
     * All three checks must pass: the 12-19 digit pattern, the Luhn checksum, and a length allowed
     * for the type detected from the number. A 16-digit number detected as AMEX fails, since only
     * 15 is listed, and any type with an empty length list always fails.
     */
    public static boolean ccNumberIsValid(String ccNumber) {
        CreditCardType cardType = CreditCard.fromCardNumber(ccNumber);

        return ccNumber != null && CC_NUMBER_REGEXP.matcher(ccNumber).matches()
                && BookingBusinessLogic.isCreditCardNumberValidByLuhnAlgorithm(ccNumber)
                && ArrayUtils.contains(possibleLengthsForType(cardType), ccNumber.length());
    }

    /**
     * Checks length only. AMEX passes with 4 characters, and any type, AMEX included, passes with
     * 3, so a 4-character code fails for every other type.
     */
    public static boolean cvvMatchesType(String cvv, CreditCardType type) {
        return cvv != null && type != null && ((type.equals(CreditCardType.AMEX) && (cvv.length() == 4)) || cvv.length() == 3);
    }

    public static boolean ccHolderNameIsValid(String holderName) {
        return !StringUtilities.isNullOrEmpty(holderName);
    }

    public static boolean ccPostcodeIsValid(String postCode) {
        return !StringUtilities.isNullOrEmpty(postCode);
    }

    /**
     * The default branch returns an empty array, so ccNumberIsValid rejects every number of such a
     * type, UNKNOWN included.
     */
    public static int[] possibleLengthsForType(CreditCardType type) {
        switch (type) {
            case AMEX:
                return new int[]{15};
            case VISA_DELTA:
                return new int[]{13, 16, 19};
            case MASTERCARD:
                return new int[]{16};
            default:
                return new int[]{};
        }
    }

    private static boolean ccTypeIsValid(CreditCard creditCard) {
        return creditCard.getType() != CreditCardType.UNKNOWN;
    }

    /**
     * Unlike possibleLengthsForType, types not listed here fall back to 16 instead of having no
     * valid length.
     */
    public static int maxLengthForType(CreditCardType type)
    {
        int result;

        switch (type)
        {
            case AMEX:
                result = 15;
                break;
            case VISA_DELTA:
                result = 19;
                break;
            default:
                result = 16;
        }

        return result;
    }

    public static boolean cvvIsValid(String cvv) {
        return cvv != null && CC_CVV_REGEXP.matcher(cvv).matches();
    }

    /**
     * Creates the builder on the first failure only, so a builder still null at the end means
     * every check passed.
     */
    private static ExceptionBuilder<ValidationException> initIfNeed(ExceptionBuilder<ValidationException> exceptionBuilder){
        return exceptionBuilder==null? new ValidationException.Builder(): exceptionBuilder;
    }

    /**
     * A null card returns without error. The number is checked only when the card has no remote
     * id; every other check always runs, and each failure adds its code to the one exception
     * thrown at the end.
     */
    public static void validateCreditCard(CreditCard creditCard, boolean isRequiredCvv, boolean isCvvInPaymentRequestEnabled) throws ValidationException{
        ExceptionBuilder<ValidationException> exceptionBuilder = null;
        if (creditCard==null){
            return;
        }
        if (creditCard.getRemoteId()==null){
            // For saved CC we can't check numbers
            if (!ccNumberIsValid(creditCard.getNumber())){
                exceptionBuilder = initIfNeed(exceptionBuilder);
                exceptionBuilder.addCode(ValidationException.ERROR_CC_NUMBER);
            }
        }
        if (!ccTypeIsValid(creditCard)){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_SYSTEM);
        }
        if (!ccHolderNameIsValid(creditCard.getHolderName())){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_HOLDER);
        }
        if (!ccExpiryDateIsValid(creditCard.getExpirationDate())){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_EXP_DATE);
        }

        // With both flags set, a malformed CVV can add both ERROR_CC_CVV and
        // ERROR_CC_CVV_DOES_NOT_MATCH_TYPE.
        if (isRequiredCvv && !cvvIsValid(creditCard.getSecureCode())){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_CVV);
        }
        if (isCvvInPaymentRequestEnabled && !cvvMatchesType(creditCard.getSecureCode(), creditCard.getType())){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_CVV_DOES_NOT_MATCH_TYPE);
        }

        // Reads the postcode flag by key with false as the default, the same value
        // isPostcodeForCCEnabled returns.
        if (propertiesProvider.getBooleanProperty(BookingPropertiesProvider.CHECK_POSTCODE_FOR_CREDIT_CARD,false) && !ccPostcodeIsValid(creditCard.getPostcode())){
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_POSTCODE);
        }

        // StringUtils.isBlank treats a null, empty or whitespace-only address as missing.
        if (propertiesProvider.isBillingAddressForCCEnabled() && StringUtils.isBlank(creditCard.getBillingAddress())) {
            exceptionBuilder = initIfNeed(exceptionBuilder);
            exceptionBuilder.addCode(ValidationException.ERROR_CC_BILLING_ADDRESS);
        }

        if (exceptionBuilder!=null){
            throw exceptionBuilder.build();
        }
    }

    public static boolean isAccountPrepayment(PaymentType paymentType) {
        // True only for ACCOUNT_TYPE, and only while the account prepayment property reads true; a
        // null type gives false.
        return PaymentType.ACCOUNT_TYPE.equals(paymentType)
                && propertiesProvider.isAccountCCPrePaymentEnabled();
    }

    public static boolean isCreditPrepayment(PaymentType paymentType){
        // True only for CREDIT with the individual prepayment property set; a null type gives
        // false.
        return PaymentType.CREDIT.equals(paymentType)
                && propertiesProvider.isIndividualCCPrePaymentEnabled();
    }
}
