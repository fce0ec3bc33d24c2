package com.valmelia.booking.lib.model;

/**
 * Whom the call button of a booking dials. value is the "driverConnectStatus" setting, which is
 * matched against toString().
 */
public enum BookerConnectSettingType {
    OPERATOR("operator"),
    DRIVER("driver"),
    DRIVER_DC("driver_dc");

    private final String value;

    BookerConnectSettingType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
