// Part of the stand-in for the maker's booking server (see BookingServer): users, sessions, registration with the
// activation and reset codes it issues and checks, profiles, cards (kept as tokens), favourite addresses and the
// business accounts of accounts.json.
package stubs.bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import static stubs.bookingserver.BookingServer.Fail;
import static stubs.bookingserver.BookingServer.array;
import static stubs.bookingserver.BookingServer.lng;
import static stubs.bookingserver.BookingServer.obj;
import static stubs.bookingserver.BookingServer.refuse;
import static stubs.bookingserver.BookingServer.str;
import static stubs.bookingserver.BookingServer.text;

final class Accounts {

    static final int ANONYMOUS = 1, PRIVATE = 2, BUSINESS = 3;
    /** PaymentType codes on the wire (Booking "mop", accountMops ids, availableMops). */
    static final int MOP_ACCOUNT = 1, MOP_CREDIT = 2, MOP_CASH = 3;
    /** The text of the code SMS as the app reads it (SmsHelper): the code stands as <VerificationCode>, after a colon as remind_password_sms_pattern expects. */
    static final String SMS_TEMPLATE = "Your Valmelia code: <VerificationCode>";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final long CODE_LIFE = 15 * 60_000L, LINK_LIFE = 24 * 3600_000L;

    static final class User {
        final long id;
        final int profile;
        String login, accountNumber, fullname, email, phone, pushToken;
        String salt, hash;
        boolean active;
        /** One-time code sent by SMS (registration or reminder); it logs in once and becomes the password. */
        String code;
        long codeUntil;
        /** Token of an e-mailed link (activation or password reset). */
        String linkToken;
        long linkUntil;
        long nextCardId = 1;
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> favourites = new ArrayList<>();

        User(long id, int profile) {
            this.id = id;
            this.profile = profile;
        }
    }

    private final BookingServer s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonObject> businessAccounts = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    /** Business accounts (upper-case numbers) whose cards go through 3-D Secure: see BookingServer.secureCards. */
    final java.util.Set<String> secureAccounts = new java.util.HashSet<>();
    private long nextUserId = 1000, nextAddressId = 5000;

    Accounts(BookingServer server) {
        this.s = server;
        for (JsonElement a : BookingServer.load("accounts.json").getAsJsonArray()) {
            businessAccounts.put(a.getAsJsonObject().get("accountNumber").getAsString().toUpperCase(), a.getAsJsonObject());
        }
    }

    void routes(Map<String, BookingServer.Handler> r) {
        r.put("user/generate", c -> {
            // a pseudo-anonymous user: a name and an e-mail login, as the app needs to book
            User u = newUser(ANONYMOUS, "anon-" + token(6) + "@guest.valmelia.example");
            u.fullname = "Guest";
            u.email = u.login;
            String password = token(8);
            setPassword(u, password);
            u.active = true;
            return obj("login", u.login, "password", password, "accountNumber", null, "appVersion", null);
        });
        // The app sends this code back AES-encrypted (key from its remote config) in the fraud_code header of
        // prepareForRegistration; without that key the header can't be checked here, so it is not.
        r.put("user/registrationRequestCode", c -> obj("code", token(8)));
        r.put("user/prepareForRegistration", this::register);
        r.put("user/validateAccountForRegistration", c -> {
            JsonObject account = businessAccount(str(c.body, "accountName", "accountNumber"));
            return obj("accountName", account.get("name").getAsString(), "accountNumber", account.get("accountNumber").getAsString());
        });
        r.put("user/validateEmailForRegistration", c -> {
            checkEmail(str(c.body, "email"));
            return null;
        });
        r.put("user/validatePhoneForRegistration", c -> {
            checkPhone(str(c.body, "mobileNumber", "phone"));
            return null;
        });
        r.put("user/validateUserData", c -> {
            if (str(c.body, "email") != null) checkEmail(str(c.body, "email"));
            if (str(c.body, "mobileNumber", "phone") != null) checkPhone(str(c.body, "mobileNumber", "phone"));
            return null;
        });
        r.put("user/prepareForPrivateUserRegistration", c -> {
            String email = checkEmail(str(c.body, "email"));
            User u = pendingUser(email, PRIVATE, null);
            u.fullname = str(c.body, "userName", "fullname");
            u.phone = checkPhone(str(c.body, "mobileNumber", "phone"));
            sendCode(u, "registration");
            return obj("mobileNotificationTextTemplate", SMS_TEMPLATE);
        });
        r.put("user/confirmPrivateUserRegistration", c -> {
            String code = str(c.body, "registrationCode");
            User u = users.values().stream().filter(x -> code != null && code.equals(x.code) && s.now() < x.codeUntil)
                    .findFirst().orElseThrow(() -> refuse("The code is wrong or has expired"));
            if (u.hash == null) {
                setPassword(u, code);
            }
            u.code = null;
            u.active = true;
            c.newSession = openSession(u);
            return null;
        });
        r.put("auth/login", c -> {
            c.login(c.body);
            return null;
        });
        r.put("auth/logout", c -> {
            c.user();
            // ends the session the request came in (one user may hold several)
            String cookies = String.valueOf(c.ex.getRequestHeaders().getFirst("Cookie"));
            sessions.keySet().removeIf(token -> cookies.contains(BookingServer.SESSION_COOKIE + "=" + token));
            return null;
        });
        r.put("user/deleteProfile", c -> {
            User u = c.user();
            if (u.profile == BUSINESS) {
                throw refuse("A business profile is removed by the account's administrator");
            }
            users.remove(u.id);
            sessions.values().removeIf(id -> id == u.id);
            return null;
        });
        r.put("user/prepareForRemindPassword", this::remind);
        r.put("user/remindPasswordViaSms", c -> {
            User u = users.values().stream().filter(x -> x.profile == PRIVATE && x.active
                    && (matches(x.email, c.body) || matches(x.phone, c.body))).findFirst()
                    .orElseThrow(() -> refuse("No personal account uses this e-mail or phone number"));
            sendCode(u, "password reminder");
            return null;
        });
        r.put("user/resetPassword", c -> {
            String token = str(c.body, "passwordToken");
            User u = users.values().stream().filter(x -> token != null && token.equals(x.linkToken) && s.now() < x.linkUntil)
                    .findFirst().orElseThrow(() -> refuse("The reset link is wrong or has expired"));
            setPassword(u, checkPassword(str(c.body, "password"), str(c.body, "password")));
            u.linkToken = null;
            u.active = true;
            return null;
        });
        r.put("user/changePassword", c -> {
            User u = c.user();
            String current = str(c.body, "currentPassword");
            if (!u.login.equalsIgnoreCase(String.valueOf(str(c.body, "login"))) || current == null || !hash(u.salt, current).equals(u.hash)) {
                throw refuse("The login or the current password is wrong");
            }
            setPassword(u, checkPassword(str(c.body, "newPassword"), str(c.body, "repeatNewPassword")));
            return null;
        });
        r.put("user/updatePushToken", c -> {
            c.user().pushToken = str(c.body, "pushToken");
            return null;
        });
        r.put("contact/update", c -> {
            User u = c.user();
            String email = str(c.body, "email");
            if (email != null && !email.equalsIgnoreCase(u.email)) {
                checkEmail(email);
                if (find(email, u.profile, u.accountNumber) != null) {
                    throw refuse("Another profile already uses this e-mail");
                }
                u.email = email;
            }
            u.fullname = Objects.requireNonNullElse(str(c.body, "fullname"), u.fullname);
            if (str(c.body, "mobilePhone") != null) {
                u.phone = checkPhone(str(c.body, "mobilePhone"));
            }
            return null;
        });
        r.put("card/add", this::addCard);
        r.put("card/setDefaultCreditCard", c -> {
            User u = c.user();
            JsonObject card = card(u, lng(c.body, "id"));
            u.cards.forEach(x -> x.addProperty("defaultForBooking", x == card));
            return null;
        });
        r.put("card/delete", c -> {
            User u = c.user();
            for (JsonElement id : array(c.body, "ids")) {
                JsonObject card = card(u, id.getAsLong());
                if (s.bookings.usesCard(u, card.get("token").getAsString())) {
                    throw refuse("This card pays for a booking that isn't finished yet");
                }
                u.cards.remove(card);
            }
            if (!u.cards.isEmpty() && u.cards.stream().noneMatch(x -> x.get("defaultForBooking").getAsBoolean())) {
                u.cards.get(0).addProperty("defaultForBooking", true);
            }
            return null;
        });
        r.put("card/paymentSession", c -> {
            c.user();
            double amount = BookingServer.dbl(c.body, "amount", 0);
            if (amount <= 0 || !"GBP".equals(str(c.body, "currency"))) {
                throw refuse("A payment session needs an amount above zero in GBP");
            }
            return text("ps_" + token(12));
        });
        r.put("card/voidReceipt", c -> {
            c.user();
            String receipt = str(c.body, "receipt");
            if (receipt == null) {
                return obj("errorMessage", "There is no receipt to void");
            }
            outbox.add(obj("channel", "log", "to", "payments", "text", "void of receipt " + receipt + ": " + str(c.body, "comment")));
            return obj("errorMessage", null);
        });
        r.put("addresses/update", c -> {
            User u = c.user();
            JsonObject a = c.body;
            if (str(a, "details", "address") == null || str(a, "latitude") == null || str(a, "longitude") == null) {
                throw refuse("A favourite needs an address and a position");
            }
            Long id = lng(a, "id");
            JsonObject old = id == null ? null : favourite(u, id, false);
            JsonObject fav = obj("id", old != null ? id : nextAddressId++, "details", str(a, "details", "address"),
                    "alias", str(a, "alias"), "notes", str(a, "notes"),
                    "latitude", a.get("latitude").getAsDouble(), "longitude", a.get("longitude").getAsDouble(),
                    "typeOrdinal", a.has("typeOrdinal") && !a.get("typeOrdinal").isJsonNull() ? a.get("typeOrdinal").getAsInt() : -1,
                    "addrId", str(a, "addrId"), "placeId", str(a, "placeId"), "meetingPlaceId", str(a, "meetingPlaceId"),
                    "sourceType", str(a, "sourceType"), "clientAddressId", lng(a, "clientAddressId"), "meetingPlaceTypeName", null);
            if (old != null) {
                u.favourites.set(u.favourites.indexOf(old), fav);
            } else {
                u.favourites.add(fav);
            }
            return text(fav.get("id").getAsString());
        });
        r.put("addresses/delete1", c -> {
            User u = c.user();
            u.favourites.remove(favourite(u, lng(c.body, "id"), true));
            return null;
        });
    }

    // ------------------------------------------------------------------ login and sessions

    User authenticate(JsonObject auth) {
        String login = str(auth, "login"), password = str(auth, "password"), account = str(auth, "accountNumber");
        User u = login == null ? null : users.values().stream()
                .filter(x -> x.login.equalsIgnoreCase(login) && sameAccount(x.accountNumber, account)).findFirst().orElse(null);
        if (u == null || password == null) {
            throw new Fail(401, "WRONG_CREDENTIALS", "Wrong e-mail, account number or password");
        }
        if (u.profile == BUSINESS && !businessAccount(u).get("active").getAsBoolean()) {
            throw new Fail(403, "INACTIVE_ACCOUNT", "The account " + u.accountNumber + " is closed. Please call us.");
        }
        if (u.code != null && s.now() < u.codeUntil && password.equals(u.code)) {
            setPassword(u, password);
            u.code = null;
            u.active = true;
        }
        if (u.hash == null || !u.hash.equals(hash(u.salt, password))) {
            throw new Fail(401, "WRONG_CREDENTIALS", "Wrong e-mail, account number or password");
        }
        if (!u.active) {
            throw new Fail(403, "ACCOUNT_IS_NOT_ACTIVATED", "This account isn't activated yet: open the link we e-mailed to " + u.email);
        }
        return u;
    }

    String openSession(User u) {
        String token = token(16);
        sessions.put(token, u.id);
        return token;
    }

    User sessionUser(String token) {
        Long id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    private static boolean sameAccount(String mine, String given) {
        if (mine == null || given == null || given.isEmpty()) {
            return mine == null && (given == null || given.isEmpty());
        }
        return mine.equalsIgnoreCase(given) || (given.length() >= 6 && mine.toUpperCase().endsWith(given.toUpperCase()));
    }

    // ------------------------------------------------------------------ registration, activation, reminders

    private Object register(BookingServer.Call c) {
        JsonObject b = c.body;
        String email = checkEmail(str(b, "email"));
        String accountNumber = str(b, "accountNumber");
        JsonObject account = accountNumber == null ? null : businessAccount(accountNumber);
        User u = pendingUser(email, account == null ? PRIVATE : BUSINESS,
                account == null ? null : account.get("accountNumber").getAsString());
        u.fullname = str(b, "fullname") == null ? u.fullname : str(b, "fullname");
        u.phone = str(b, "phone") == null ? u.phone : checkPhone(str(b, "phone"));
        String password = str(b, "password");
        if (password != null || u.profile == BUSINESS) {
            setPassword(u, checkPassword(password, str(b, "confirmPassword")));
        }
        String anonymous = str(b, "anonymousUserLogin");
        users.values().stream().filter(x -> x.profile == ANONYMOUS && x.login.equals(anonymous)).findFirst()
                .ifPresent(anon -> s.bookings.moveBookings(anon.id, u.id));
        if (u.profile == BUSINESS) {
            u.linkToken = token(12);
            u.linkUntil = s.now() + LINK_LIFE;
            String link = s.link() + "v2/user/activate?code=" + u.linkToken;
            outbox.add(obj("channel", "email", "to", email, "code", u.linkToken, "link", link,
                    "text", "Welcome to " + account.get("name").getAsString() + "'s bookings. Activate your profile: " + link));
        } else {
            sendCode(u, "registration");
        }
        return obj("mobileNotificationTextTemplate", SMS_TEMPLATE);
    }

    /** The activation link of a business registration: activates the profile, then hands over to the app. */
    String activate(String token) {
        User u = users.values().stream().filter(x -> token != null && token.equals(x.linkToken) && !x.active).findFirst().orElse(null);
        boolean ok = u != null && s.now() < u.linkUntil;
        if (ok) {
            u.active = true;
            u.linkToken = null;
        }
        return "Profile " + (ok ? "activated" : "not activated: the link is wrong or has expired") + ". Open in the app: "
                + scheme() + "://register?success=" + ok + (ok ? "&accountNumber=" + last6(u.accountNumber) + "&login=" + u.login : "");
    }

    private Object remind(BookingServer.Call c) {
        User u = users.values().stream().filter(x -> x.profile != ANONYMOUS && x.active && matches(x.email, c.body)
                        && (x.accountNumber == null || c.body.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive()
                        && sameAccount(x.accountNumber, e.getValue().getAsString()))))
                .min((x, y) -> Integer.compare(y.profile, x.profile))
                .orElseThrow(() -> refuse("No profile uses this e-mail"));
        u.linkToken = token(12);
        u.linkUntil = s.now() + LINK_LIFE;
        String link = scheme() + "://resetPassword?success=true&confirmationCode=" + u.linkToken + "&login=" + u.login
                + "&accountNumber=" + (u.accountNumber == null ? "" : last6(u.accountNumber));
        outbox.add(obj("channel", "email", "to", u.email, "code", u.linkToken, "link", link, "text", "Set a new password: " + link));
        return null;
    }

    private void sendCode(User u, String why) {
        u.code = String.format("%06d", random.nextInt(1_000_000));
        u.codeUntil = s.now() + CODE_LIFE;
        outbox.add(obj("channel", "sms", "to", u.phone, "code", u.code, "link", null,
                "text", SMS_TEMPLATE.replace("<VerificationCode>", u.code) + " (" + why + ")"));
    }

    /** A new profile for the e-mail, or the one not yet activated (registering again resends the code). */
    private User pendingUser(String email, int profile, String accountNumber) {
        User u = find(email, profile, accountNumber);
        if (u != null && u.active) {
            throw refuse("This e-mail is already registered");
        }
        if (u == null) {
            u = newUser(profile, email);
            u.accountNumber = accountNumber;
        }
        u.email = email;
        return u;
    }

    private User newUser(int profile, String login) {
        User u = new User(nextUserId++, profile);
        u.login = login;
        users.put(u.id, u);
        return u;
    }

    private User find(String email, int profile, String accountNumber) {
        return users.values().stream().filter(x -> x.profile == profile && email.equalsIgnoreCase(x.email)
                && Objects.equals(x.accountNumber, accountNumber)).findFirst().orElse(null);
    }

    private static boolean matches(String value, JsonObject body) {
        return value != null && body.entrySet().stream().anyMatch(e -> e.getValue().isJsonPrimitive()
                && e.getValue().getAsString().replace(" ", "").equalsIgnoreCase(value.replace(" ", "")));
    }

    private String checkEmail(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw refuse("Enter a valid e-mail address");
        }
        return email;
    }

    private String checkPhone(String phone) {
        String rule = s.catalogue.getAsJsonObject("settings").get("phoneRegexp").getAsString();
        if (phone == null || !phone.matches(rule)) {
            throw refuse(s.catalogue.getAsJsonObject("settings").get("phoneErrorMessage").getAsString());
        }
        return phone;
    }

    private static String checkPassword(String password, String confirm) {
        if (password == null || password.length() < 6) {
            throw refuse("The password needs at least 6 characters");
        }
        if (!password.equals(confirm)) {
            throw refuse("The passwords don't match");
        }
        return password;
    }

    private void setPassword(User u, String password) {
        u.salt = token(8);
        u.hash = hash(u.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String scheme() {
        return s.catalogue.get("deepLinkScheme").getAsString();
    }

    private static String last6(String accountNumber) {
        return accountNumber.substring(Math.max(0, accountNumber.length() - 6));
    }

    // ------------------------------------------------------------------ business accounts

    JsonObject businessAccount(String number) {
        JsonObject a = number == null ? null : businessAccounts.get(number.toUpperCase());
        if (a == null || !a.get("active").getAsBoolean()) {
            throw refuse("There is no account " + (number == null ? "" : number));
        }
        return a;
    }

    private JsonObject businessAccount(User u) {
        return businessAccounts.get(u.accountNumber.toUpperCase());
    }

    /** The user's business account, or null for personal and anonymous profiles. */
    JsonObject account(User u) {
        return u.profile == BUSINESS ? businessAccount(u) : null;
    }

    void dropDefaultReference(String accountNumber, String referenceType) {
        for (JsonElement e : array(businessAccounts.get(accountNumber.toUpperCase()), "referenceTypes")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(referenceType)) {
                e.getAsJsonObject().remove("defaultReference");
            }
        }
    }

    JsonArray referenceTypes(JsonObject account) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(account, "referenceTypes")) {
            JsonObject t = e.getAsJsonObject();
            Long defaultId = lng(t, "defaultReference");
            JsonObject def = null;
            for (JsonElement ref : array(t, "references")) {
                if (defaultId != null && ref.getAsJsonObject().get("id").getAsLong() == defaultId) {
                    def = obj("referenceTypeId", t.get("id"), "referenceValueId", defaultId, "name", ref.getAsJsonObject().get("refname"));
                }
            }
            out.add(obj("id", t.get("id"), "name", t.get("name"), "mandatory", t.get("mandatory"),
                    "mustBeInList", t.get("mustBeInList"), "activityStatus", "CURRENT", "defaultReference", def));
        }
        return out;
    }

    /** Payment methods allowed to the profile: the account's for business, card and cash otherwise. */
    List<Integer> allowedMops(User u) {
        List<Integer> mops = new ArrayList<>();
        if (u.profile == BUSINESS) {
            array(businessAccount(u), "mops").forEach(m -> mops.add(m.getAsInt()));
        } else {
            mops.add(MOP_CREDIT);
            mops.add(MOP_CASH);
        }
        return mops;
    }

    JsonArray mops(User u) {
        JsonArray out = new JsonArray();
        List<Integer> allowed = allowedMops(u);
        for (int code : new int[]{MOP_ACCOUNT, MOP_CREDIT, MOP_CASH}) {
            out.add(obj("id", code, "allowed", allowed.contains(code)));
        }
        return out;
    }

    JsonObject settings(User u) {
        JsonObject settings = s.catalogue.getAsJsonObject("settings").deepCopy();
        List<Integer> mops = allowedMops(u);
        settings.addProperty("availableMops", mops.toString().replace(" ", ""));
        settings.addProperty("defaultMOP", String.valueOf(mops.contains(MOP_ACCOUNT) ? MOP_ACCOUNT : MOP_CASH));
        if (u.profile == BUSINESS && secureAccounts.contains(u.accountNumber.toUpperCase())) {
            settings.add("registrationParams", obj("token", "reg_" + u.accountNumber, "judoId", "100-" + u.id));
            settings.add("paymentParams", obj("token", "pay_" + u.accountNumber, "judoId", "100-" + u.id));
            settings.addProperty("individualCCPreAuthEnabled", "true");
        }
        return settings;
    }

    // ------------------------------------------------------------------ profile, cards, favourites

    JsonObject contact(User u) {
        JsonObject account = account(u);
        JsonObject loyalty = s.catalogue.getAsJsonObject("loyalty");
        JsonArray cards = new JsonArray();
        u.cards.forEach(cards::add);
        return obj("id", u.id, "fullname", u.fullname, "email", u.email,
                "accountName", account == null ? null : account.get("name"),
                "mobilePhone", u.phone, "landlinePhone", null, "phoneForBooking", u.phone,
                "gratuitiesSettings", obj("useAccountSettings", account != null,
                        "account", obj("percentage", 0, "fixAmount", 0), "contact", obj("percentage", 0, "fixAmount", 0)),
                "defaultCreditCard", u.cards.stream().filter(x -> x.get("defaultForBooking").getAsBoolean()).findFirst().orElse(null),
                "creditCards", cards,
                "loyaltyCard", u.profile == ANONYMOUS ? null : obj("number", "VM" + u.id, "balance", loyalty.get("balance"),
                        "programName", loyalty.get("programName"), "programDescription", loyalty.get("programDescription"),
                        "minimumPayment", loyalty.get("minimumPayment")));
    }

    /** Stores a card by its token only: the number is cut to its last four digits and the security code dropped. */
    private Object addCard(BookingServer.Call c) {
        User u = c.user();
        JsonObject b = c.body;
        String digits = Objects.requireNonNullElse(str(b, "number"), "").replaceAll("[^0-9]", "");
        String token = str(b, "token");
        if (token == null && (digits.length() < 12 || digits.length() > 19 || !luhn(digits))) {
            throw refuse("The card number isn't valid");
        }
        String date = str(b, "date");
        Long expiry = date == null || !date.matches("\\d{2} \\d{4}") ? null
                : BookingServer.parseDate("01/" + date.replace(' ', '/') + " 00:00");
        java.util.Calendar end = java.util.Calendar.getInstance(BookingServer.ZONE);
        if (expiry != null) {
            end.setTimeInMillis(expiry);
            end.add(java.util.Calendar.MONTH, 1);
        }
        if (expiry == null || end.getTimeInMillis() <= s.now()) {
            throw refuse("The card has expired or its expiry date is missing");
        }
        int type = str(b, "type") != null && !"0".equals(str(b, "type")) ? Integer.parseInt(str(b, "type")) : cardType(digits);
        boolean first = u.cards.isEmpty();
        boolean makeDefault = first || BookingServer.bool(b, "defaultForBooking");
        if (makeDefault) {
            u.cards.forEach(x -> x.addProperty("defaultForBooking", false));
        }
        String last4 = digits.length() >= 4 ? digits.substring(digits.length() - 4) : digits;
        JsonObject card = obj("id", u.nextCardId++, "number", "************" + last4, "type", type, "date", date,
                "defaultForBooking", makeDefault, "name", str(b, "name"), "postcode", str(b, "postcode"), "save", true,
                "billingAddress", str(b, "billingAddress"), "token", token != null ? token : "tok_" + token(10),
                "consumerReference", Objects.requireNonNullElse(str(b, "consumerReference"), "user" + u.id),
                "is3dsV2", BookingServer.bool(b, "is3dsV2"), "receiptId", str(b, "receiptId"), "secureCode", null,
                "cardAddress", null);
        u.cards.add(card);
        return card;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** CreditCardType codes: AMEX 1, MASTERCARD 2, VISA_DELTA 4, DISCOVER 5, DINERS_CLUB 6, JCB 7, UNKNOWN 0. */
    private static int cardType(String n) {
        if (n.matches("3[47].*")) return 1;
        if (n.matches("(5[1-5]|2[2-7]).*")) return 2;
        if (n.startsWith("4")) return 4;
        if (n.matches("6(011|5).*")) return 5;
        if (n.matches("3(0[0-5]|[68]).*")) return 6;
        if (n.startsWith("35")) return 7;
        return 0;
    }

    JsonObject card(User u, Long id) {
        return u.cards.stream().filter(x -> id != null && x.get("id").getAsLong() == id).findFirst()
                .orElseThrow(() -> refuse("No such card"));
    }

    private JsonObject favourite(User u, Long id, boolean required) {
        JsonObject fav = u.favourites.stream().filter(x -> id != null && x.get("id").getAsLong() == id).findFirst().orElse(null);
        if (fav == null && required) {
            throw refuse("No such favourite address");
        }
        return fav;
    }
}
