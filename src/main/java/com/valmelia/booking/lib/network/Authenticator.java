/*
 * Authenticates a user against the server through a WsClient and registers pseudo-anonymous users.
 * Unexpected failures during the auth request come out as CommunicationException.
 */
package com.valmelia.booking.lib.network;

import com.valmelia.booking.lib.exception.AuthenticationException;
import com.valmelia.booking.lib.exception.CommunicationException;
import com.valmelia.booking.lib.log.ApplicationLog;
import com.valmelia.booking.lib.model.AuthenticationInfo;
import com.valmelia.booking.lib.model.Contact;
import com.valmelia.booking.lib.model.Profile;
import com.valmelia.booking.lib.utils.StringUtilities;

import lombok.SneakyThrows;

public class Authenticator {

    private static final String TAG = StringUtilities.tag(Authenticator.class);

    private WsClient client;

    Authenticator(WsClient client) {
        this.client = client;
    }

    /**
     * SneakyThrows lets the checked exceptions below escape without a throws clause.
     */
    @SneakyThrows
    protected Contact authenticate(AuthenticationInfo authenticationInfo) {
        // Fails early only when the info is incomplete and no access token exists; with a token,
        // incomplete info is still sent.
        if (!authenticationInfo.isCorrect() && client.getAccessToken() == null) {
            throw new AuthenticationException();
        }

        //authenticating on server and applying auth
        Contact result;
        try {
            result = client.sendAuthRequest(authenticationInfo);
        } catch (CommunicationException e) {
            // Communication errors pass through unchanged, and any other throwable is logged and
            // wrapped, so callers see only CommunicationException from the request.
            throw e;
        } catch (Throwable e) {
            ApplicationLog.w(TAG, "Something wrong during profile applying", e);
            throw new CommunicationException(e);
        }
        // Reached only after the request returned without throwing.
        authenticationInfo.authenticatedOnServer();

        return result;
    }

    /**
     * Creates and registers a new anonymous profile.
     *
     * @return the registered anonymous profile
     */
    protected AuthenticationInfo registerAnonymous() {
        final AuthenticationInfo authenticationInfo = client.registerPseudoAnonymousUser();
        // The registered info is tagged with the anonymous profile before it is returned.
        authenticationInfo.setProfile(Profile.ANONYMOUS);
        return authenticationInfo;
    }

}
