package com.valmelia.booking.lib.model;

/**
 * Which price a booking shows. id is the server's "priceVisibilityMode"; the database keeps the
 * ordinal.
 */
public enum PriceVisibleType {
    SHOW_TOTAL_ONLY(0),
    SHOW_NET_ONLY(1),
    DO_NOT_SHOW(2);

    private final int id;

    PriceVisibleType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns null for an id no constant has.
     */
    public static PriceVisibleType lookup(int id) {
        for (PriceVisibleType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
