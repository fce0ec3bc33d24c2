package stubs.bookingserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/**
 * The stand-in server over HTTP, as the app's calls reach it: a business user is refused until the
 * e-mailed link activates it, then logs in (session cookie), books, sees the booking in the active
 * list, and can cancel it while booked, but only "cancel anyway" (coa) once the driver is on the way.
 */
public class BookingServerTest {

    private final BookingServer server = new BookingServer(0);
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private int status;

    public BookingServerTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String path, String json) throws Exception {
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(server.link() + "v2/" + path))
                .POST(HttpRequest.BodyPublishers.ofString(json)).build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private JsonObject first(JsonObject envelope) {
        assertTrue(envelope.toString(), envelope.get("successful").getAsBoolean());
        return envelope.getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void registerActivateLogInBookListAndCancel() throws Exception {
        String auth = "{\"login\":\"ann@example.com\",\"password\":\"secret12\",\"accountNumber\":\"NWT100200\"}";
        post("user/prepareForRegistration", "{\"fullname\":\"Ann Lee\",\"email\":\"ann@example.com\",\"phone\":\"+447700900555\","
                + "\"accountNumber\":\"NWT100200\",\"password\":\"secret12\",\"confirmPassword\":\"secret12\"}");
        JsonObject refused = post("auth/login", auth);
        assertEquals(403, status);
        assertEquals("ACCOUNT_IS_NOT_ACTIVATED", refused.get("type").getAsString());

        List<JsonObject> outbox = server.outbox();
        String link = outbox.get(outbox.size() - 1).get("link").getAsString();
        http.send(HttpRequest.newBuilder(URI.create(link)).build(), HttpResponse.BodyHandlers.ofString());
        JsonObject everything = first(post("everything/get", "{\"forceLogin\":true,\"authRequest\":" + auth
                + ",\"needCurrentUserInfo\":true,\"needAccountServices\":true}"));
        assertEquals("Northwind Traders", everything.getAsJsonObject("profile").get("accountName").getAsString());

        String booking = "{\"date\":\"ASAP\",\"service\":\"1\",\"mop\":1,\"references\":[{\"type\":1,\"refname\":\"CC-100 Sales\"}],"
                + "\"stops\":[{\"type\":0,\"latitude\":51.5034,\"longitude\":-0.1276},{\"type\":1,\"latitude\":51.5081,\"longitude\":-0.0759}]}";
        JsonObject priced = first(post("booking/getPrice2", booking));
        JsonObject created = first(post("booking/update", booking));
        assertEquals("booked", created.get("status").getAsString());
        assertEquals(priced.getAsJsonObject("pricingResult").get("totalPrice"), created.getAsJsonObject("pricingResult").get("totalPrice"));
        long id = created.get("id").getAsLong();

        JsonObject active = first(post("everything/get", "{\"bookingRequest\":{\"status\":\"active\",\"startIndex\":0,\"count\":10}}"));
        assertEquals(id, active.getAsJsonArray("bookings").get(0).getAsJsonObject().get("id").getAsLong());

        server.advance(id);
        assertEquals("on_route", server.advance(id));
        JsonObject refusedCancel = first(post("booking/cancel2", "{\"id\":" + id + ",\"status\":\"on_route\"}"));
        assertFalse(refusedCancel.get("cancelled").getAsBoolean());
        JsonObject cancelled = first(post("booking/cancel2", "{\"id\":" + id + ",\"status\":\"coa\"}"));
        assertEquals("coa", cancelled.getAsJsonObject("booking").get("status").getAsString());
    }
}
