/*
 * Contract for a location with coordinates, title, description, alias, meeting-place data and
 * remote and client address identifiers. It can be transferred by both Java serialization and
 * Android parcels.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.io.Serializable;

public interface Place extends Serializable, Parcelable {

    /**
     * The three source constants are string values that a place's source, read through getSource,
     * can be compared against.
     */
    String SOURCE_USER = "USER";
    String SOURCE_GOOGLE_PLACE = "GOOGLE_PLACES";
    String SOURCE_REVERSE_GEOCODING = "REVERSE_GEOCODING";

    Address getAddressReference();

    String getAddrId();

    String getAlias();

    Long getClientAddressId();

    String getDescription();

    Double getLatitude();

    Double getLongitude();

    String getMeetingPlace();

    String getPlaceId();

    String getTitle();

    boolean isMeetingPlace();

    void setAlias(@Nullable String alias);

    String getSource();

    void setSource(String paramString);

    Long getRemoteId();

    void setClientAddressId(Long paramLong);

    void setRemoteId(Long paramLong);

    int getSpecialPlaceType();
}
