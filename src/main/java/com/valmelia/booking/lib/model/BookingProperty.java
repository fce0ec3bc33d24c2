/*
 * Maps one key and text-value setting to a row that ORMLite reads and writes through
 * MagentaBaseDao, using the column names held in BookingPropertyMapping.
 */
package com.valmelia.booking.lib.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.MagentaBaseDao;
import com.valmelia.booking.lib.store.database.ObjectMapping.BookingPropertyMapping;

/**
 * One booking setting of an account ("bookingSettings" of everything/get, flattened to key and
 * text value), stored in booking_properties.
 */
@DatabaseTable(tableName = BookingPropertyMapping.TABLE_NAME, daoClass = MagentaBaseDao.class)
public class BookingProperty extends AbstractStorableEntity {

    @DatabaseField(columnName = BookingPropertyMapping.COLUMN_KEY)
    private String key;

    @DatabaseField(columnName = BookingPropertyMapping.COLUMN_VALUE)
    private String value;

    /**
     * ORMLite needs this no-argument constructor to build the rows it reads; the fields stay null
     * until it fills them.
     */
    public BookingProperty() {
    }

    /**
     * Neither argument is checked, so a null key or value is stored as given.
     */
    public BookingProperty(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
