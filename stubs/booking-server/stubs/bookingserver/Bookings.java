// Part of the stand-in for the maker's booking server (see BookingServer): bookings, their prices (route distance,
// the service's rates, extras, gratuities, vouchers, VAT), the fleet of services.json and the status a booking
// moves through as time passes or when told: booked, allocated, on_route, arrived, in_progress, completed.
package stubs.bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

import static stubs.bookingserver.BookingServer.array;
import static stubs.bookingserver.BookingServer.bool;
import static stubs.bookingserver.BookingServer.date;
import static stubs.bookingserver.BookingServer.dbl;
import static stubs.bookingserver.BookingServer.lng;
import static stubs.bookingserver.BookingServer.obj;
import static stubs.bookingserver.BookingServer.object;
import static stubs.bookingserver.BookingServer.refuse;
import static stubs.bookingserver.BookingServer.round2;
import static stubs.bookingserver.BookingServer.str;

final class Bookings {

    /** BookingStatus wire names, in the order a booking moves through them. */
    static final String[] FLOW = {"booked", "allocated", "on_route", "arrived", "in_progress", "completed"};

    static final class Job {
        final long id;
        long userId;
        JsonObject json;
        long created, edited, pickupAt;
        /** When the booking starts moving: status i is reached at t0 + offset[i]. */
        long t0;
        boolean asap, quote, noDrivers, checkedIn, accepted;
        String finalStatus;
        long finalAt;
        JsonObject vehicle, rating;
        double[] vehicleStart;
        List<double[]> stops = new ArrayList<>();

        Job(long id, long userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final BookingServer s;
    private final Map<Long, Job> jobs = new LinkedHashMap<>();
    private final Map<Long, double[]> vehicleHome = new LinkedHashMap<>();
    private final long[] offset = new long[FLOW.length];
    final List<JsonObject> deliveries = new ArrayList<>();
    private long nextId = 70001, nextStopId = 90001;

    Bookings(BookingServer server) {
        this.s = server;
        JsonObject timeline = s.catalogue.getAsJsonObject("timeline");
        for (int i = 1; i < FLOW.length; i++) {
            offset[i] = offset[i - 1] + timeline.get(FLOW[i]).getAsLong() * 1000;
        }
        for (JsonElement v : s.catalogue.getAsJsonArray("fleet")) {
            JsonObject o = v.getAsJsonObject();
            vehicleHome.put(o.get("id").getAsLong(), new double[]{o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble()});
        }
    }

    void routes(Map<String, BookingServer.Handler> r) {
        put(r, "booking/update", this::update);
        put(r, "booking/getPrice2", c -> price(c.user(), c.body, false, null));
        put(r, "booking/cancel2", this::cancel);
        put(r, "booking/cmCheck", c -> {
            JsonObject service = service(lng(c.body, "vehicleId"));
            return capacity(service, Objects.requireNonNullElse(BookingServer.parseDate(str(c.body, "pickupDateTime")), s.now()), null);
        });
        put(r, "booking/checkBookingAvailability", c -> {
            double lat = dbl(c.body, "latitude", 0), lng = dbl(c.body, "longitude", 0);
            JsonObject service = lng(c.body, "reference") == null ? null : service(lng(c.body, "reference"));
            int[] eta = eta(service, lat, lng);
            boolean zoneBlock = !inZone(lat, lng), asap = !"false".equals(str(c.body, "asap"));
            JsonObject cm = service == null || asap ? obj("hardLimitExceeded", false, "blockBooking", false, "warning", null)
                    : capacity(service, Objects.requireNonNullElse(BookingServer.parseDate(str(c.body, "bookingDate")), s.now()), null);
            // The app sets its fifth argument (the request's useASAPForwardsTime) when it wants the point's address.
            boolean address = !"false".equals(str(c.body, "useASAPForwardsTime"));
            return obj("address", address ? s.places.reverse(lat, lng) : null, "zoneBlock", zoneBlock,
                    "responseTime", eta == null ? null : eta[1], "responseTimeLower", eta == null ? null : eta[0],
                    "responseBlock", asap && eta == null && !zoneBlock, "cmHardLimitExceeded", cm.get("hardLimitExceeded"),
                    "cmBlock", cm.get("blockBooking"), "warning", cm.get("warning"));
        });
        put(r, "booking/checkDropAvailability", c -> {
            double lat = dbl(c.body, "latitude", 0), lng = dbl(c.body, "longitude", 0);
            return obj("address", s.places.reverse(lat, lng), "zoneBlock", !inZone(lat, lng));
        });
        put(r, "booking/getResponseTime", c -> {
            int[] eta = eta(service(lng(c.body, "vehicleType")), dbl(c.body, "pickupLatitude", 0), dbl(c.body, "pickupLongitude", 0));
            return obj("responseTime", eta == null ? null : eta[1], "responseTimeLower", eta == null ? null : eta[0]);
        });
        put(r, "booking/loadVehicles", c -> {
            double lat = dbl(c.body, "pickupLatitude", 0), lng = dbl(c.body, "pickupLongitude", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : freeVehicles(service(lng(c.body, "vehicleType")), lat, lng)) {
                double[] p = position(v, s.now());
                out.add(obj("id", v.get("id"), "latitude", p[0], "longitude", p[1], "heading", heading(v)));
            }
            return out;
        });
        put(r, "booking/findRoute2", c -> {
            List<double[]> points = new ArrayList<>();
            array(c.body, "routePoints").forEach(p -> points.add(new double[]{p.getAsJsonObject().get("lat").getAsDouble(),
                    p.getAsJsonObject().get("lng").getAsDouble()}));
            return list(Places.route(points));
        });
        put(r, "booking/getBookingRoute", c -> list(Places.route(own(c, lng(c.body, "id")).stops)));
        put(r, "booking/getVehicleInfo", this::vehicleInfo);
        put(r, "booking/getSuggestedInfo", c -> {
            Job job = own(c, lng(c.body, "bookingId"));
            if (job.finalStatus != null) {
                throw refuse("The booking is " + job.finalStatus);
            }
            return obj("estPickupDate", date(job.t0 + offset[3]));
        });
        put(r, "booking/getBookingPhotos", c -> {
            Job job = own(c, lng(c.body, "id"));
            boolean allowed = "true".equals(str(s.catalogue.getAsJsonObject("settings"), "allowDriverPhotoOnBookingApp"));
            return obj("driverPhoto", allowed && job.vehicle != null ? photo(job.vehicle.getAsJsonObject("driver").get("id").getAsLong()) : null);
        });
        put(r, "booking/ready", c -> {
            Job job = own(c, lng(c.body, "bookingId"));
            if (job.finalStatus != null || index(job, s.now()) > 3) {
                throw refuse("The booking is already " + status(job));
            }
            job.checkedIn = true;
            if (index(job, s.now()) == 3) {
                job.t0 = s.now() - offset[4];
            }
            job.edited = s.now();
            return null;
        });
        put(r, "booking/resumeWait", c -> {
            Job job = own(c, lng(c.body, "id"));
            if (!job.noDrivers) {
                throw refuse("The booking is " + status(job) + ", there is nothing to try again");
            }
            job.finalStatus = null;
            job.noDrivers = false;
            job.t0 = Math.max(s.now(), job.asap ? 0 : job.pickupAt - offset[3]);
            job.edited = s.now();
            return null;
        });
        put(r, "booking/updatePickupTime", c -> {
            Job job = own(c, lng(c.body, "bookingId"));
            if (job.finalStatus != null || index(job, s.now()) > 0) {
                throw refuse("The pickup time can't change once a driver is allocated");
            }
            Long when = BookingServer.parseDate(str(c.body, "jobDate"));
            if (when != null && when < s.now()) {
                throw refuse("The pickup time has passed");
            }
            job.json.addProperty("date", when == null ? "ASAP" : date(when));
            job.json.addProperty("dateType", when == null ? "ASAP" : "PICKUP");
            schedule(job, when);
            job.edited = s.now();
            return null;
        });
        put(r, "booking/receipt", c -> {
            Job job = own(c, lng(c.body, "bookingId"));
            String email = str(c.body, "email");
            if (email == null || !email.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")) {
                throw refuse("Enter a valid e-mail address");
            }
            if (!"completed".equals(job.finalStatus) && !"coa".equals(job.finalStatus)) {
                throw refuse("The receipt is ready once the ride is over");
            }
            JsonObject priced = job.json.getAsJsonObject("pricingResult");
            s.accounts.outbox.add(obj("channel", "email", "to", email, "code", null, "link", null, "text", "Receipt for booking " + job.id
                    + ": " + job.json.get("service").getAsString() + ", " + priced.get("distance") + " km, net " + priced.get("netPrice")
                    + ", VAT " + priced.get("vatPrice") + ", total " + priced.get("totalPrice") + " GBP"));
            return null;
        });
        put(r, "booking/survey", this::rate);
        put(r, "booking/findReferences", c -> {
            long type = Objects.requireNonNull(lng(c.body, "referenceTypeId"), "referenceTypeId");
            String pattern = Objects.requireNonNullElse(str(c.body, "pattern"), "").toLowerCase();
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement t : array(s.accounts.account(c.user()), "referenceTypes")) {
                if (t.getAsJsonObject().get("id").getAsLong() == type) {
                    array(t.getAsJsonObject(), "references").forEach(ref -> {
                        if (ref.getAsJsonObject().get("refname").getAsString().toLowerCase().contains(pattern)) {
                            out.add(ref.getAsJsonObject());
                        }
                    });
                }
            }
            return out;
        });
        put(r, "booking/updatePushNotificationStatus", c -> {
            deliveries.add(BookingServer.copy(c.body));
            return null;
        });
        put(r, "booking/cancelQuote", c -> {
            Job job = own(c, lng(c.body, "id"));
            if (!job.quote) {
                throw refuse("Booking " + job.id + " is not a quote");
            }
            jobs.remove(job.id);
            return null;
        });
        put(r, "booking/confirmQuote", c -> {
            Job job = own(c, lng(c.body, "jobId"));
            Accounts.User u = c.user();
            JsonObject card = u.cards.stream().filter(x -> x.get("token").getAsString().equals(str(c.body, "cardToken"))).findFirst()
                    .orElseThrow(() -> refuse("Pay with one of your cards"));
            if (!job.quote || str(c.body, "receiptId") == null) {
                throw refuse("Booking " + job.id + " is not a quote waiting for a payment receipt");
            }
            job.quote = false;
            job.json.add("creditCard", card);
            job.json.addProperty("receiptId", str(c.body, "receiptId"));
            job.created = job.edited = s.now();
            schedule(job, job.asap ? null : job.pickupAt);
            return view(job);
        });
        BookingServer.Handler complete = c -> {
            Job job = own(c, lng(c.body, "bookingId", "id", "jobId"));
            if (!"completed".equals(job.finalStatus)) {
                throw refuse("The booking is " + status(job));
            }
            if (str(c.body, "gratuitiesPercentage") != null) {
                job.json.addProperty("gratuitiesPercentage", lng(c.body, "gratuitiesPercentage"));
                job.json = price(c.user(), job.json, false, job);
            }
            job.edited = s.now();
            return view(job);
        };
        put(r, "booking/confirmCompletion", complete);
        put(r, "booking/confirmCompletionWithDefaultGrats", complete);
    }

    /** Every booking handler first brings all bookings up to the current time. */
    private void put(Map<String, BookingServer.Handler> r, String name, BookingServer.Handler h) {
        r.put(name, c -> {
            settleAll();
            return h.handle(c);
        });
    }

    private static List<JsonElement> list(JsonArray a) {
        List<JsonElement> out = new ArrayList<>();
        a.forEach(out::add);
        return out;
    }

    // ------------------------------------------------------------------ status over time

    private void schedule(Job job, Long pickupAt) {
        job.asap = pickupAt == null;
        job.pickupAt = pickupAt == null ? s.now() : pickupAt;
        job.t0 = job.asap ? s.now() : Math.max(s.now(), pickupAt - offset[3]);
    }

    /** Index in FLOW reached by now (final bookings stay where they ended). */
    private int index(Job job, long now) {
        if (job.quote) {
            return 0;
        }
        int i = 0;
        while (i + 1 < FLOW.length && now >= job.t0 + offset[i + 1]) {
            i++;
        }
        return i;
    }

    String status(Job job) {
        return job.finalStatus != null ? job.finalStatus : FLOW[index(job, s.now())];
    }

    /** Gives allocated bookings their vehicle (earliest first) and ends the ones that reached the end. */
    private void settleAll() {
        long now = s.now();
        List<Job> open = jobs.values().stream().filter(j -> j.finalStatus == null && !j.quote)
                .sorted(Comparator.comparingLong(j -> j.t0)).toList();
        for (Job job : open) {
            int i = index(job, now);
            if (i >= 1 && job.vehicle == null) {
                double[] pickup = job.stops.get(0);
                List<JsonObject> free = freeVehicles(serviceOf(job), pickup[0], pickup[1]);
                if (free.isEmpty()) {
                    job.finalStatus = "cancelled";
                    job.noDrivers = true;
                    job.finalAt = job.t0 + offset[1];
                    continue;
                }
                job.vehicleStart = position(free.get(0), now);
                job.vehicle = free.get(0);
            }
            if (i == FLOW.length - 1) {
                job.finalStatus = "completed";
                job.finalAt = job.t0 + offset[i];
                vehicleHome.put(job.vehicle.get("id").getAsLong(), job.stops.get(job.stops.size() - 1));
            }
        }
    }

    /** The booking as its owner reads it, settled to now. */
    JsonObject record(long id) {
        settleAll();
        return view(jobs.get(id));
    }

    /** A driver accepts the booking ahead of its pickup (driver search): it stays booked. */
    void accept(long id) {
        jobs.get(id).accepted = true;
        jobs.get(id).edited = s.now();
    }

    /** The booking's next status now (for people and tests); the reply says where it got to. */
    String advance(long id) {
        Job job = jobs.get(id);
        if (job == null) {
            return "no booking " + id;
        }
        settleAll();
        int i = index(job, s.now());
        if (job.finalStatus == null && !job.quote) {
            job.t0 = s.now() - offset[i + 1];
            settleAll();
        }
        return status(job);
    }

    private long lastUpdate(Job job) {
        int i = index(job, s.now());
        long statusTime = job.finalStatus != null ? job.finalAt : i > 0 ? job.t0 + offset[i] : 0;
        return Math.max(job.edited, statusTime);
    }

    String trackingText(long id) {
        Job job = jobs.get(id);
        settleAll();
        return job == null ? "No booking " + id : "Booking " + id + ": " + status(job)
                + (job.vehicle == null ? "" : ", " + job.vehicle.get("makeAndModel").getAsString() + " " + job.vehicle.get("regNumber").getAsString());
    }

    // ------------------------------------------------------------------ the fleet

    /** The unfinished booking the vehicle serves, or null when it is free. */
    private Job busyWith(JsonObject vehicle) {
        return jobs.values().stream().filter(j -> j.finalStatus == null && j.vehicle != null
                && j.vehicle.get("id").getAsLong() == vehicle.get("id").getAsLong()).findFirst().orElse(null);
    }

    /** Where a vehicle is: driving to the pickup, along the route, or circling near its last stop when free. */
    private double[] position(JsonObject v, long now) {
        Job j = busyWith(v);
        if (j != null) {
            int i = index(j, now);
            double[] pickup = j.stops.get(0);
            return switch (i) {
                case 1 -> j.vehicleStart;
                case 2 -> Places.along(List.of(j.vehicleStart, pickup), (now - j.t0 - offset[2]) / (double) (offset[3] - offset[2]));
                case 3 -> pickup;
                default -> Places.along(j.stops, (now - j.t0 - offset[4]) / (double) (offset[5] - offset[4]));
            };
        }
        double[] home = vehicleHome.get(v.get("id").getAsLong());
        double angle = 2 * Math.PI * ((now / 600_000.0) + v.get("id").getAsLong() / 7.0);
        return new double[]{home[0] + 0.002 * Math.cos(angle), home[1] + 0.003 * Math.sin(angle)};
    }

    private double heading(JsonObject v) {
        return Places.heading(position(v, s.now() - 5000), position(v, s.now()));
    }

    /** Free vehicles of the service (any service when null) within reach of the point, nearest first. */
    private List<JsonObject> freeVehicles(JsonObject service, double lat, double lng) {
        double reach = s.catalogue.get("vehicleReachKm").getAsDouble();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalogue.getAsJsonArray("fleet")) {
            JsonObject v = e.getAsJsonObject();
            double[] p = position(v, s.now());
            if (busyWith(v) == null && (service == null || v.get("service").getAsLong() == service.get("id").getAsLong())
                    && Places.km(p[0], p[1], lat, lng) <= reach) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparingDouble(v -> Places.km(position(v, s.now())[0], position(v, s.now())[1], lat, lng)));
        return out;
    }

    /** Minutes for the nearest free vehicle to reach the point, as {lower, upper}; null when none can. */
    private int[] eta(JsonObject service, double lat, double lng) {
        List<JsonObject> free = freeVehicles(service, lat, lng);
        if (free.isEmpty()) {
            return null;
        }
        double[] p = position(free.get(0), s.now());
        int minutes = (int) Math.ceil(Places.km(p[0], p[1], lat, lng) * roadFactor() / speed() * 60);
        return new int[]{Math.max(1, minutes - 2), Math.max(3, minutes + 2)};
    }

    private boolean inZone(double lat, double lng) {
        JsonObject zone = s.catalogue.getAsJsonObject("zone");
        return Places.km(zone.get("latitude").getAsDouble(), zone.get("longitude").getAsDouble(), lat, lng) <= zone.get("radiusKm").getAsDouble();
    }

    private double roadFactor() {
        return s.catalogue.get("roadFactor").getAsDouble();
    }

    private double speed() {
        return s.catalogue.get("speedKmh").getAsDouble();
    }

    /** Capacity management: bookings of the service within half an hour of the time against its hourly capacity. */
    private JsonObject capacity(JsonObject service, long when, Job except) {
        long taken = jobs.values().stream().filter(j -> j != except && j.finalStatus == null && !j.quote && serviceOf(j) == service
                && Math.abs(j.pickupAt - when) < 30 * 60_000L).count();
        int cap = service.get("capacityPerHour").getAsInt();
        boolean hard = service.get("checkCapacityManagement").getAsBoolean() && taken >= cap;
        String name = service.get("name").getAsString();
        String warning = hard ? "No " + name + " is free at that time" : taken == cap - 1 ? "Only one " + name + " is left at that time" : null;
        return obj("hardLimitExceeded", hard, "blockBooking", hard && service.get("blockOnHardLimit").getAsBoolean(), "warning", warning);
    }

    // ------------------------------------------------------------------ services

    JsonObject service(Long id) {
        for (JsonElement e : s.catalogue.getAsJsonArray("services")) {
            if (id != null && e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw refuse("There is no service " + id);
    }

    private JsonObject serviceOf(Job job) {
        return service(Long.parseLong(job.json.get("service").getAsString()));
    }

    private List<JsonObject> allowedServices(Accounts.User u) {
        JsonObject account = s.accounts.account(u);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.catalogue.getAsJsonArray("services")) {
            JsonObject service = e.getAsJsonObject();
            boolean allowed = account == null ? service.get("public").getAsBoolean()
                    : array(account, "services").contains(service.get("id"));
            if (allowed) {
                out.add(service);
            }
        }
        return out;
    }

    /** BookingService records: a business profile gets its account's services, others get the contact (public) ones. */
    JsonArray services(Accounts.User u, boolean accountServices) {
        JsonArray out = new JsonArray();
        if (accountServices == (u.profile == Accounts.BUSINESS)) {
            allowedServices(u).forEach(service -> out.add(serviceRecord(service)));
        }
        return out;
    }

    private static JsonObject serviceRecord(JsonObject service) {
        return obj("id", service.get("id"), "type", service.get("type"), "name", service.get("name"),
                "checkCapacityManagement", service.get("checkCapacityManagement"), "hideDriverInfoOnWebTracking", false,
                "supportDeliveryConfirmation", false, "maxSeats", service.get("maxSeats"), "description", service.get("description"),
                "serviceParameters", service.get("serviceParameters"), "icon", service.get("type"));
    }

    // ------------------------------------------------------------------ pricing and validation

    /**
     * The booking as sent, checked and priced: journey = max(minimum fare, base + per km + per minute) over the
     * stops' distance (straight legs times the road factor), or the hourly rate for an as-directed booking; then
     * extras, gratuities, the voucher and VAT. For a booking to be made (create) the method of payment, the card and
     * the account's references are checked too.
     */
    private JsonObject price(Accounts.User u, JsonObject in, boolean create, Job job) {
        JsonObject b = in.deepCopy();
        b.remove("idGeneratedByClient");
        b.remove("source");
        JsonObject record = object(b, "serviceRecord");
        Long serviceId = record != null && str(record, "id") != null ? lng(record, "id") : lng(b, "service");
        JsonObject service = allowedServices(u).stream().filter(x -> x.get("id").getAsLong() == Objects.requireNonNullElse(serviceId, -1L))
                .findFirst().orElseThrow(() -> refuse("Choose one of the services offered to you"));
        b.add("serviceRecord", serviceRecord(service));
        b.addProperty("service", service.get("id").getAsString());

        List<JsonObject> stops = new ArrayList<>();
        array(b, "stops").forEach(e -> stops.add(e.getAsJsonObject()));
        stops.sort(Comparator.comparingInt(st -> st.get("type").getAsInt()));
        JsonArray ordered = new JsonArray();
        stops.forEach(ordered::add);
        b.add("stops", ordered);
        if (stops.isEmpty() || stops.get(0).get("type").getAsInt() != 0) {
            throw refuse("The booking needs a pickup address");
        }
        List<double[]> points = new ArrayList<>();
        for (JsonObject stop : stops) {
            if (str(stop, "latitude") == null || str(stop, "longitude") == null) {
                throw refuse("Every stop needs a position");
            }
            points.add(new double[]{stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble()});
        }
        if (!inZone(points.get(0)[0], points.get(0)[1])) {
            throw refuse("We don't pick up there: the pickup is outside our area");
        }
        boolean directed = bool(b, "directed"), unknownDestination = bool(b, "destinationUnknown");
        if (create && points.size() < 2 && !directed && !unknownDestination) {
            throw refuse("Choose where to go");
        }
        int passengers = 1 + (int) dbl(b, "additionalPassengers", 0);
        if (passengers > service.get("maxSeats").getAsInt()) {
            throw refuse("A " + service.get("name").getAsString() + " takes at most " + service.get("maxSeats").getAsInt() + " passengers");
        }

        String dateText = str(b, "date");
        boolean asap = dateText == null || "ASAP".equals(dateText) || "ASAP".equals(str(b, "dateType"));
        int[] eta = eta(service, points.get(0)[0], points.get(0)[1]);
        long pickupAt = asap ? s.now() + (eta == null ? 0 : eta[0] * 60_000L) : BookingServer.parseDate(dateText);
        if (!asap && pickupAt < s.now() - 5 * 60_000L && (job == null || job.pickupAt != pickupAt)) {
            throw refuse("The pickup time has passed");
        }
        if (create && job == null && asap && eta == null) {
            throw refuse("No " + service.get("name").getAsString() + " is free near the pickup now. Try again later or book for later.");
        }
        JsonObject cm = capacity(service, pickupAt, job);
        if (create && cm.get("blockBooking").getAsBoolean()) {
            throw refuse(cm.get("warning").getAsString());
        }

        double km = round2(Places.pathKm(points) * roadFactor());
        double minutes = km / speed() * 60;
        double journey = directed ? service.get("hourly").getAsDouble() * Math.max(1, dbl(b, "hoursForDirectedJob", 1))
                : Math.max(service.get("minimumFare").getAsDouble(), service.get("baseFare").getAsDouble()
                + service.get("perKm").getAsDouble() * km + service.get("perMinute").getAsDouble() * minutes);
        journey = round2(journey);
        JsonArray details = new JsonArray();
        details.add(obj("name", "Journey", "price", journey, "type", "BASE_PRICE_FOR_GRATS"));
        details.add(obj("name", service.get("name").getAsString(), "price", journey, "type", "ITEM_ELIGIBLE_FOR_GRATS"));
        double extras = 0;
        for (JsonElement e : array(b, "extras")) {
            JsonObject value = e.getAsJsonObject();
            JsonObject extra = extra(lng(value, "extrasId", "id"));
            int count = "NUMERIC".equals(extra.get("type").getAsString()) ? (int) dbl(value, "value", 1) : 1;
            if (count < 0 || count > extra.get("maxValue").getAsInt()) {
                throw refuse(extra.get("name").getAsString() + ": at most " + extra.get("maxValue").getAsInt());
            }
            double cost = round2(count * extra.get("price").getAsDouble());
            extras += cost;
            details.add(obj("name", extra.get("name").getAsString() + (count > 1 ? " x" + count : ""), "price", cost, "type", "ITEM_NON_ELIGIBLE_FOR_GRATS"));
        }
        double grats = round2(journey * dbl(b, "gratuitiesPercentage", 0) / 100);
        if (grats > 0) {
            details.add(obj("name", "Gratuity", "price", grats, "type", "GRATS"));
        }
        double net = journey + extras + grats;
        double vatRate = s.catalogue.get("vatPercent").getAsDouble() / 100;
        JsonObject voucher = voucher(object(b, "voucher"), net);
        double discount = voucher == null || !"OK".equals(str(voucher, "state")) ? 0 : voucher.get("amount").getAsDouble();
        if (voucher != null) {
            voucher.remove("amount");
        }
        net = round2(net - discount);
        double vat = round2(net * vatRate), total = round2(net + vat);
        double loyaltyMinimum = s.catalogue.getAsJsonObject("loyalty").get("minimumPayment").getAsDouble();
        double loyalty = Math.max(0, Math.min(dbl(b, "loyaltyCardAmount", 0),
                Math.min(s.catalogue.getAsJsonObject("loyalty").get("balance").getAsDouble(), total - loyaltyMinimum)));
        total = round2(total - loyalty); // what is left to pay, as the app reads it
        details.add(obj("name", "Total", "price", total, "type", "TOTAL"));
        details.add(obj("name", "Estimate", "price", total, "type", "ESTIMATE"));

        b.add("voucher", voucher);
        b.add("pricingInfo", obj("details", details, "voucherAmountNet", discount, "voucherAmountTotal", round2(discount * (1 + vatRate))));
        b.add("pricingResult", obj("vatPrice", vat, "netPrice", net, "totalPrice", total,
                "meteredPriceEstimate", round2(total * 1.1), "distance", km, "responseTime", eta == null ? null : eta[1]));
        b.addProperty("loyaltyCardAmount", round2(loyalty));
        b.addProperty("journeyTime", String.valueOf(Math.round(minutes)));
        b.addProperty("responseTime", eta == null ? 0 : eta[1]);
        b.addProperty("responseTimeLower", eta == null ? 0 : eta[0]);
        b.addProperty("pickupFrom", date(pickupAt));
        b.addProperty("pickupTo", date(pickupAt + (asap && eta != null ? (eta[1] - eta[0]) * 60_000L : 10 * 60_000L)));
        b.addProperty("lateAllowance", asap && eta != null ? eta[1] - eta[0] : 10);
        b.addProperty("priceVisibilityMode", Integer.parseInt(str(s.catalogue.getAsJsonObject("settings"), "priceVisibilityMode")));
        if (asap) {
            b.addProperty("date", "ASAP");
            b.addProperty("dateType", "ASAP");
        }
        if (create) {
            checkPayment(u, b);
            checkReferences(u, b);
            if (str(b, "phone") == null) b.addProperty("phone", u.phone);
            if (str(b, "email") == null) b.addProperty("email", u.email);
        }
        return b;
    }

    private JsonObject extra(Long id) {
        for (JsonElement e : s.catalogue.getAsJsonArray("extras")) {
            if (id != null && e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw refuse("There is no extra " + id);
    }

    /** The voucher's state: OK (with the amount it takes off the net price), NOT_FOUND or NOT_APPLIED (ended). */
    private JsonObject voucher(JsonObject sent, double net) {
        String code = str(sent, "promoCode");
        if (code == null) {
            return null;
        }
        for (JsonElement e : s.catalogue.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("promoCode").getAsString().equalsIgnoreCase(code)) {
                JsonObject out = v.deepCopy();
                boolean valid = s.now() <= BookingServer.parseDate(v.get("validTo").getAsString());
                double d = v.get("discount").getAsDouble();
                out.addProperty("state", valid ? "OK" : "NOT_APPLIED");
                out.addProperty("amount", round2("PERCENT".equals(v.get("unit").getAsString()) ? net * d / 100 : Math.min(d, net)));
                return out;
            }
        }
        return obj("promoCode", code, "state", "NOT_FOUND", "description", null, "discount", null, "unit", null, "validTo", null, "amount", 0);
    }

    /** mop is a PaymentType code the profile may use; a card payment must name one of the profile's cards. */
    private void checkPayment(Accounts.User u, JsonObject b) {
        List<Integer> allowed = s.accounts.allowedMops(u);
        Long mop = lng(b, "mop");
        if (mop == null) {
            mop = (long) (allowed.contains(Accounts.MOP_ACCOUNT) ? Accounts.MOP_ACCOUNT : Accounts.MOP_CASH);
            b.addProperty("mop", mop);
        }
        if (!allowed.contains(mop.intValue())) {
            throw refuse("This method of payment isn't available to you");
        }
        if (mop == Accounts.MOP_CREDIT) {
            JsonObject sent = object(b, "creditCard");
            String token = str(sent, "token");
            JsonObject card = u.cards.stream().filter(x -> x.get("token").getAsString().equals(token)
                    || (token == null && Objects.equals(lng(sent, "id"), x.get("id").getAsLong()))).findFirst()
                    .orElseThrow(() -> refuse("Choose one of your cards to pay with"));
            b.add("creditCard", card);
        } else {
            b.add("creditCard", null);
        }
    }

    /** Each mandatory reference type of the account needs a reference; a must-be-in-list one takes only listed values. The booking carries the account's reference types. */
    private void checkReferences(Accounts.User u, JsonObject b) {
        JsonObject account = s.accounts.account(u);
        JsonArray checked = new JsonArray();
        for (JsonElement e : array(account, "referenceTypes")) {
            JsonObject type = e.getAsJsonObject();
            long typeId = type.get("id").getAsLong();
            JsonObject given = null;
            for (JsonElement r : array(b, "references")) {
                if (r.getAsJsonObject().get("type").getAsLong() == typeId && str(r.getAsJsonObject(), "refname") != null) {
                    given = r.getAsJsonObject();
                }
            }
            if (given == null) {
                if (type.get("mandatory").getAsBoolean()) {
                    throw refuse(type.get("name").getAsString() + " is required");
                }
                continue;
            }
            String value = str(given, "refname");
            JsonObject listed = null;
            for (JsonElement ref : array(type, "references")) {
                if (ref.getAsJsonObject().get("refname").getAsString().equalsIgnoreCase(value)) {
                    listed = ref.getAsJsonObject();
                }
            }
            if (listed == null && type.get("mustBeInList").getAsBoolean()) {
                throw refuse(type.get("name").getAsString() + ": choose a value from the list");
            }
            checked.add(obj("id", listed == null ? null : listed.get("id"), "type", typeId, "refname", listed == null ? value : listed.get("refname")));
        }
        b.add("references", checked);
        b.add("referenceTypes", s.accounts.referenceTypes(account));
    }

    // ------------------------------------------------------------------ bookings

    private Object update(BookingServer.Call c) {
        Accounts.User u = c.user();
        Long id = lng(c.body, "id");
        Job job = id == null ? null : own(c, id);
        if (job != null && (job.finalStatus != null || index(job, s.now()) > 1)) {
            throw refuse("Booking " + job.id + " is " + status(job) + " and can't be changed any more");
        }
        JsonObject b = price(u, c.body, true, job);
        String dateText = str(b, "date");
        Long pickupAt = "ASAP".equals(dateText) ? null : BookingServer.parseDate(dateText);
        boolean newTime = job == null || job.asap != (pickupAt == null) || (pickupAt != null && pickupAt != job.pickupAt);
        if (job != null && newTime && index(job, s.now()) > 0) {
            throw refuse("The pickup time can't change once a driver is allocated");
        }
        if (job == null) {
            job = new Job(nextId++, u.id);
            job.created = s.now();
            job.quote = bool(c.body, "quote");
            jobs.put(job.id, job);
        }
        b.remove("status");
        b.remove("quote");
        job.json = b;
        job.stops.clear();
        for (JsonElement e : array(b, "stops")) {
            if (str(e.getAsJsonObject(), "id") == null) {
                e.getAsJsonObject().addProperty("id", nextStopId++); // stops are rows of their own (the app keys them by id)
            }
            job.stops.add(new double[]{e.getAsJsonObject().get("latitude").getAsDouble(), e.getAsJsonObject().get("longitude").getAsDouble()});
        }
        if (newTime) {
            schedule(job, pickupAt);
        }
        job.edited = s.now();
        return view(job);
    }

    private Object cancel(BookingServer.Call c) {
        Job job = own(c, lng(c.body, "id"));
        String now = status(job);
        boolean cancelled;
        String message;
        if (now.equals("booked") || now.equals("allocated")) {
            job.finalStatus = "cancelled";
            cancelled = true;
            message = "Booking " + job.id + " is cancelled";
        } else if (now.equals("on_route") || now.equals("arrived")) {
            cancelled = "coa".equals(str(c.body, "status"));
            if (cancelled) {
                job.finalStatus = "coa";
            }
            message = cancelled ? "Booking " + job.id + " is cancelled; a cancellation fee applies"
                    : "The driver is already " + (now.equals("arrived") ? "waiting for you" : "on the way") + ". Cancel anyway? A cancellation fee applies.";
        } else {
            cancelled = false;
            message = "Booking " + job.id + " is " + now + " and can't be cancelled";
        }
        if (cancelled) {
            job.finalAt = job.edited = s.now();
        }
        return obj("cancelled", cancelled, "message", message, "booking", view(job));
    }

    private Object rate(BookingServer.Call c) {
        Job job = own(c, lng(c.body, "bookingId"));
        if (!"completed".equals(job.finalStatus) && !"coa".equals(job.finalStatus)) {
            throw refuse("A booking is rated once the ride is over");
        }
        if (job.rating != null) {
            throw refuse("Booking " + job.id + " is already rated");
        }
        boolean mandatory = "true".equals(str(s.catalogue.getAsJsonObject("settings"), "jobRatingQuestionsMandatory"));
        JsonArray questions = new JsonArray();
        for (JsonElement e : s.catalogue.getAsJsonArray("ratingQuestions")) {
            JsonObject q = e.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement a : array(c.body, "answers")) {
                if (q.get("name").getAsString().equals(str(a.getAsJsonObject(), "name"))) {
                    answer = a.getAsJsonObject();
                }
            }
            if (answer == null) {
                if (mandatory) {
                    throw refuse("Please answer: " + q.get("title").getAsString());
                }
                continue;
            }
            int rating = (int) dbl(answer, "rating", 0);
            String reason = str(answer, "reason");
            if (rating < 1 || rating > 5) {
                throw refuse("Rate from 1 to 5");
            }
            if (rating <= q.get("failRating").getAsInt() && reason == null) {
                throw refuse("Tell us what went wrong: " + q.get("title").getAsString());
            }
            questions.add(obj("isActive", true, "isRequired", mandatory, "name", q.get("name"), "title", q.get("title"), "rating", rating, "reason", reason));
        }
        if (questions.isEmpty()) {
            throw refuse("Rate at least one question");
        }
        job.rating = obj("questions", questions, "comment", str(c.body, "comment"), "isEstimated", true);
        job.edited = s.now();
        return null;
    }

    JsonElement longRecord(BookingServer.Call c, long id) {
        settleAll();
        Job job = own(c, id);
        String since = c.ex.getRequestHeaders().getFirst("If-None-Match");
        if (since != null && since.replace("\"", "").equals(String.valueOf(lastUpdate(job)))) {
            throw new BookingServer.Fail(304, "NOT_MODIFIED", "Not modified");
        }
        return view(job);
    }

    private Object vehicleInfo(BookingServer.Call c) {
        Job job = own(c, lng(c.body, "bookingId"));
        long now = s.now();
        int i = index(job, now);
        boolean moving = job.finalStatus == null && job.vehicle != null;
        double[] p = moving ? position(job.vehicle, now) : null;
        JsonArray route = null;
        if (moving && bool(c.body, "asCustomer") && (i == 2 || i == 4)) {
            List<double[]> ahead = new ArrayList<>();
            ahead.add(p);
            if (i == 2) {
                ahead.add(job.stops.get(0));
            } else {
                double done = Places.pathKm(job.stops) * (now - job.t0 - offset[4]) / (double) (offset[5] - offset[4]);
                for (int k = 1; k < job.stops.size(); k++) {
                    if (Places.pathKm(job.stops.subList(0, k + 1)) > done) {
                        ahead.add(job.stops.get(k));
                    }
                }
            }
            route = Places.route(ahead);
        }
        return obj("bookingRoute", route, "eta", moving && i <= 2 ? (job.t0 + offset[3] - now) / 1000 : null,
                "vehiclePosition", p == null ? null : obj("lat", p[0], "lng", p[1]),
                "heading", moving ? heading(job.vehicle) : null, "status", status(job),
                "echoStatus", (job.vehicle != null || job.accepted) && !job.noDrivers ? "ACCEPTED" : null);
    }

    /** The bookings of a profile for everything/get: "active" or "finished", changed after dataNewerThanTimestamp, paged. */
    void list(BookingServer.Call c, Accounts.User u, JsonObject request, JsonObject everything) {
        settleAll();
        boolean history = "finished".equals(str(request, "status"));
        long newer = Objects.requireNonNullElse(lng(request, "dataNewerThanTimestamp"), 0L);
        List<Job> mine = jobs.values().stream().filter(j -> j.userId == u.id && !j.quote && lastUpdate(j) > newer
                && (history ? j.finalStatus != null : j.finalStatus == null || newer > 0)).toList();
        Comparator<Job> order = "id".equals(str(request, "sortField")) ? Comparator.comparingLong(j -> j.id) : Comparator.comparingLong(j -> j.pickupAt);
        mine = mine.stream().sorted("desc".equalsIgnoreCase(str(request, "sortDir")) ? order.reversed() : order).toList();
        int start = (int) dbl(request, "startIndex", 0), count = (int) dbl(request, "count", 10);
        JsonArray out = new JsonArray();
        mine.stream().skip(start).limit(count).forEach(j -> out.add(view(j)));
        everything.add("bookings", out);
        everything.addProperty("timestampOfNewestBooking", mine.stream().mapToLong(this::lastUpdate).max().orElse(0));
        c.total = mine.size();
        c.startIndex = start;
    }

    void moveBookings(long fromUser, long toUser) {
        jobs.values().stream().filter(j -> j.userId == fromUser).forEach(j -> j.userId = toUser);
    }

    boolean usesCard(Accounts.User u, String token) {
        settleAll();
        return jobs.values().stream().anyMatch(j -> j.userId == u.id && j.finalStatus == null
                && token.equals(str(object(j.json, "creditCard"), "token")));
    }

    private Job own(BookingServer.Call c, Long id) {
        Accounts.User u = c.user();
        Job job = id == null ? null : jobs.get(id);
        if (job == null || job.userId != u.id) {
            throw refuse("There is no booking " + id + " of yours");
        }
        return job;
    }

    /** The booking as the app reads it: what was booked, plus its status, driver, vehicle and position now. */
    private JsonObject view(Job job) {
        long now = s.now();
        JsonObject b = job.json.deepCopy();
        String status = status(job);
        int i = index(job, now);
        b.addProperty("id", job.id);
        b.addProperty("status", status);
        b.addProperty("lastUpdateTimestamp", lastUpdate(job));
        b.addProperty("editable", job.finalStatus == null && i <= 1);
        b.addProperty("cancelable", job.finalStatus == null && i <= 3);
        b.addProperty("isCheckedIn", job.checkedIn);
        b.addProperty("trackingLink", s.link() + "track/" + job.id);
        b.add("rating", job.rating);
        if (i >= 3) {
            b.addProperty("arrivalDate", date(job.t0 + offset[3])); // when the driver reached the pickup
        }
        if (job.asap && ("completed".equals(job.finalStatus) || (job.finalStatus == null && i >= 4))) {
            b.addProperty("date", date(job.t0 + offset[4])); // picked up: an ASAP booking's pickup time from then on
        }
        if (job.quote) {
            b.addProperty("quote", true);
        }
        boolean driverShown = job.vehicle != null && !job.noDrivers && (i >= 1 || job.finalStatus != null);
        if (driverShown) {
            JsonObject v = job.vehicle, d = v.getAsJsonObject("driver");
            b.add("driver", obj("id", d.get("id"), "firstName", d.get("firstName"), "lastName", d.get("lastName"), "phone", d.get("phone")));
            b.add("vehicle", obj("regNumber", v.get("regNumber"), "description", v.get("description"), "makeAndModel", v.get("makeAndModel")));
            double[] p = job.finalStatus == null ? position(v, now) : job.stops.get(job.stops.size() - 1);
            b.add("mappoint", obj("timestamp", date(now), "latitude", p[0], "longitude", p[1], "heading", job.finalStatus == null ? heading(v) : 0));
        }
        for (JsonElement e : array(b, "stops")) {
            JsonObject stop = e.getAsJsonObject();
            boolean pickup = stop.get("type").getAsInt() == 0;
            if (str(stop, "flightNumber") != null) {
                // an airport stop with a flight: a pickup meets an arrival (the passenger is through
                // the e-gates once it has landed), a drop a departure
                b.addProperty("meetingPlaceActionType", pickup ? "ARRIVAL" : "DEPARTURE");
                Long landing = BookingServer.parseDate(str(stop, "scheduledLandingDate"));
                b.addProperty("isEgatePassed", pickup && landing != null && now >= landing);
            }
            boolean done = "completed".equals(job.finalStatus) || (pickup && job.finalStatus == null && i >= 4);
            stop.add("stopStatus", done ? new com.google.gson.JsonPrimitive(pickup ? "POB" : "POD") : null);
            if (pickup) {
                stop.addProperty("eta", job.finalStatus == null && i >= 1 && i <= 2 ? (job.t0 + offset[3] - now) / 1000 : 0);
            }
        }
        return b;
    }

    /** A small square picture in the driver's colour, base64 PNG, standing for the driver's photo. */
    private static String photo(long driverId) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((driverId % 12) / 12f, 0.5f, 0.8f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                boolean head = Math.hypot(x - 32, y - 24) < 13 || (y > 40 && Math.abs(x - 32) < 24 - (64 - y) / 3);
                image.setRGB(x, y, head ? Color.WHITE.getRGB() : colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
