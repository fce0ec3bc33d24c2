/*
 * Fluent builder shared by the exception types: the setters record a cause, codes, a type and a
 * message, and build() asks the subclass for a fresh instance before writing those values into it.
 */
package com.valmelia.booking.lib.exception;

import java.util.ArrayList;
import java.util.List;

public abstract class ExceptionBuilder<T extends BookingException> {

    private Throwable ex;
    private List<Integer> codes = new ArrayList<Integer>(6);
    private String type;
    private String msg;

    /**
     * The fields are written after createInstance, so they overwrite anything the cause-wrapping
     * constructor copied from a BookingException cause, including setting a null message. The
     * builder's own list is handed over, not copied, and context is left untouched.
     */
    public T build() {
        T t = createInstance(ex);
        t.codes = codes;
        t.customErrorMessage = msg;
        t.originalType = type;
        return t;
    }

    protected abstract T createInstance(Throwable ex);

    public ExceptionBuilder<T> exception(Throwable ex) {
        this.ex = ex;
        return this;
    }

    public ExceptionBuilder<T> addCode(int code) {
        this.codes.add(code);
        return this;
    }

    public ExceptionBuilder<T> addType(String type) {
        this.type = type;
        return this;
    }

    public ExceptionBuilder<T> msg(String msg) {
        this.msg = msg;
        return this;
    }
}
