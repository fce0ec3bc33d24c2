package com.valmelia.booking.lib.exception;

import com.valmelia.booking.lib.R;
import com.valmelia.booking.lib.utils.StringUtilities;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.format.FormatUtilities;
import com.valmelia.booking.lib.utils.format.FormatUtilitiesFactory;

public class ExceptionRenderer {

	private FormatUtilities formatUtilities;

	public ExceptionRenderer() {
		FormatUtilitiesFactory formatUtilitiesFactory = FormatUtilitiesFactory.getDefaultInstance();
		this.formatUtilities = formatUtilitiesFactory.getFormatUtilities();
	}

	/**
	 * A non-empty custom message always wins over the code mapping, even for
	 * AuthenticationException.
	 */
	public String getUiMessage(BookingException ex) {
		String msg = ex.getCustomErrorMessage();
		if (!StringUtilities.isNullOrEmpty(msg)) {
			// Phone or link placeholders in the server text are filled in by the format utilities.
			return formatUtilities.getMessageWithPhoneOrLink(msg);
		} else {
			return getUiMessageByCode(ex);
		}
	}

	protected String getUiMessageByCode(BookingException ex) {
		// Authentication failures get one fixed message, whatever their codes.
		if (ex instanceof AuthenticationException) {
			return getString(R.string.error_unauthorized);
		}

		if (Utilities.isNullOrEmpty(ex.getCodes())) {
			return getString(R.string.error_unknown);
		}

		// Only the first code decides the text; any later codes are ignored.
		switch (ex.getCodes().get(0)) {
			// SSL, connection and 1031 errors all show the same connection message.
			case CommunicationException.SSL_CERTIFICATE_ERROR:
			case CommunicationException.CONNECTION_ERROR:
			case 1031:
				return getString(R.string.error_connection);
			case CommunicationException.INTERNAL_SERVER_ERROR:
			case 1035:
				// These messages can contain a phone number or link, so they go through the
				// formatter instead of plain getString.
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_internal_server);
			case 1001:
				return getString(R.string.error_pickup);
			case 1002:
				return getString(R.string.error_drop);
			case 1003:
				return getString(R.string.error_pickup_duplications);
			case 1004:
				return getString(R.string.error_pickup_time);
			case 1005:
				return getString(R.string.error_passenger_email);
			case 1006:
				return getString(R.string.error_passenger_phone);
			case 1007:
				return getString(R.string.error_passenger_name);
			case 1008:
				return getString(R.string.error_cc_number);
			case 1009:
				return getString(R.string.error_cc_holder);
			case 1010:
				return getString(R.string.error_cc_date);
			case 1011:
				return getString(R.string.error_cc_cvv);
			case 1012:
				return getString(R.string.error_p_ac_number);
			case 1013:
			case 1037:
				return getString(R.string.error_p_email);
			case 1014:
			case 1017:
				return getString(R.string.error_p_phone);
			case 1015:
				return getString(R.string.error_p_name);
			case 1016:
				return getString(R.string.error_p_password);
			case 1018:
				return getString(R.string.error_remind_code);
			case 1019:
				return getString(R.string.error_reference);
			case 1020:
				return getString(R.string.error_fav_inc_alias);
			case 1021:
				return getString(R.string.error_fav_dup_alias);
			case 1024:
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_b_directed);
			case 1025:
				return getString(R.string.error_b_empty_service);
			case 1026:
				return getString(R.string.error_change_pass_empty_password);
			case 1027:
				return getString(R.string.password_wrong_format_error);
			case 1028:
				return getString(R.string.error_change_pass_diff_password);
			case 1029:
				return formatUtilities.getMessageWithPhoneOrLink(R.string.error_b_unknown_destination);
			case 1030:
				return getString(R.string.error_p_empty_phone);
			case 1032:
				return getString(R.string.message_no_credit_card);
			case 1033:
				return getString(R.string.error_airport_meeting_type_is_empty);
			case 1034:
				return getString(R.string.error_please_select_time);
			case 1036:
				return getString(R.string.error_change_pass_password_contains_spaces);
			case 1038:
				return getString(R.string.details_enter_flight_number);
			case 1039:
				return getString(R.string.error_drop_duplications);
			case 1040:
				return getString(R.string.error_cc_postcode);
			case 1042:
				return getString(R.string.error_p_phone_inappropriate);
			case 1043:
				return getString(R.string.error_passenger_passport);
			case 1044:
				return getString(R.string.error_cc_system);
			case 1045:
				return getString(R.string.error_cc_cvv_doesnt_match_type);
			case 1046:
				return getString(R.string.error_passenger_phone_and_email);
			case 1047:
				return getString(R.string.error_passenger_name_and_phone);
			case 1048:
				return getString(R.string.error_passenger_contact_info);
			case 1053:
				return getString(R.string.incorrect_date_format);
			case 1054:
				return getString(R.string.error_incorrect_password);
			case 1055:
				return getString(R.string.enter_valid_confirmation_code);
			case 1056:
				return getString(R.string.error_no_references_found);
			case 1057:
				return getString(R.string.empty_billing_address);
			case 1058:
				return getString(R.string.error_b_cc_exp_date);
			case 1059:
				return getString(R.string.web_payment_error);
			// Unmapped codes, including ERROR_UNKNOWN, fall back to the generic message.
			default:
				return getString(R.string.error_unknown);
		}
	}

	/**
	 * Extra args are passed on to the shared formatter for substitution.
	 */
	protected String getString(int resId, String... args) {
		return FormatUtilities.getString(resId, args);
	}
}
