/*
 * A ValidationException that also carries the set of References the failure concerns. Its Builder
 * stores the set given to ref() and places it on the instance it creates, alongside the codes,
 * message and type set by build().
 */
package com.valmelia.booking.lib.exception;

import com.valmelia.booking.lib.model.Reference;

import java.util.HashSet;
import java.util.Set;

public class ReferenceValidationException extends ValidationException {

    public static class Builder extends ExceptionBuilder<ReferenceValidationException> {

        private Set<Reference> references;

        @Override
        protected ReferenceValidationException createInstance(Throwable ex) {
            // The builder's set replaces the field's empty default, so if ref() was never called
            // the field ends up null rather than empty.
            ReferenceValidationException exception = ex != null ? new ReferenceValidationException(ex) : new ReferenceValidationException();
            exception.references = references;
            return exception;
        }

        /**
         * The set is stored as given and later handed to the exception without copying.
         */
        public ReferenceValidationException.Builder ref(Set<Reference> references) {
            this.references = references;
            return this;
        }
    }

    /**
     * Only instances made with a constructor keep this empty default.
     */
    private Set<Reference> references = new HashSet<Reference>();

    public ReferenceValidationException() {
    }

    public ReferenceValidationException(String detailMessage) {
        super(detailMessage);
    }

    public ReferenceValidationException(Throwable throwable) {
        super(throwable);
    }

    public Set<Reference> getReferences() {
        return references;
    }

    public void setReferences(Set<Reference> references) {
        this.references = references;
    }
}
