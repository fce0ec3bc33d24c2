// Part of the stand-in for the maker's booking server (see BookingServer): address search by text (with a
// spelling correction) and by point over addresses.json, what3words over w3w.json, flight look-ups over
// flights.json, and the geometry (distances, routes) the bookings use.
package stubs.bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.bookingserver.BookingServer.array;
import static stubs.bookingserver.BookingServer.date;
import static stubs.bookingserver.BookingServer.dbl;
import static stubs.bookingserver.BookingServer.obj;
import static stubs.bookingserver.BookingServer.refuse;
import static stubs.bookingserver.BookingServer.str;

final class Places {

    private final BookingServer s;
    private final List<JsonObject> addresses = new ArrayList<>();
    private final Map<Long, JsonObject> byId = new LinkedHashMap<>();
    private final Map<String, JsonObject> w3w = new LinkedHashMap<>();
    private final List<JsonObject> flights = new ArrayList<>();
    private final Set<String> vocabulary = new LinkedHashSet<>();

    Places(BookingServer server) {
        this.s = server;
        for (JsonElement e : BookingServer.load("addresses.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            addresses.add(a);
            byId.put(a.get("id").getAsLong(), a);
            vocabulary.addAll(words(a.get("details").getAsString()));
        }
        BookingServer.load("w3w.json").getAsJsonArray().forEach(e -> w3w.put(e.getAsJsonObject().get("words").getAsString(), e.getAsJsonObject()));
        BookingServer.load("flights.json").getAsJsonArray().forEach(e -> flights.add(e.getAsJsonObject()));
    }

    void routes(Map<String, BookingServer.Handler> r) {
        r.put("addresses/getAddressesForLocation", c -> {
            double lat = dbl(c.body, "latitude", 0), lng = dbl(c.body, "longitude", 0);
            List<JsonObject> out = new ArrayList<>();
            addresses.stream().filter(a -> distance(a, lat, lng) <= 1.0)
                    .sorted(Comparator.comparingDouble(a -> distance(a, lat, lng))).limit(10).forEach(a -> out.add(address(a)));
            return out;
        });
        r.put("addresses/searchlistWithCorrection", c -> search(str(c.body, "pattern"), c.body));
        r.put("addresses/clarifyW3WAddress", c -> {
            String words = String.valueOf(str(c.body, "address")).replace("/", "").trim().toLowerCase(Locale.ROOT);
            JsonObject place = w3w.get(words);
            if (place == null) {
                throw refuse("///" + words + " is not a known what3words address");
            }
            double lat = place.get("latitude").getAsDouble(), lng = place.get("longitude").getAsDouble();
            JsonObject a = reverse(lat, lng);
            a.addProperty("details", "///" + words + ", " + a.get("details").getAsString());
            a.addProperty("sourceType", "W3W");
            return a;
        });
        r.put("booking/getFlightNearestDatesWithDepartureAirportList", c -> {
            Map<String, JsonArray> byAirport = new LinkedHashMap<>();
            for (JsonObject f : flights(str(c.body, "flightNumber"))) {
                JsonArray dates = byAirport.computeIfAbsent(departureAirport(f), k -> new JsonArray());
                times(f, s.now(), 3).forEach(t -> dates.add(date(t)));
            }
            JsonArray airports = new JsonArray();
            byAirport.forEach((name, dates) -> airports.add(obj("dates", dates, "departureAirportName", name)));
            return obj("airports", airports);
        });
        r.put("booking/validateFlightDate", this::validateFlight);
        r.put("booking/flightDetails", c -> {
            JsonArray trips = new JsonArray();
            for (JsonObject f : flights(str(c.body, "flightNumber"))) {
                JsonArray dates = new JsonArray();
                times(f, s.now(), 3).forEach(t -> dates.add(obj("date", date(t), "delay", f.get("delay"))));
                trips.add(obj("dates", dates, "type", f.get("direction"), "meetingPlace", address(byId.get(f.get("airport").getAsLong())),
                        "counterpartAirport", f.get("counterpart")));
            }
            return obj("trips", trips);
        });
    }

    // ------------------------------------------------------------------ addresses

    /** An address of the list as the app reads it (Address, via AddressAdapterFactory: the text is "details"). */
    JsonObject address(JsonObject a) {
        long id = a.get("id").getAsLong();
        return obj("id", id, "addrId", "A" + id, "placeId", String.valueOf(id), "notes", str(a, "notes"),
                "meetingPlaceId", a.has("meetingPlaceTypeName") ? "MP" + id : null,
                "latitude", a.get("latitude"), "longitude", a.get("longitude"), "sourceType", "SERVER",
                "meetingPlaceTypeName", str(a, "meetingPlaceTypeName"), "clientAddressId", null, "alias", str(a, "alias"),
                "details", a.get("details"), "typeOrdinal", a.has("typeOrdinal") ? a.get("typeOrdinal").getAsInt() : -1);
    }

    /** Reverse geocoding: the listed address within 250 m, otherwise the point itself, named after the nearest address. */
    JsonObject reverse(double lat, double lng) {
        JsonObject nearest = addresses.stream().min(Comparator.comparingDouble(a -> distance(a, lat, lng))).orElseThrow();
        double km = distance(nearest, lat, lng);
        if (km <= 0.25) {
            return address(nearest);
        }
        String text = String.format(Locale.ROOT, "%.5f, %.5f", lat, lng) + (km <= 2 ? " (near " + nearest.get("details").getAsString() + ")" : "");
        return obj("id", null, "addrId", null, "placeId", null, "notes", null, "meetingPlaceId", null, "latitude", lat,
                "longitude", lng, "sourceType", "SERVER", "meetingPlaceTypeName", null, "clientAddressId", null,
                "alias", null, "details", text, "typeOrdinal", -1);
    }

    JsonArray meetingPlaces() {
        JsonArray out = new JsonArray();
        addresses.stream().filter(a -> a.has("meetingPlaceTypeName")).forEach(a -> out.add(address(a)));
        return out;
    }

    JsonArray accountAddresses(JsonObject account) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array(account, "addresses")) {
            JsonObject a = address(byId.get(e.getAsJsonObject().get("id").getAsLong()));
            a.add("alias", e.getAsJsonObject().get("alias"));
            out.add(a);
        }
        return out;
    }

    /**
     * Every word of the pattern must start a word of the address. With no match, each unknown word is replaced by
     * the closest word of the list (at most two edits) and the corrected search is offered as well.
     */
    private JsonObject search(String pattern, JsonObject at) {
        List<String> query = words(pattern == null ? "" : pattern);
        if (query.isEmpty()) {
            throw refuse("Type part of an address");
        }
        JsonArray original = find(query, at);
        List<String> corrected = new ArrayList<>();
        for (String w : query) {
            corrected.add(vocabulary.stream().anyMatch(v -> v.startsWith(w)) ? w
                    : vocabulary.stream().filter(v -> edits(v, w) <= 2).min(Comparator.comparingInt(v -> edits(v, w))).orElse(w));
        }
        boolean correction = original.isEmpty() && !corrected.equals(query);
        JsonArray better = correction ? find(corrected, at) : new JsonArray();
        correction = better.size() > 0;
        return obj("originalQueryResult", original, "correctedQueryResult", better,
                "queryCorrectionMessage", correction ? "Showing results for \"" + String.join(" ", corrected) + "\"" : null,
                "queryCorrectionAvailable", correction);
    }

    private JsonArray find(List<String> query, JsonObject at) {
        double lat = dbl(at, "latitude", s.catalogue.getAsJsonObject("zone").get("latitude").getAsDouble());
        double lng = dbl(at, "longitude", s.catalogue.getAsJsonObject("zone").get("longitude").getAsDouble());
        JsonArray out = new JsonArray();
        addresses.stream().filter(a -> query.stream().allMatch(q -> words(a.get("details").getAsString()).stream().anyMatch(w -> w.startsWith(q))))
                .sorted(Comparator.comparingDouble(a -> distance(a, lat, lng))).limit(20).forEach(a -> out.add(address(a)));
        return out;
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).replace("'", "").split("[^a-z0-9]+")) {
            if (!w.isEmpty()) {
                out.add(w);
            }
        }
        return out;
    }

    private static int edits(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) row[j] = j;
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int up = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1), diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = up;
            }
        }
        return row[b.length()];
    }

    // ------------------------------------------------------------------ flights

    private List<JsonObject> flights(String number) {
        String n = number == null ? "" : number.replace(" ", "").toUpperCase(Locale.ROOT);
        List<JsonObject> out = flights.stream().filter(f -> f.get("number").getAsString().equals(n)).toList();
        if (out.isEmpty()) {
            throw refuse("Flight " + n + " is not in the schedule");
        }
        return out;
    }

    private String departureAirport(JsonObject f) {
        return "ARRIVAL".equals(f.get("direction").getAsString()) ? f.get("counterpart").getAsString()
                : byId.get(f.get("airport").getAsLong()).get("details").getAsString();
    }

    /** The flight's next scheduled times (daily, London time) from twelve hours before the given time. */
    private List<Long> times(JsonObject f, long from, int count) {
        String[] hm = f.get("time").getAsString().split(":");
        Calendar day = Calendar.getInstance(BookingServer.ZONE);
        day.setTimeInMillis(from - 12 * 3600_000L);
        day.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        day.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<Long> out = new ArrayList<>();
        while (out.size() < count) {
            if (day.getTimeInMillis() >= from - 12 * 3600_000L) {
                out.add(day.getTimeInMillis());
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /**
     * The flight landing (or leaving) nearest the given date, its status from the delay, and a warning when the
     * booking's airport (airportName) is not the flight's.
     */
    private Object validateFlight(BookingServer.Call c) {
        String number = str(c.body, "flightNumber"), airportName = str(c.body, "airportName");
        long when = java.util.Objects.requireNonNullElse(BookingServer.parseDate(str(c.body, "flightDate")), s.now());
        JsonObject best = null;
        long bestTime = 0;
        for (JsonObject f : flights(number)) {
            for (long t : times(f, when, 2)) {
                if (best == null || Math.abs(t - when) < Math.abs(bestTime - when)) {
                    best = f;
                    bestTime = t;
                }
            }
        }
        if (Math.abs(bestTime - when) > 12 * 3600_000L) {
            throw refuse("Flight " + number + " doesn't fly on that date");
        }
        int delay = best.get("delay").getAsInt();
        JsonObject airport = address(byId.get(best.get("airport").getAsLong()));
        String airportText = airport.get("details").getAsString();
        if (airportName != null && !airportText.toLowerCase(Locale.ROOT).contains(airportName.toLowerCase(Locale.ROOT))) {
            c.warning = obj("warningMessage", "Flight " + number + " uses " + airportText + ", not " + airportName + ". Change the pickup?",
                    "negativeButton", "Keep", "positiveButton", "Change", "warningType", "PROBLEM_WITH_FLIGHT_CHECKER");
        }
        return obj("flightStatus2", delay >= 15 ? "DELAYED" : delay <= -5 ? "EARLY" : "ON_TIME",
                "departureAirportName", departureAirport(best), "arrivalAirport", airport, "flightDelay", delay,
                "scheduledDateTime", date(bestTime));
    }

    // ------------------------------------------------------------------ geometry

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static double distance(JsonObject a, double lat, double lng) {
        return km(a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble(), lat, lng);
    }

    /** A drawn route through the points: each leg cut into pieces of about 200 m, as {lat, lng} records. */
    static JsonArray route(List<double[]> points) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            if (i > 0) {
                double[] q = points.get(i - 1);
                int pieces = (int) Math.min(50, Math.max(1, km(q[0], q[1], p[0], p[1]) / 0.2));
                for (int k = 1; k < pieces; k++) {
                    out.add(obj("lat", q[0] + (p[0] - q[0]) * k / pieces, "lng", q[1] + (p[1] - q[1]) * k / pieces));
                }
            }
            out.add(obj("lat", p[0], "lng", p[1]));
        }
        return out;
    }

    static double pathKm(List<double[]> points) {
        double total = 0;
        for (int i = 1; i < points.size(); i++) {
            total += km(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        return total;
    }

    /** The point a fraction (0..1) of the way along the path. */
    static double[] along(List<double[]> points, double fraction) {
        double target = pathKm(points) * Math.max(0, Math.min(1, fraction));
        for (int i = 1; i < points.size(); i++) {
            double[] q = points.get(i - 1), p = points.get(i);
            double leg = km(q[0], q[1], p[0], p[1]);
            if (target <= leg && leg > 0) {
                return new double[]{q[0] + (p[0] - q[0]) * target / leg, q[1] + (p[1] - q[1]) * target / leg};
            }
            target -= leg;
        }
        return points.get(points.size() - 1);
    }

    static double heading(double[] from, double[] to) {
        double y = Math.sin(Math.toRadians(to[1] - from[1])) * Math.cos(Math.toRadians(to[0]));
        double x = Math.cos(Math.toRadians(from[0])) * Math.sin(Math.toRadians(to[0]))
                - Math.sin(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.cos(Math.toRadians(to[1] - from[1]));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
