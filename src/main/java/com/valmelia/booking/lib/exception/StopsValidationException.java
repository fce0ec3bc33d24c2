/*
 * A ValidationException that also carries a set of duplicate BookingStops. Its Builder stores the
 * set passed to addDuplicates and places it on the instance it creates, alongside the codes,
 * message and type set by build().
 */
package com.valmelia.booking.lib.exception;

import com.valmelia.booking.lib.model.BookingStop;

import java.util.HashSet;
import java.util.Set;

public class StopsValidationException extends ValidationException {

    public static class Builder extends ExceptionBuilder<StopsValidationException> {

    	private Set<BookingStop> duplicates;
    	

        @Override
        protected StopsValidationException createInstance(Throwable ex) {
            StopsValidationException exception = ex != null ? new StopsValidationException(ex) : new StopsValidationException();
            // This replaces the field's empty default, so a builder that never got addDuplicates
            // produces an exception whose getDuplicates() returns null.
            exception.duplicates = duplicates;
            return exception;
        }

        /**
         * Despite the name, this replaces any earlier set instead of merging into it.
         */
        public StopsValidationException.Builder addDuplicates(Set<BookingStop> duplicates) {
        	this.duplicates = duplicates;
        	return this;
        }
    }

    /**
     * Only instances made with a constructor keep this empty default.
     */
    private Set<BookingStop> duplicates = new HashSet<BookingStop>();

	public StopsValidationException() {
        super();
    }

    public StopsValidationException(String detailMessage) {
        super(detailMessage);
    }


    public StopsValidationException(Throwable throwable) {
        super(throwable);
    }


    public Set<BookingStop> getDuplicates() {
		return duplicates;
	}

	public void setDuplicates(Set<BookingStop> duplicates) {
		this.duplicates = duplicates;
	}
}
