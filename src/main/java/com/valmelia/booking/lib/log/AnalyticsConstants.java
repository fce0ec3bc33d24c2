package com.valmelia.booking.lib.log;

/**
 * Names of analytics events and their parameter keys. The string values are what analytics
 * records, so changing a value starts a new event or key rather than renaming the old one.
 */
public class AnalyticsConstants {
    /**
     * Parameter keys that go into Parameters alongside an event. Some share a Java name with a
     * constant in AnalyticsEvent but have a different value.
     */
    public static class AnalyticsParam {
        /**
         * The value is "screen_name", not the "booking_screen_view" of AnalyticsEvent.SCREEN_VIEW.
         */
        public static final String SCREEN_VIEW = "screen_name";
        public static final String RESPONSE_TIME = "response_time";
        /**
         * Per the CalculationPU event, this carries the 20-second lower limit that goes with
         * response_time.
         */
        public static final String RESPONSE_TIME_LOWER = "response_time_lower";

        public static final String FIRST_STOP = "first_stop";
        public static final String LAST_STOP = "last_stop";
        public static final String PAX_COUNT = "count_of_pax";
        public static final String SERVICE = "service";
        public static final String EXTRAS_COUNT = "count_of_extras";
        public static final String BOOKING_ID = "booking_id";
        public static final String CARS_COUNT = "cars_count";
        public static final String ACTION = "action";
        public static final String CURRENT_PU = "current_pu";
        public static final String FLIGHT_CHECKER_PU = "flight_checker_pu";
        public static final String JOB_ID = "job_id";
        public static final String JOB_STATUS = "job_status";
        public static final String RATING = "rating";
        public static final String STOPS_COUNT = "count_of_stops";
        public static final String MOP = "mop";

        /**
         * This is a parameter value, not a key. FlightLandingTime sends it under the "parent" key
         * (PARENT_WINDOW).
         */
        public static final String BOOKER = "Booker";
        /**
         * The value differs from CUSTOMER_ACCOUNT ("CustomerAccount"), so the two are separate
         * keys in reports.
         */
        public static final String CA = "customer_account";
        public static final String PARENT_WINDOW = "parent";

        public static final String FLIGHT_NUMBER = "flight_number";
        public static final String LANDING_TIME = "landing_time";

        public static final String INDEX = "index";
        public static final String REASON = "reason";

        public static final String SUCCESS = "success";
        public static final String ADDRESS = "address";

        public static final String OPTION = "option";

        public static final String TYPE = "type";
        public static final String NAME = "name";

        /**
         * The key string is "value", not "price".
         */
        public static final String PRICE = "value";

        public static final String ERROR = "error";

        public static final String CUSTOMER_ACCOUNT = "CustomerAccount";
        /**
         * The meaning of the numbered values depends on the event. On setAddress they mean text,
         * map or swift list. On registration events, 1 is PassBook and 2 is customer account. On
         * saveNewProfile, they mean the screen the profile was saved from.
         */
        public static final String INPUT = "way_of_input";
    }

    public static class AnalyticsEvent {
        /**
         * Same Java name as AnalyticsParam.SCREEN_VIEW, but this is the event name.
         */
        public static final String SCREEN_VIEW = "booking_screen_view";

        /**
         * Name of the event
         * <p>
         * Trigger:
         * - user opens "Add card" screen in main menu
         */
        public static final String OPEN_ADD_NEW_CARD = "openAddNewCardScreen";

        /**
         * Name of the event is "CancelBooking"
         * Trigger:
         * - Confirm sheet; Cancel pressed
         * Parameters:
         * - action:"true","false" -- whether cancellation has been done successfully or not
         */
        public static final String CANCEL_BOOKING = "CancelBooking";

        /**
         * Sent without documented parameters.
         */
        public static final String LOG_OUT = "logOut";

        /**
         * Name of the event
         * <p>
         * Trigger:
         * - user successfully logged in via small screen/forgot password/set password
         * <p>
         * Parameters:
         * - type: "BA" or "CA" (booking app or customer account)
         */
        public static final String PASSWORD_INPUT = "isPasswordInput";

        /**
         * Name of the event is "OpenAddHome"
         * Trigger:
         * - user tap on Add Home button in main menu
         */
        public static final String OPEN_ADD_HOME = "OpenAddHome";

        /**
         * Name of the event is "OpenAddWork"
         * Trigger:
         * - user tap on Add WORK button in main menu
         */
        public static final String OPEN_ADD_WORK = "OpenAddWork";

        /**
         * Name of the event is "OpenNewFavourite"
         * Trigger:
         * - user tap on Add Favourite button in main menu
         */
        public static final String OPEN_NEW_FAVOURITE = "OpenNewFavourite";

        /**
         * Name of the event is "SuccessfulWipeFromPush"
         */
        public static final String WIPE_SUCCESSFUL = "SuccessfulWipeFromPush";

        /**
         * Name of the event is "Screen_SetAddress"
         */
        public static final String SET_ADDRESS_SCREEN = "Screen_SetAddress";


        /**
         * Name of the event is "BookCar"
         * <p>
         * Trigger:
         * - confirmation screen; before booking creation
         * <p>
         * Parameters:
         * - first_stop: “yes” or “no”; pu on job confirmation screen is the same as job pu or not
         * - last_stop: “yes” or “no”; do on job confirmation screen is the same as job do or not
         * - count_of_pax: 1-4 -- count of pax (maximum - 4) on job confirmation screen
         * - service: "8","18", "40" -- name of extras selected on job confirmation screen
         * - count_of_extras: 0-2 -- count of service (maximum - 2) on job confirmation screen
         * - booking_id: "*****" -- job_id if job was successfully booked (set empty String "" if not)
         * - cars_count: "1","2", "3","up"-- count of cars selected on job confirmation screen
         */
        public static final String BOOK_CAR = "BookCar";

        /**
         * Name of the event is "CalculationPU"
         * trigger:
         * - user has successfully changed locations from map
         * <p>
         * Parameters:
         * - response_time: nr of seconds it took to receive a response
         * - response_time_lower: 20sec lower limit
         */
        public static final String CALCULATION_PU = "CalculationPU";

        /**
         * Name of the event is "EditBooking"
         * Trigger:
         * - In premium booking flow after confirmation; pressed apply
         * Parameters:
         * - job_id: 123456 -- job id
         * - job_status: "1" -- status of job. 1 = confirmed
         */
        public static final String EDIT_BOOKING = "EditBooking";

        /**
         * Name of the event is "ChangeMOPinProfile"
         * Trigger:
         * - User changed MOP in Profile
         * Parameters:
         * - mop: "1" -- means that card is set as MOP
         */
        public static final String CHANGE_MOP_PROFILE = "ChangeMOPinProfile";

        /**
         * Name of the event is "AddedPromoCode"
         * Trigger:
         * - User added promo code
         */
        public static final String ADD_PROMO = "AddedPromoCode";

        /**
         * Name of the event is "CancelPromoCode"
         * Trigger:
         * - User canceled promo code
         */
        public static final String CANCEL_PROMO = "CancelPromoCode";

        /**
         * JOB_SCREEN and JOB_SCREEN_BACK are a pair of separate events, not one event with a
         * parameter.
         */
        public static final String JOB_SCREEN = "JobScreen";
        public static final String JOB_SCREEN_BACK = "JobScreenBack";

        /**
         * Name of the event is "booking_operations_option_selected"
         * Trigger:
         * - option 1 "Edit booking" clicked
         * - option 2 "Cancel booking" clicked
         * - option 3 "Track the job" clicked
         */
        public static final String BOOKING_OPERATIONS_OPTION_SELECTED = "booking_operations_option_selected";

        /**
         * Name of the event is "FlightDetails"
         * Trigger:
         * - user selects an option when asked to verify
         * Parameters:
         * - option: 1,2,3 - options
         */
        public static final String FLIGHT_DETAILS = "FlightDetails";

        /**
         * Name of the event is "SetPU"
         * Trigger:
         * - user successfully selected pick-up location (entered text or from map or picked from swift favourites/ bookings)
         */
        public static final String SET_PU = "SetPU";

        /**
         * Name of the event is "SetDO"
         * Trigger:
         * - user successfully selected drop off location (entered text or from map or picked from swift favourites/ bookings)
         */
        public static final String SET_DO = "SetDO";

        /**
         * Name of the event is "AddressSearch"
         * Trigger:
         * - entered text in search for pu/do.
         */
        public static final String ADDRESS_SEARCH = "AddressSearch";

        /**
         * Name of the event is "AddressUnavailable"
         * Trigger:
         * - could not geocode address (any type of address).
         */
        public static final String ADDRESS_UNAVAILABLE = "AddressUnavailable";


        /**
         * Trigger:
         * - user successfully added a new address from Map View
         *
         * Parameters:
         * - index: 1-18 - number of address successfully added by user from start
         */
        public static final String SET_NEW_FAVOURITE = "setNewFavourite";

        /**
         * Trigger:
         * - user successfully added a new address from Map View from Add Home label
         *
         * Parameters:
         * - index: 1-18 - number of address successfully added by user from start
         */
        public static final String SET_HOME = "setHome";

        /**
         * Trigger:
         * - user successfully added a new address from Map View from Add Work label
         *
         * Parameters:
         * - index: 1-18 - number of address successfully added by user from start
         */
        public static final String SET_WORK = "setWork";

        /**
         * Trigger:
         * - user refunded PreAuth payment after card registration (when add new card from home screen).
         *
         * Parameters:
         * - success: true/false - was PreAuth REFUND successful or not
         */
        public static final String REFUND_NEW_CARD = "RefundPreAuthAfterCardRegistration";

        /**
         * Trigger:
         * - final screen after booking creation; press back or main menu
         */
        public static final String CANCEL_ORDER = "CancelOrder";

        /**
         * Trigger:
         * - final screen after booking creation; press "Add flight number" or “Done”
         *
         * Parameters:
         * - "success": '“yes” or “no”' -- depending on whether request was successful or not . Default value: 'no'
         */
        public static final String FLIGHT_PU_CHANGE = "FlightPUChange";

        /**
         * Name of the event is "Rating_Submit"
         * Trigger:
         * - user leaves rating
         * Parameters:
         * - rating: "1","2",..."5" - rating leaved by user. 1-5
         * - reason: “1”, “2” and so on - reason number
         * - job_id: “xxxxxx”: - job id of job user leaves rating for
         */
        public static final String RATING_SUBMIT = "Rating_Submit";
        /**
         * Sent when rating is skipped. RATING_SUBMIT covers a left rating.
         */
        public static final String RATING_SKIP = "RatingSkip";
        /**
         * Format string that takes one integer. For example, String.format(RATING_QUESTION_FORMAT,
         * 2) gives "Rating_2Question", so each number yields a different event name.
         */
        public static final String RATING_QUESTION_FORMAT = "Rating_%dQuestion";

        /**
         * Name of the event is "setAddress"
         * Trigger:
         * - user successfully selected a specific address (entered text or from map or picked from swift favourites/ bookings)
         *
         * Parameters:
         * - way_of_input: 1/2/3/4 - text or map or swift list
         * - address:  “xxxxxx” - is done separately for PU/DO. (clear strings for new map, via form map address shouldn't be sent)
         */
        public static final String SET_ADDRESS = "setAddress";

        /**
         * Trigger:
         * - booked flight from flight confirmation screen -> pick-up confirmation screen and tapped "Add flight number" or “Done”
         *
         * Parameters:
         * - success: true/false -- was successful or not.
         * - parent:“Booker” - who is the parent (user logged in via BA ,CA, using last booking / CA last booking)
         * - flight_number: “xxxxxx” - Specific flight number inserted by user
         * - landing_time: “xxxxxx” - string describes date and time
         */
        public static final String FLIGHT_LANDING_TIME = "FlightLandingTime";

        /**
         * Trigger:
         * - booked flight from flight confirmation screen -> pick-up confirmation screen and pressed "+" button on “Add flight number”
         * - pressed Done from Flight confirmation screen OR back button if there’s no entered flight number on "Add Flight number" (user indicated that does not have flight details)
         *
         * Parameters:
         * No parameters
         */
        public static final String FLIGHT_PU_CHANGE_ACTION = "FlightPUChangeAction";


        /**
         * Trigger:
         * - user tapped "Add contact details" on premium booking screen while logged in via CA.
         *
         * Parameters:
         * - index: n/a
         */
        public static final String CONFIRMATION_BOOKER_CHANGED = "ConfirmationBookerChanged";

        /**
         * Trigger:
         * - user input driver notes on job confirmation screen, press Enter (finish editing)
         */
        public static final String CONFIRMATION_NOTES_ADD = "ConfirmationNotesAdd";

        /**
         * No trigger or parameters are documented here.
         */
        public static final String CONFIRMATION_PRICE = "ConfirmationPrice";

        public static final String CONFIRMATION_OPEN = "ConfirmationOpen";

        /**
         * Trigger:
         * - name was set
         */
        public static final String REGISTRATION_BA_NAME_SET = "RegistrationBANameSet";
        /**
         * Only the _SET variants are returned by
         * ApplicationEvents.getCorrectedRegistrationEventName. This plain name has to be logged
         * directly.
         */
        public static final String REGISTRATION_BA_NAME = "RegistrationBAName";

        /**
         * Trigger:
         * - email was set
         */
        public static final String REGISTRATION_BA_EMAIL_SET = "RegistrationBAEmailSet";
        public static final String REGISTRATION_BA_EMAIL = "RegistrationBAEmail";

        /**
         * Trigger:
         * - phone was set
         */
        public static final String REGISTRATION_BA_PHONE_SET = "RegistrationBAPhoneSet";
        public static final String REGISTRATION_BA_PHONE = "RegistrationBAPhone";

        /**
         * Trigger:
         * - password was set
         */
        public static final String REGISTRATION_BA_PASSWORD_SET = "RegistrationBAPasswordSet";
        public static final String REGISTRATION_BA_PASSWORD = "RegistrationBAPassword";


        /**
         * Trigger:
         * - resend link button was pressed
         */
        public static final String REGISTRATION_BA_RESEND_LINK = "RegistrationBAResendLink";


        /**
         * Trigger:
         * - phone number remind screen
         */
        public static final String REGISTRATION_BA_NUMBER = "RegistrationBANumber";

        /**
         * Trigger:
         * - phone number was set
         */
        public static final String REGISTRATION_BA_NUMBER_SET = "RegistrationBANumberSet";

        /**
         * There is a BA back event and a CA back event, REGISTRATION_CA_BACK. Pick the one
         * matching the registration flow.
         */
        public static final String REGISTRATION_BA_BACK = "RegistrationBABack";

        /**
         * Trigger:
         * - user activated account
         */
        public static final String REGISTRATION_BA_ACTIVATION = "RegistrationBAActivation";

        /**
         * ApplicationEvents picks these CA _SET names for every state other than
         * ANALYTICS_STATE_BA_REGISTER, including UNKNOWN and an unset state.
         */
        public static final String REGISTRATION_CA_NAME_SET = "RegistrationCANameSet";
        public static final String REGISTRATION_CA_NAME = "RegistrationCAName";

        public static final String REGISTRATION_CA_EMAIL_SET = "RegistrationCAEmailSet";
        public static final String REGISTRATION_CA_EMAIL = "RegistrationCAEmail";

        public static final String REGISTRATION_CA_PHONE_SET = "RegistrationCAPhoneSet";
        public static final String REGISTRATION_CA_PHONE = "RegistrationCAPhone";

        public static final String REGISTRATION_CA_BACK = "RegistrationCABack";

        /**
         * No RegistrationEvent maps to this name, so getCorrectedRegistrationEventName never
         * returns it.
         */
        public static final String REGISTRATION_CA_CODE_SET = "RegistrationCACodeSet";
        public static final String REGISTRATION_CA_CODE = "RegistrationCACode";

        public static final String REGISTRATION_CA_PASSWORD_SET = "RegistrationCAPasswordSet";
        public static final String REGISTRATION_CA_PASSWORD = "RegistrationCAPassword";

        /**
         * Event triggered when Add card screen showed.
         * Parameters
         *  - way_of_input: "1","2" - 1 for PassBook, 2 for customer account
         */
        public static final String REGISTRATION_CA_CARD_ADD_SCREEN = "RegistrationCACardAddScreen";

        /**
         * Trigger:
         * - user was logged in CA
         * - user successfully added card
         * Parameters
         *  - way_of_input: "1","2" - 1 for PassBook, 2 for customer account
         */
        public static final String REGISTRATION_CA_CARD_ADD = "RegistrationCACardAdd";

        /**
         * No trigger or parameters are documented here.
         */
        public static final String REGISTRATION_CA_CARD_SUCCESS = "RegistrationCACardSuccess";

        /**
         * Trigger:
         * - Finished registration
         * Parameters
         *  - way_of_input: "1","2" - 1 for PassBook, 2 for customer account
         */
        public static final String REGISTRATION_BA_END = "RegistrationBAEnd";
        /**
         * CA counterpart of REGISTRATION_BA_END.
         */
        public static final String REGISTRATION_CA_END = "RegistrationCAEnd";

        /**
         * Trigger:
         * - Saved new profile
         * Parameters
         *  - way_of_input: "1" - SCreen profile from main menu(update data), "2" - profile update screen(update password), "3" - passenger info screen
         */
        public static final String SAVE_NEW_PROFILE = "saveNewProfile";

        /**
         * Trigger:
         * - Opened reset password screen
         */
        public static final String PASSWORD_RESET = "openResetPassword";

        /**
         * Trigger:
         * - Opened reset password screen from log in
         */
        public static final String CHANGE_PASSWORD = "changePassword";

        /**
         * Trigger:
         * - Saved new card
         */
        public static final String SAVE_CARD = "saveCard";

        /**
         * Trigger:
         * - Set scan card into card add screen
         */
        public static final String SET_SCAN_CARD = "setScanCard";

        /**
         * Push notification events
         */
        public static final String PUSH_JOB_SCREEN = "PushNotificationJobScreen";
        /**
         * Each push destination screen has its own event name, not a shared event with a
         * parameter.
         */
        public static final String PUSH_PICKUP_SCREEN = "PushNotificationPickupScreen";
        public static final String PUSH_PROFILE_SCREEN = "PushNotificationProfileScreen";
        public static final String PUSH_RATING_SCREEN = "PushNotificationRatingScreen";

        /**
         * Distinct from JOB_SCREEN and from the option events in
         * BOOKING_OPERATIONS_OPTION_SELECTED.
         */
        public static final String JOB_SCREEN_MENU = "JobScreenMenu";

    }
}
