/*
 * Holds the payload of one JSON response: account and contact services, addresses, bookings, the
 * profile contact, extras, payment types, rating questions, reference types, settings and server
 * timestamps, each filled by Gson from its annotated key. It implements IStorable but has no
 * identity of its own: the id getters return zero and the id setters do nothing. Services arrive
 * in two lists that getServices joins, account services first.
 */
package com.valmelia.booking.lib.model;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

@SuppressWarnings("unused")
public class Everything implements IStorable {

    @SerializedName("accountAddresses")
    private List<SpecialAddress> accountAddresses;

    @SerializedName("accountServices")
    private List<BookingService> accountServices;

    @SerializedName("addresses")
    private List<SpecialAddress> addresses;

    @SerializedName("bookings")
    private List<Booking> bookings;

    /**
     * Read from the JSON key profile; like serverTime and the two newest timestamps, it has no
     * setter here and is set by Gson.
     */
    @SerializedName("profile")
    private Contact contact;

    @SerializedName("contactServices")
    private List<BookingService> contactServices;

    @SerializedName("jobExtras")
    private List<BookingExtra> extras;

    /**
     * mops and settings take their JSON names through CustomJsonRule rather than SerializedName.
     */
    @CustomJsonRule(name = "accountMops")
    private List<PaymentType> mops;

    @SerializedName("jobRatingQuestions")
    private List<RatingQuestionType> ratingQuestionTypes;

    @SerializedName("referenceTypes")
    private List<ReferenceType> referenceTypes;

    @SerializedName("serverTimeInMilliseconds")
    private long serverTime;

    @CustomJsonRule(name = "bookingSettings")
    private List<BookingProperty> settings;

    @SerializedName("specialAddresses")
    private List<SpecialAddress> specialAddresses;

    @SerializedName("timestampOfNewestBooking")
    private long timestampOfNewestBooking;

    @SerializedName("timestampOfNewestSpecial")
    private long timestampOfNewestSpecial;


    /**
     * Builds a new list on each call with account services followed by contact services, skipping
     * either list when null; the result is never null, and changing it does not alter the stored
     * lists.
     */
    public List<BookingService> getServices() {
        List<BookingService> services = new ArrayList<>();
        if (accountServices != null) {
            services.addAll(accountServices);
        }
        if (contactServices != null) {
            services.addAll(contactServices);
        }
        return services;
    }

    public List<SpecialAddress> getAccountAddresses() {
        return accountAddresses;
    }

    /**
     * The identity members required by IStorable are fixed: account id and local id 0, remote id
     * 0L, and their setters discard the value.
     */
    public int getAccountId() {
        return 0;
    }

    public List<SpecialAddress> getAddresses() {
        return addresses;
    }

    public List<Booking> getBookings() {
        return bookings;
    }

    public Contact getContact() {
        return contact;
    }

    public List<BookingExtra> getExtras() {
        return extras;
    }

    public long getLocalId() {
        return 0;
    }

    public List<PaymentType> getMops() {
        return mops;
    }

    public List<RatingQuestionType> getRatingQuestionTypes() {
        return ratingQuestionTypes;
    }

    public List<ReferenceType> getReferenceTypes() {
        return referenceTypes;
    }

    public Long getRemoteId() {
        return 0L;
    }

    public long getServerTime() {
        return serverTime;
    }

    /**
     * Returns the joined services, or null instead of an empty list when both lists are null or
     * empty; getServices runs twice, building two separate lists.
     */
    public List<BookingService> getServicesForMerge() {
        return CollectionUtils.isNotEmpty(getServices()) ? getServices() : null;
    }

    public List<BookingProperty> getSettings() {
        return settings;
    }

    public List<SpecialAddress> getSpecialAddresses() {
        return specialAddresses;
    }

    public long getTimestampOfNewestBooking() {
        return timestampOfNewestBooking;
    }

    public long getTimestampOfNewestSpecial() {
        return timestampOfNewestSpecial;
    }

    public void setAccountAddresses(List<SpecialAddress> accountAddresses) {
        this.accountAddresses = accountAddresses;
    }

    public void setAccountId(int accountId) {
    }

    public void setAddresses(List<SpecialAddress> addresses) {
        this.addresses = addresses;
    }

    public void setBookings(List<Booking> bookings) {
        this.bookings = bookings;
    }

    public void setExtras(List<BookingExtra> extras) {
        this.extras = extras;
    }

    public void setLocalId(long localId) {
    }

    public void setMops(List<PaymentType> mops) {
        this.mops = mops;
    }

    public void setRatingQuestionTypes(List<RatingQuestionType> ratingQuestionTypes) {
        this.ratingQuestionTypes = ratingQuestionTypes;
    }

    public void setReferenceTypes(List<ReferenceType> referenceTypes) {
        this.referenceTypes = referenceTypes;
    }

    public void setRemoteId(Long remoteId) {
    }

    /**
     * Replaces only the account services; contactServices is kept, so getServices afterwards still
     * appends any contact services.
     */
    public void setServices(List<BookingService> accountServices) {
        this.accountServices = accountServices;
    }

    public void setSettings(List<BookingProperty> settings) {
        this.settings = settings;
    }

    public void setSpecialAddresses(List<SpecialAddress> specialAddresses) {
        this.specialAddresses = specialAddresses;
    }



}
