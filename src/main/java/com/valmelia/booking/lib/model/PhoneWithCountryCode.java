/*
 * Joins a country code and a local number. toString prefixes the number with the non-spaced phone
 * code, so countryCode must not be null.
 */
package com.valmelia.booking.lib.model;

public class PhoneWithCountryCode {
    private String phone;
    private CountryCode countryCode;

    public PhoneWithCountryCode(String phone, CountryCode countryCode) {
        this.phone = phone;
        this.countryCode = countryCode;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public String toString() {
        return countryCode.getPhoneCodeNonSpaced() + phone;
    }
}
