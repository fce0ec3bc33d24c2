/*
 * Holds the name of the preference store and the key suffixes for three groups of saved user
 * values. Each key joins a short group prefix with a field suffix, so ".bs" with "_name" gives
 * ".bs_name"; PROFILE_TYPE is the only key without a group prefix.
 */
package com.valmelia.booking.lib.store.preference;

public interface BPreferences {
    /**
     * The store name is the interface's fully qualified class name, so it stays fixed unless the
     * interface is moved or renamed.
     */
    String PREFERENCES = BPreferences.class.getName();

    String BS_PROPERTY_PREFIX = ".bs";
    String BS_PHONE = BS_PROPERTY_PREFIX + "_phone";

    String PROFILE_TYPE = ".profile_type";

    String BS_NAME = BS_PROPERTY_PREFIX + "_name";
    String BS_EMAIL = BS_PROPERTY_PREFIX + "_email";
    String BS_NUMBER = BS_PROPERTY_PREFIX + "_number";
    String BS_PASSWORD = BS_PROPERTY_PREFIX + "_pswd";
    String BS_LOGGED_IN = BS_PROPERTY_PREFIX + "_logged_in";
    String BS_ACCOUNT_NAME = BS_PROPERTY_PREFIX + "_account_name";
    String BS_USER_ID = BS_PROPERTY_PREFIX + "_user_id";
    String BS_DEFAULT_MOP = BS_PROPERTY_PREFIX + "_default_mop";

    String PR_PROPERTY_PREFIX = ".pr";

    String PR_PHONE = PR_PROPERTY_PREFIX + "_phone";
    String PR_NAME = PR_PROPERTY_PREFIX + "_name";
    String PR_EMAIL = PR_PROPERTY_PREFIX + "_email";
    String PR_PASSWORD = PR_PROPERTY_PREFIX + "_pswd";
    String PR_LOGGED_IN = PR_PROPERTY_PREFIX + "_logged_in";
    String PR_USER_ID = PR_PROPERTY_PREFIX + "_user_id";
    String PR_DEFAULT_MOP = PR_PROPERTY_PREFIX + "_default_mop";

    String AN_PROPERTY_PREFIX = ".an";
    String AN_NAME = AN_PROPERTY_PREFIX + "_name";
    String AN_PHONE = AN_PROPERTY_PREFIX + "_phone";
    String AN_EMAIL = AN_PROPERTY_PREFIX + "_email";
    String AN_PASSWORD = AN_PROPERTY_PREFIX + "_pswd";
    String AN_LOGIN = AN_PROPERTY_PREFIX + "_login";
}
