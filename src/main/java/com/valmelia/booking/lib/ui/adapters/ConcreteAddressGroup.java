/*
 * Describes a named address group with an integer id and a meeting place id, and offers five
 * shared predefined groups. Equality and hashing use only id and name, so meetingPlaceId never
 * affects equals. Groups built from a name alone get id 0, while RECENT and FAVOURITES get -2 and
 * -1 through the private constructor.
 */
package com.valmelia.booking.lib.ui.adapters;

public class ConcreteAddressGroup implements Group {

    private static final String RECENT_NAME = "recent";
    private static final String FAVORITES_NAME = "favorites";
    private static final String AIRPORTS_NAME = "airports";
    private static final String STATIONS_NAME = "stations";
    private static final String ACCOUNT_NAME = "account";

    private int id;
    private String name;

    /**
     * Stays -1 until setMeetingPlaceId is called.
     */
    private int meetingPlaceId = -1;

    public static final ConcreteAddressGroup RECENT = new ConcreteAddressGroup(-2, RECENT_NAME);
    public static final ConcreteAddressGroup FAVOURITES = new ConcreteAddressGroup(-1, FAVORITES_NAME);
    /**
     * AIRPORTS, STATIONS and ACCOUNT all have id 0, so equals tells them apart only by name.
     */
    public static final ConcreteAddressGroup AIRPORTS = new ConcreteAddressGroup(AIRPORTS_NAME);
    public static final ConcreteAddressGroup STATIONS = new ConcreteAddressGroup(STATIONS_NAME);
    public static final ConcreteAddressGroup ACCOUNT = new ConcreteAddressGroup(ACCOUNT_NAME);


    public ConcreteAddressGroup(String name) {
        this(0, name);
    }

    @Override
    public String getGroupName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConcreteAddressGroup that = (ConcreteAddressGroup) o;

        if (id != that.id) return false;
        // A null name equals only another null name.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        // For example, id 0 with a null name hashes to 0.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    private ConcreteAddressGroup(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getMeetingPlaceId() {
        return meetingPlaceId;
    }

    public void setMeetingPlaceId(int meetingPlaceId) {
        this.meetingPlaceId = meetingPlaceId;
    }

    /**
     * Name is part of equals and hashCode, so renaming a group held in a hash set or used as a map
     * key changes its hash. Calling this on a static constant changes that shared instance for
     * every user.
     */
    public void setName(String name) {
        this.name = name;
    }
}
