/*
 * Describes one bookable service, stored in the "services" table through ORMLite and filled from
 * JSON through Gson, with flags for capacity checks, hiding driver details and delivery
 * confirmation. It moves between processes in two ways: Externalizable, through readExternal and
 * writeExternal, and Parcel, through writeToParcel and the CREATOR that reads the same values back
 * inline. Both paths handle the AbstractStorableEntity fields first and then this class's fields
 * in a matching order. Service parameters are kept in a single serialized column, and a copy
 * constructor duplicates the scalar fields.
 */
package com.valmelia.booking.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.valmelia.booking.lib.store.database.BookingServiceDao;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;
import com.valmelia.booking.lib.utils.Utilities;
import com.valmelia.booking.lib.utils.json.CustomJsonRule;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(daoClass = BookingServiceDao.class, tableName = "services")
public class BookingService extends AbstractStorableEntity {

    /**
     * The JSON key "type" feeds this field.
     */
    @DatabaseField(columnName = "mode", dataType = DataType.STRING)
    @SerializedName("type")
    private String mode;

    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    @SerializedName("name")
    private String name;

    @DatabaseField(columnName = "checkCapacityManagement", dataType = DataType.BOOLEAN)
    @SerializedName("checkCapacityManagement")
    private boolean checkCapacityManagement;

    @DatabaseField(columnName = "hideDriverInfo", dataType = DataType.BOOLEAN)
    @SerializedName("hideDriverInfoOnWebTracking")
    private boolean hideDriverInfo;

    @DatabaseField(columnName = "supportDeliveryConfirmation", dataType = DataType.BOOLEAN)
    @SerializedName("supportDeliveryConfirmation")
    private boolean supportDeliveryConfirmation;

    /**
     * Has no SerializedName mapping, only the project's CustomJsonRule marker.
     */
    @CustomJsonRule
    @DatabaseField(columnName = "active", dataType = DataType.BOOLEAN)
    private boolean active;

    @DatabaseField(columnName = "maxSeats", dataType = DataType.INTEGER)
    @SerializedName("maxSeats")
    private int maxSeats;

    @DatabaseField(columnName = "description", dataType = DataType.STRING)
    @SerializedName("description")
    private String description;
    /**
     * The whole list is stored as one serialized column value rather than as rows of its own. It
     * starts as an empty list, so a service built with the no-argument constructor never begins
     * with null here.
     */
    @DatabaseField(columnName = "parameters", dataType = DataType.SERIALIZABLE)
    @SerializedName("serviceParameters")
    private ArrayList<ServiceParameter> serviceParameters = new ArrayList<ServiceParameter>();

    /**
     *  Enum type for vehicle type
     */
    @DatabaseField(columnName = "icon")
    @SerializedName("icon")
    private VehicleTypeIcon vehicleTypeIcon;

    public BookingService() {
        super();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BookingService service = (BookingService) o;

        if (active != service.active) return false;
        if (checkCapacityManagement != service.checkCapacityManagement) return false;
        if (hideDriverInfo != service.hideDriverInfo) return false;
        if (supportDeliveryConfirmation != service.supportDeliveryConfirmation) return false;
        if (mode != null ? !mode.equals(service.mode) : service.mode != null) return false;
        if (name != null ? !name.equals(service.name) : service.name != null) return false;
        if (maxSeats != service.maxSeats) return false;
        if (description != null ? !description.equals(service.description) : service.description != null)
            return false;
        if (serviceParameters != null ? !serviceParameters.equals(service.serviceParameters) : service.serviceParameters != null)
            return false;
        // The icon is an enum, so it is compared by identity.
        if (vehicleTypeIcon != service.vehicleTypeIcon) return false;
        return true;
    }

    /**
     * serviceParameters and vehicleTypeIcon are left out, but since every hashed field is also
     * compared in equals, equal services still hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (active ? 1 : 0);
        result = 31 * result + (checkCapacityManagement ? 1 : 0);
        result = 31 * result + (hideDriverInfo ? 1 : 0);
        result = 31 * result + (supportDeliveryConfirmation ? 1 : 0);
        result = 31 * result + maxSeats;

        return result;
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The superclass reads first, and the rest must follow the exact order writeExternal uses.
        super.readExternal(in);
        mode = in.readUTF();
        name = in.readUTF();
        checkCapacityManagement = in.readBoolean();
        hideDriverInfo = in.readBoolean();
        supportDeliveryConfirmation = in.readBoolean();
        active = in.readBoolean();
        maxSeats = in.readInt();
        description = in.readUTF();
        // Pairs with writeTypedList in writeExternal.
        serviceParameters = ExtensionsUtilsKt.readMutableList(in);
        String vehicleTypeVal = in.readUTF();
        // An empty string marks no icon; any other string must be a VehicleTypeIcon constant name
        // or valueOf throws.
        vehicleTypeIcon = vehicleTypeVal.isEmpty() ? null : VehicleTypeIcon.valueOf(vehicleTypeVal);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        ExtensionsUtilsKt.writeString(out, mode);
        ExtensionsUtilsKt.writeString(out, name);
        out.writeBoolean(checkCapacityManagement);
        out.writeBoolean(hideDriverInfo);
        out.writeBoolean(supportDeliveryConfirmation);
        out.writeBoolean(active);
        out.writeInt(maxSeats);
        ExtensionsUtilsKt.writeString(out, description);
        ExtensionsUtilsKt.writeTypedList(out, serviceParameters);
        // an empty name is read back as no icon
        ExtensionsUtilsKt.writeString(out, vehicleTypeIcon != null ? vehicleTypeIcon.name() : "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mode);
        dest.writeString(name);
        dest.writeInt(checkCapacityManagement ? 1 : 0);
        dest.writeInt(hideDriverInfo ? 1 : 0);
        dest.writeInt(supportDeliveryConfirmation ? 1 : 0);
        dest.writeInt(active ? 1 : 0);
        dest.writeInt(maxSeats);
        dest.writeString(description);
        // A marker int comes before the list: -1 for null, or 1 followed by the items, which
        // CREATOR tests to decide whether a list follows.
        if (serviceParameters == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(1);
            dest.writeTypedList(serviceParameters);
        }
        // The icon travels by enum name, with null for no icon.
        dest.writeString(vehicleTypeIcon != null ? vehicleTypeIcon.name() : null);
    }

    public static final Parcelable.Creator<BookingService> CREATOR = new Parcelable.Creator<BookingService>() {
        public BookingService createFromParcel(Parcel in) {
            BookingService service = new BookingService();

            // The superclass fields are read first, and then each field in the order writeToParcel
            // wrote it; skipping or reordering any step shifts every later read.
            service.readFromParcel(in);
            service.mode = in.readString();
            service.name = in.readString();
            service.checkCapacityManagement = in.readInt() == 1;
            service.hideDriverInfo = in.readInt() == 1;
            service.supportDeliveryConfirmation = in.readInt() == 1;
            service.active = in.readInt() == 1;
            service.maxSeats = in.readInt();
            service.description = in.readString();
            // A -1 marker leaves the empty list set by the field initialiser, so a null list comes
            // back as an empty one.
            if (in.readInt() > 0) {
                service.serviceParameters = new ArrayList<ServiceParameter>();
                in.readTypedList(service.serviceParameters, ServiceParameter.CREATOR);
            }
            service.vehicleTypeIcon = Utilities.lookupEnumByName(VehicleTypeIcon.class, in.readString());

            return service;
        }

        public BookingService[] newArray(int size) {
            return new BookingService[size];
        }
    };

    /**
     * serviceParameters is not copied, so the new service keeps the empty list from the field
     * initialiser.
     */
    public BookingService(BookingService service) {
        super(service);
        this.mode = service.mode;
        this.name = service.name;
        this.checkCapacityManagement = service.checkCapacityManagement;
        this.hideDriverInfo = service.hideDriverInfo;
        this.supportDeliveryConfirmation = service.supportDeliveryConfirmation;
        this.active = service.active;
        this.maxSeats = service.maxSeats;
        this.description = service.description;
        this.vehicleTypeIcon = service.vehicleTypeIcon;
    }

    public String getDescription() {
        return description;
    }

    public int getMaxSeats() {
        return maxSeats;
    }

    public String getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public List<ServiceParameter> getServiceParameters() {
        return serviceParameters;
    }

    public VehicleTypeIcon getVehicleTypeIcon() {
        return vehicleTypeIcon;
    }

    /**
     * Check whether service is active (enabled)
     */
    public boolean isActive() {
        return active;
    }

    public boolean isCheckCapacityManagement() {
        return checkCapacityManagement;
    }

    /**
     * Is used for courier services
     */
    public boolean isCourrier() {
        // Reports the supportDeliveryConfirmation flag.
        return supportDeliveryConfirmation;
    }

    public boolean isHideDriverInfo() {
        return hideDriverInfo;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Cuts the name at the first "(" and trims it, so "Standard (4 seats)" gives "Standard", a
     * name starting with "(" gives "", and a null name gives "".
     */
    public String getFilteredServiceName() {
        if (name != null) {
            if (name.contains("(")) {
                return this.name.substring(0, this.name.indexOf("(")).trim();
            } else {
                return this.name;
            }
        } else {
            return "";
        }
    }
}
