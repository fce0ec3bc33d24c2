// Stands in for the maker's booking server, which can't be had: a small working server on 127.0.0.1 that answers
// the app's WsUser, WsBooking, WsAddresses and WsCard calls (base URL = the property_server_link preference + "v2/")
// from data kept in memory, plus the data files beside this class (addresses, what3words places, flights, accounts,
// services with their rates). Run: java stubs.bookingserver.BookingServer [port]   (default 8089)
package stubs.bookingserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public final class BookingServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** The app's default property_timezone; every "dd/MM/yyyy HH:mm" date on the wire is in it. */
    static final TimeZone ZONE = TimeZone.getTimeZone("Europe/London");
    static final String SESSION_COOKIE = "SESSION";

    final JsonObject catalogue = load("services.json").getAsJsonObject();
    final Places places = new Places(this);
    final Accounts accounts = new Accounts(this);
    final Bookings bookings = new Bookings(this);
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    /** Added to the wall clock, so a caller can let time pass without waiting. */
    private long clockOffset;
    boolean log;

    interface Handler {
        Object handle(Call call);
    }

    public static void main(String[] args) throws IOException {
        BookingServer server = new BookingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        server.log = true;
        System.out.println("Booking server on " + server.link() + "  (app: property_server_link=" + server.link() + ")");
    }

    /** Binds 127.0.0.1 on the port (0 picks a free one) and starts serving. */
    public BookingServer(int port) throws IOException {
        accounts.routes(routes);
        bookings.routes(routes);
        places.routes(routes);
        routes.put("everything/get", this::everything);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's property_server_link preference. */
    public String link() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Lets the given time pass at once: bookings move on as if it had been waited for. */
    public synchronized void passTime(long millis) {
        clockOffset += millis;
    }

    /** Moves a booking to its next status now (the "when told" way), returning the new status. */
    public synchronized String advance(long bookingId) {
        return bookings.advance(bookingId);
    }

    /** A driver accepts a booking ahead of its pickup (the driver-search workflow); it stays booked. */
    public synchronized void accept(long bookingId) {
        bookings.accept(bookingId);
    }

    /**
     * Cards of one business account go through 3-D Secure from now on: its users' booking settings carry the
     * payment service's registration and payment ids, and card bookings are pre-authorised.
     */
    public synchronized void secureCards(String accountNumber) {
        accounts.secureAccounts.add(accountNumber.toUpperCase());
    }

    /** The named reference type of a business account has no default reference from now on: new bookings leave it empty. */
    public synchronized void dropDefaultReference(String accountNumber, String referenceType) {
        accounts.dropDefaultReference(accountNumber, referenceType);
    }

    /** A booking as its owner's app reads it (status, driver, rating...). */
    public synchronized JsonObject booking(long bookingId) {
        return bookings.record(bookingId);
    }

    /** Messages (e-mails and SMS) the server has sent, newest last: links and codes for activation and resets. */
    public synchronized List<JsonObject> outbox() {
        return List.copyOf(accounts.outbox);
    }

    /** Delivery receipts the app sent for push messages (booking/updatePushNotificationStatus bodies), oldest first. */
    public synchronized List<JsonObject> deliveries() {
        return List.copyOf(bookings.deliveries);
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Call call = null;
        int status = 200;
        String reply;
        try {
            call = new Call(this, ex, readBody(ex));
            reply = GSON.toJson(dispatch(call, path));
        } catch (Fail f) {
            status = f.status;
            reply = GSON.toJson(f.status == 200 ? envelope(call, null, f)
                    : obj("message", f.getMessage(), "type", f.type, "needToShowCallUsOption", f.status >= 500));
        } catch (Page p) {
            status = p.status;
            reply = p.getMessage();
        } catch (JsonParseException | IllegalStateException | ClassCastException | NumberFormatException e) {
            status = 400;
            reply = GSON.toJson(obj("message", "Malformed request: " + e.getMessage(), "type", "BAD_REQUEST",
                    "needToShowCallUsOption", false));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = GSON.toJson(obj("message", "Server error: " + e, "type", "SERVER_ERROR", "needToShowCallUsOption", true));
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> " + status);
        }
        if (call != null && call.newSession != null) {
            ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession + "; Path=/; HttpOnly");
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.startsWith("{") || reply.startsWith("[")
                ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, status == 304 ? -1 : bytes.length);
        if (status != 304) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            return text.isEmpty() || text.equals("null") ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private JsonElement dispatch(Call call, String path) {
        synchronized (this) {
            if (path.startsWith("/v2/")) {
                String name = path.substring(4);
                if (name.startsWith("booking/longRecord/")) {
                    return envelope(call, bookings.longRecord(call, Long.parseLong(name.substring(19))), null);
                }
                if (name.equals("user/activate")) {
                    throw new Page(200, accounts.activate(call.query("code")));
                }
                Handler handler = routes.get(name);
                if (handler == null || !call.ex.getRequestMethod().equals("POST")) {
                    throw new Fail(404, "NOT_FOUND", "No such endpoint: " + name);
                }
                return envelope(call, handler.handle(call), null);
            }
            if (path.equals("/outbox")) {
                return GSON.toJsonTree(accounts.outbox);
            }
            if (path.startsWith("/advance/")) {
                throw new Page(200, bookings.advance(Long.parseLong(path.substring(9))));
            }
            if (path.startsWith("/accept/")) {
                accept(Long.parseLong(path.substring(8)));
                throw new Page(200, "accepted");
            }
            if (path.startsWith("/secure/")) {
                secureCards(path.substring(8));
                throw new Page(200, "3-D Secure on");
            }
            if (path.startsWith("/track/")) {
                throw new Page(200, bookings.trackingText(Long.parseLong(path.substring(7))));
            }
            throw new Page(404, "Not found");
        }
    }

    /** WsResponse: the five keys ResponseDeserializer needs are always present; data is always an array. */
    private JsonObject envelope(Call call, Object result, Fail failure) {
        JsonArray data = new JsonArray();
        if (result instanceof Collection<?> list) {
            list.forEach(item -> data.add(GSON.toJsonTree(item)));
        } else if (result != null) {
            data.add(GSON.toJsonTree(result));
        }
        return obj("successful", failure == null,
                "message", failure == null ? null : failure.getMessage(),
                "type", failure == null ? null : failure.type,
                "data", data,
                "warning", call == null ? null : call.warning,
                "startIndex", call == null ? 0 : call.startIndex,
                "totalRecords", call == null || call.total < 0 ? data.size() : call.total,
                "needToShowCallUsOption", false);
    }

    // ------------------------------------------------------------------ everything/get

    private Object everything(Call c) {
        JsonObject b = c.body;
        Accounts.User u = bool(b, "forceLogin") ? c.login(b.getAsJsonObject("authRequest")) : c.user();
        JsonObject account = accounts.account(u);
        JsonObject e = new JsonObject();
        e.add("profile", bool(b, "needCurrentUserInfo") ? accounts.contact(u) : null);
        JsonObject bookingRequest = object(b, "bookingRequest");
        if (bookingRequest != null) {
            bookings.list(c, u, bookingRequest, e);
        }
        e.add("accountServices", bool(b, "needAccountServices") ? bookings.services(u, true) : null);
        e.add("contactServices", bool(b, "needContactServices") ? bookings.services(u, false) : null);
        e.add("addresses", object(b, "addressRequest") != null ? page(u.favourites, object(b, "addressRequest")) : null);
        e.add("specialAddresses", object(b, "specialAddressesRequest") != null ? places.meetingPlaces() : null);
        e.add("accountAddresses", object(b, "accountAddressesRequest") != null ? places.accountAddresses(account) : null);
        e.add("jobExtras", bool(b, "needExtras") ? catalogue.get("extras") : null);
        e.add("accountMops", bool(b, "needAccountMops") ? accounts.mops(u) : null);
        e.add("jobRatingQuestions", bool(b, "needJobRatingQuestions") ? catalogue.get("ratingQuestions") : null);
        e.add("referenceTypes", object(b, "referenceTypeRequest") != null ? accounts.referenceTypes(account) : null);
        e.add("bookingSettings", bool(b, "needBookingSettings") ? accounts.settings(u) : null);
        e.addProperty("serverTimeInMilliseconds", now());
        e.addProperty("timestampOfNewestSpecial", 1001);
        if (!e.has("timestampOfNewestBooking")) {
            e.addProperty("timestampOfNewestBooking", 0);
        }
        return e;
    }

    /** Applies a WsRequest's startIndex/count (sorted by id, newest first unless sortDir is "asc"). */
    static JsonArray page(List<JsonObject> items, JsonObject request) {
        List<JsonObject> sorted = new java.util.ArrayList<>(items);
        sorted.sort(java.util.Comparator.comparingLong(o -> o.get("id").getAsLong()));
        if (!"asc".equalsIgnoreCase(str(request, "sortDir"))) {
            java.util.Collections.reverse(sorted);
        }
        int start = (int) dbl(request, "startIndex", 0);
        int count = (int) dbl(request, "count", 100);
        JsonArray out = new JsonArray();
        sorted.stream().skip(start).limit(count).forEach(out::add);
        return out;
    }

    // ------------------------------------------------------------------ one request

    static final class Call {
        final BookingServer server;
        final HttpExchange ex;
        final JsonObject body;
        JsonObject warning;
        long startIndex;
        long total = -1;
        String newSession;

        Call(BookingServer server, HttpExchange ex, JsonObject body) {
            this.server = server;
            this.ex = ex;
            this.body = body;
        }

        /** The session's user; a missing or unknown session is a 401, which makes the app log in again. */
        Accounts.User user() {
            String cookies = ex.getRequestHeaders().getFirst("Cookie");
            if (cookies != null) {
                for (String part : cookies.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) {
                        Accounts.User user = server.accounts.sessionUser(kv[1]);
                        if (user != null) {
                            return user;
                        }
                    }
                }
            }
            throw new Fail(401, "SESSION_EXPIRED", "Your session has expired. Please log in again.");
        }

        /** Checks the credentials and opens a session, whose cookie goes out with the reply. */
        Accounts.User login(JsonObject authenticationInfo) {
            Accounts.User user = server.accounts.authenticate(authenticationInfo);
            newSession = server.accounts.openSession(user);
            return user;
        }

        String query(String name) {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String part : q.split("&")) {
                    String[] kv = part.split("=", 2);
                    if (kv[0].equals(name) && kv.length == 2) {
                        return java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
    }

    /** A refusal: status 200 gives {successful:false, message, type}; any other status gives the error body. */
    static final class Fail extends RuntimeException {
        final int status;
        final String type;

        Fail(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
        }
    }

    /** A plain-text reply outside the JSON protocol (links opened in a browser, helper pages). */
    static final class Page extends RuntimeException {
        final int status;

        Page(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    static Fail refuse(String message) {
        return new Fail(200, "VALIDATION", message);
    }

    // ------------------------------------------------------------------ JSON and date helpers

    static JsonElement load(String name) {
        InputStream in = BookingServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("data file missing from the class path: " + name);
        }
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Builds an object from key/value pairs; a null value is written as JSON null. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement j ? j : GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** The first of the keys that holds a non-empty primitive, as text. */
    static String str(JsonObject o, String... keys) {
        for (String key : keys) {
            JsonElement e = o == null ? null : o.get(key);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().trim().isEmpty()) {
                return e.getAsString().trim();
            }
        }
        return null;
    }

    static Long lng(JsonObject o, String... keys) {
        String s = str(o, keys);
        return s == null ? null : (long) Double.parseDouble(s);
    }

    static double dbl(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        return s == null ? fallback : Double.parseDouble(s);
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        f.setTimeZone(ZONE);
        f.setLenient(false);
        return f;
    }

    static String date(long millis) {
        return format().format(new java.util.Date(millis));
    }

    /** Parses "dd/MM/yyyy HH:mm"; null when absent, a refusal when malformed. */
    static Long parseDate(String s) {
        if (s == null) {
            return null;
        }
        try {
            return format().parse(s).getTime();
        } catch (ParseException e) {
            throw refuse("Unreadable date: " + s + " (expected dd/MM/yyyy HH:mm)");
        }
    }
}
