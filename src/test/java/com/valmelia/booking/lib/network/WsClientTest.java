/*
 * Tests WsClient's reply handling against a MockWebServer. Before each test, the server's URL is
 * written under the server link preference and the RoboGuice base injector is rebuilt, so the
 * WsClient it returns sends its calls to that server. Each test queues its replies in order, and
 * the server returns them to requests in the order they arrive. takeRequest then returns the
 * recorded requests in that same order, which lets the tests check both the path and the body of
 * each call. The tests cover a successful envelope, an unsuccessful one, an error status with a
 * typed body, and the repeat of a call after a 401.
 */
package com.valmelia.booking.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.Injector;
import com.google.inject.util.Modules;
import com.valmelia.booking.lib.AndroidBookingApp;
import com.valmelia.booking.lib.Configuration;
import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.network.http.response.ReferenceResponseResult;
import com.valmelia.booking.lib.services.GuiceIntegrationModule;
import com.valmelia.booking.lib.services.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import roboguice.RoboGuice;

/**
 * WsClient as the app's injector builds it, against a local HTTP peer.
 */
@RunWith(RobolectricTestRunner.class)
public class WsClientTest {

    /**
     * The success envelope holds a successful flag, a message, a data list with one reference (id
     * 5, refname PO-77), a start index and a total record count.
     */
    private static final String REFERENCES = "{\"successful\":true,\"message\":null,\"data\":"
            + "[{\"id\":5,\"refname\":\"PO-77\"}],\"startIndex\":0,\"totalRecords\":1}";

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and its own queue
     * of replies.
     */
    private final MockWebServer server = new MockWebServer();
    private Injector injector;
    private WsClient client;

    @Before
    public void setUp() throws Exception {
        server.start();
        AndroidBookingApp app = (AndroidBookingApp) RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so the server link is in place before the
        // injector below reads it.
        app.getSharedPreferences(Configuration.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Configuration.PROPERTY_SERVER_LINK, server.url("/api/").toString()).commit();
        // What Injector.init does, again, now that the server link points at the peer.
        injector = RoboGuice.setBaseApplicationInjector(app, RoboGuice.DEFAULT_STAGE,
                RoboGuice.newDefaultRoboModule(app),
                Modules.override(new GuiceIntegrationModule(app)).with(app.makeGuiceModule()));
        // Taken from the rebuilt injector, so the client's base URL is the server's "/api/" path
        // and calls go to paths such as /api/v2/booking/findReferences.
        client = injector.getInstance(WsClient.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse json(int code, String body) {
        // The JSON content type is set on every queued reply, whatever its status code.
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body);
    }

    private static JsonObject body(RecordedRequest request) {
        // readUtf8 consumes the recorded body, so it can be parsed only once for each request.
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    /**
     * Runs one findReferences call that is expected to fail and returns the error behind it.
     * Blocking rethrows the error as a RuntimeException whose cause is the CommunicationException.
     * A cause of any other type makes the cast fail the test, and a call that succeeds ends in the
     * AssertionError below.
     */
    private CommunicationException failure() {
        try {
            client.findReferences(3).toBlocking().single();
        } catch (RuntimeException e) {
            return (CommunicationException) e.getCause();
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void findReferencesPostsTheTypeAndReadsTheEnvelope() throws Exception {
        server.enqueue(json(200, REFERENCES));

        List<ReferenceResponseResult> found = client.findReferences(12).toBlocking().single();

        assertEquals(1, found.size());
        assertEquals(Long.valueOf(5), found.get(0).getId());
        assertEquals("PO-77", found.get(0).getRefname());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/v2/booking/findReferences", request.getPath());
        // The reference type id goes in the JSON body of the POST, not in the URL.
        assertEquals(12, body(request).get("referenceTypeId").getAsLong());
    }

    @Test
    public void unsuccessfulEnvelopeFailsWithItsMessage() {
        // An HTTP 200 whose envelope says successful false still fails, and the envelope's message
        // becomes the exception's message.
        server.enqueue(json(200, "{\"successful\":false,\"message\":\"Unknown reference type\",\"data\":[]}"));

        assertEquals("Unknown reference type", failure().getMessage());
    }

    @Test
    public void errorReplyIsReadByTheErrorParser() {
        server.enqueue(json(409, "{\"message\":\"Too late to edit\",\"type\":\"EDIT_BOOKING_TIMEOUT\","
                + "\"needToShowCallUsOption\":false}"));

        CommunicationException e = failure();

        assertEquals("Too late to edit", e.getMessage());
        // The HTTP status and the body's type field are both kept on the exception, next to the
        // message.
        assertEquals(409, e.getCode());
        assertEquals("EDIT_BOOKING_TIMEOUT", e.getOriginalType());
    }

    @Test
    public void sessionIsRestoredAfter401AndTheCallRepeated() throws Exception {
        LoginManager loginManager = injector.getInstance(LoginManager.class);
        Profile profile = loginManager.getCurrentUser().getProfile();
        // Saved credentials let the client log in again by itself when the server rejects the
        // session.
        loginManager.saveAuthenticationInfo(new AuthenticationInfo("anna@example.com", "secret", null, profile, "android 1"));
        server.enqueue(json(401, "{\"message\":\"Session expired\"}"));
        // The login reply sets a new session cookie, and the repeated call must send that cookie
        // back.
        server.enqueue(json(200, "{\"successful\":true,\"data\":[]}").setHeader("Set-Cookie", "SESSION=s2; Path=/"));
        server.enqueue(json(200, REFERENCES));

        List<ReferenceResponseResult> found = client.findReferences(12).toBlocking().single();

        assertEquals("PO-77", found.get(0).getRefname());
        assertEquals("/api/v2/booking/findReferences", server.takeRequest().getPath());
        RecordedRequest login = server.takeRequest();
        assertEquals("/api/v2/auth/login", login.getPath());
        JsonObject credentials = body(login);
        assertEquals("anna@example.com", credentials.get("login").getAsString());
        assertEquals("secret", credentials.get("password").getAsString());
        RecordedRequest repeated = server.takeRequest();
        assertEquals("/api/v2/booking/findReferences", repeated.getPath());
        // The repeated call carries SESSION=s2, so the cookie from the login reply is stored and
        // sent on the next request.
        assertTrue(repeated.getHeader("Cookie").contains("SESSION=s2"));
    }

    @Test
    public void a401AfterTheSessionIsRestoredEndsWithAnAuthenticationError() throws Exception {
        LoginManager loginManager = injector.getInstance(LoginManager.class);
        Profile profile = loginManager.getCurrentUser().getProfile();
        loginManager.saveAuthenticationInfo(new AuthenticationInfo("anna@example.com", "secret", null, profile, "android 1"));
        server.enqueue(json(401, "{\"message\":\"Session expired\"}"));
        server.enqueue(json(200, "{\"successful\":true,\"data\":[]}").setHeader("Set-Cookie", "SESSION=s2; Path=/"));
        server.enqueue(json(401, "{\"message\":\"Session expired\"}"));
        // Answers for a second login and call, which must not be made.
        server.enqueue(json(200, "{\"successful\":true,\"data\":[]}").setHeader("Set-Cookie", "SESSION=s3; Path=/"));
        // With five replies queued, a count of three shows that after the second 401 the client
        // neither logged in again nor repeated the call.
        server.enqueue(json(200, REFERENCES));

        CommunicationException e = failure();

        assertTrue(e instanceof AuthenticationException);
        // The error is an AuthenticationException carrying the message of the last 401 body.
        assertEquals("Session expired", e.getMessage());
        assertEquals(3, server.getRequestCount());
        assertEquals("/api/v2/booking/findReferences", server.takeRequest().getPath());
        assertEquals("/api/v2/auth/login", server.takeRequest().getPath());
        assertEquals("/api/v2/booking/findReferences", server.takeRequest().getPath());
    }
}
