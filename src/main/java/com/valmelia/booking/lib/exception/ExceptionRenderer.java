/*
 * Turns a BookingException into text for the user. A custom error message takes priority and is
 * formatted for phone numbers or links. Otherwise the exception's type and first error code pick a
 * string resource, and a few of those are formatted the same way.
 */
package com.valmelia.booking.lib.exception;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

public class ExceptionRenderer {

	/**
	 * Obtained once, from the default factory, when the renderer is constructed.
	 */
	private FormatUtilities formatUtilities;

	public ExceptionRenderer() {
		FormatUtilitiesFactory formatUtilitiesFactory = FormatUtilitiesFactory.getDefaultInstance();
		this.formatUtilities = formatUtilitiesFactory.getFormatUtilities();
	}

	/**
	 * getCustomErrorMessage is used rather than getMessage, so a message that came only from the
	 * Throwable, such as a cause's toString, never reaches the user. For example, a message "Call
	 * [phone]" is formatted, while a bare ERROR_B_PICKUP code gives error_pickup.
	 */
	public String getUiMessage(BookingException ex) {
		String msg = ex.getCustomErrorMessage();
		if (!StringUtilities.isNullOrEmpty(msg)) {
			return formatUtilities.getMessageWithPhoneOrLink(msg);
		} else {
			return getUiMessageByCode(ex);
		}
	}

	protected String getUiMessageByCode(BookingException ex) {
		// Checked before the codes, so an AuthenticationException shows the unauthorized text
		// whatever codes it carries.
		if (ex instanceof AuthenticationException) {
			return getString(R.string.error_unauthorized);
		}

		// A null or empty code list gives the generic unknown text.
		if (Utilities.isNullOrEmpty(ex.getCodes())) {
			return getString(R.string.error_unknown);
		}

		// Only the first code decides the message: the codes [ERROR_B_DROP, ERROR_B_PICKUP] give
		// error_drop. Case labels must be distinct constants, so a new code that equals an
		// existing label fails to compile.
		switch (ex.getCodes().get(0)) {
			// SSL, service-unavailable and no-internet failures all show the same connection
			// message.
			case CommunicationException.SSL_CERTIFICATE_ERROR:
			case CommunicationException.CONNECTION_ERROR:
			case ValidationException.ERROR_B_NO_INTERNET_CONNECTION:
				return getString(R.string.error_connection);
			// These codes, like the directed-booking and unknown-destination cases below, go
			// through getMessageWithPhoneOrLink instead of plain getString.
			case CommunicationException.INTERNAL_SERVER_ERROR:
			case ValidationException.ERROR_UNSUPPORTED_PAYMENT_TYPE:
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_internal_server);
			case ValidationException.ERROR_B_PICKUP:
				return getString(R.string.error_pickup);
			case ValidationException.ERROR_B_DROP:
				return getString(R.string.error_drop);
			case ValidationException.ERROR_B_PICKUP_DUPLICATIONS:
				return getString(R.string.error_pickup_duplications);
			case ValidationException.ERROR_B_PICKUP_TIME:
				return getString(R.string.error_pickup_time);
			case ValidationException.ERROR_PASSENGER_EMAIL:
				return getString(R.string.error_passenger_email);
			case ValidationException.ERROR_PASSENGER_PHONE:
				return getString(R.string.error_passenger_phone);
			case ValidationException.ERROR_PASSENGER_NAME:
				return getString(R.string.error_passenger_name);
			case ValidationException.ERROR_CC_NUMBER:
				return getString(R.string.error_cc_number);
			case ValidationException.ERROR_CC_HOLDER:
				return getString(R.string.error_cc_holder);
			case ValidationException.ERROR_CC_EXP_DATE:
				return getString(R.string.error_cc_date);
			case ValidationException.ERROR_CC_CVV:
				return getString(R.string.error_cc_cvv);
			case ValidationException.ERROR_P_AC_NUMBER:
				return getString(R.string.error_p_ac_number);
			// Profile and reminder email codes share one message, as do the two phone codes below.
			case ValidationException.ERROR_P_EMAIL:
			case ValidationException.ERROR_REMIND_EMAIL:
				return getString(R.string.error_p_email);
			case ValidationException.ERROR_P_PHONE:
			case ValidationException.ERROR_REMIND_PHONE:
				return getString(R.string.error_p_phone);
			case ValidationException.ERROR_P_NAME:
				return getString(R.string.error_p_name);
			case ValidationException.ERROR_P_EMPTY_PASSWORD:
				return getString(R.string.error_p_password);
			case ValidationException.ERROR_REMIND_CODE:
				return getString(R.string.error_remind_code);
			case ValidationException.ERROR_B_REFERENCE:
				return getString(R.string.error_reference);
			case ValidationException.ERROR_FAV_INC_ALIAS:
				return getString(R.string.error_fav_inc_alias);
			case ValidationException.ERROR_FAV_DUP_ALIAS:
				return getString(R.string.error_fav_dup_alias);
			case ValidationException.ERROR_B_DIRECTED_BOOKING:
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_b_directed);
			case ValidationException.ERROR_B_EMPTY_SERVICE:
				return getString(R.string.error_b_empty_service);
			case ValidationException.ERROR_CHANGE_PASS_EMPTY_PASSWORD:
				return getString(R.string.error_change_pass_empty_password);
			case ValidationException.ERROR_PASSWORD_WRONG_LENGTH:
				return getString(R.string.password_wrong_format_error);
			case ValidationException.ERROR_CHANGE_PASS_DIFFERENT_PASSWORD:
				return getString(R.string.error_change_pass_diff_password);
			case ValidationException.ERROR_B_UNKNOWN_DESTINATION_BOOKING:
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_b_unknown_destination);
			case ValidationException.ERROR_P_EMPTY_PHONE:
				return getString(R.string.error_p_empty_phone);
			// This is the code CreditCardPolicy throws when a required card is missing.
			case ValidationException.ERROR_B_CREDIT_CARD_REQUIRED:
				return getString(R.string.message_no_credit_card);
			case ValidationException.ERROR_B_AIRPORT_MEETING_TYPE_IS_EMPTY:
				return getString(R.string.error_airport_meeting_type_is_empty);
			case ValidationException.ERROR_B_NEED_PICKUP_SELECT_TIME:
				return getString(R.string.error_please_select_time);
			case ValidationException.ERROR_CHANGE_PASS_PASSWORD_CONTAINS_SPACES:
				return getString(R.string.error_change_pass_password_contains_spaces);
			case ValidationException.ERROR_B_EMPTY_FLIGHT_NUMBER:
				return getString(R.string.details_enter_flight_number);
			case ValidationException.ERROR_B_DROP_DUPLICATIONS:
				return getString(R.string.error_drop_duplications);
			case ValidationException.ERROR_CC_POSTCODE:
				return getString(R.string.error_cc_postcode);
			case ValidationException.ERROR_P_PHONE_INAPPROPRIATE:
				return getString(R.string.error_p_phone_inappropriate);
			case ValidationException.ERROR_PASSENGER_PASSPORT:
				return getString(R.string.error_passenger_passport);
			case ValidationException.ERROR_CC_SYSTEM:
				return getString(R.string.error_cc_system);
			case ValidationException.ERROR_CC_CVV_DOES_NOT_MATCH_TYPE:
				return getString(R.string.error_cc_cvv_doesnt_match_type);
			case ValidationException.ERROR_PASSENGER_EMAIL_AND_PHONE:
				return getString(R.string.error_passenger_phone_and_email);
			case ValidationException.ERROR_PASSENGER_NAME_AND_PHONE:
				return getString(R.string.error_passenger_name_and_phone);
			case ValidationException.ERROR_PASSENGER_INFO:
				return getString(R.string.error_passenger_contact_info);
			case ValidationException.ERROR_CC_DATE_FORMAT:
				return getString(R.string.incorrect_date_format);
			case ValidationException.ERROR_INCORRECT_PASSWORD:
				return getString(R.string.error_incorrect_password);
			case ValidationException.ERROR_INCORRECT_CONFIRMATION_CODE:
				return getString(R.string.enter_valid_confirmation_code);
			case ValidationException.ERROR_NO_REFERENCES_FOUND:
				return getString(R.string.error_no_references_found);
			case ValidationException.ERROR_CC_BILLING_ADDRESS:
				return getString(R.string.empty_billing_address);
			case ValidationException.ERROR_B_CC_EXP_DATE:
				return getString(R.string.error_b_cc_exp_date);
			case ValidationException.ERROR_WEB_PAYMENT:
				return getString(R.string.web_payment_error);
			// Any other code, such as BAD_REQUEST_ERROR, FORBIDDEN_ERROR or
			// RESPONSE_PARSING_ERROR, falls back to the unknown message.
			default:
				return getString(R.string.error_unknown);
		}
	}

	/**
	 * Every plain lookup above goes through this method, which delegates to the static
	 * FormatUtilities.getString with any format arguments.
	 */
	protected String getString(int resId, String... args) {
		return FormatUtilities.getString(resId, args);
	}
}
