/*
 * Declares the accessors that a stored, parcelable client address offers: its address text, alias
 * and client address id. Address implements all three pairs.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcelable;

/**
 * Addressable client object.
 */
public interface Addressable extends IStorable, Parcelable {

    String getAddress();

    String getAlias();

    Long getClientAddressId();

    void setAddress(String address);

    void setAlias(String alias);

    void setClientAddressId(Long clientAddressId);
}
