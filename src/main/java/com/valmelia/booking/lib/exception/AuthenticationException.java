/*
 * A CommunicationException subtype that ExceptionRenderer always renders as the unauthorized
 * message, whatever its codes. Its Builder creates an instance wrapping the given cause when there
 * is one, and one without a cause otherwise.
 */
package com.valmelia.booking.lib.exception;

public class AuthenticationException extends CommunicationException {

    public static class Builder extends ExceptionBuilder<AuthenticationException> {

        @Override
        protected AuthenticationException createInstance(Throwable ex) {
            return ex != null ? new AuthenticationException(ex) : new AuthenticationException();
        }
    }

    public AuthenticationException() {
    }

    public AuthenticationException(Throwable throwable) {
        super(throwable);
    }

    public AuthenticationException(String message) {
        super(message);
    }

}
