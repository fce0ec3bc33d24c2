/*
 * Holds a reference type id, value id and name, filled by Gson from the annotated JSON keys and
 * externalized in a fixed order: type id, value id, then name.
 */
package com.valmelia.booking.lib.model;

import com.google.gson.annotations.SerializedName;
import com.valmelia.booking.lib.utils.ExtensionsUtilsKt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@SuppressWarnings("unused")
public class DefaultReference implements Externalizable {

    @SerializedName("referenceTypeId")
    private Long referenceTypeId;

    @SerializedName("referenceValueId")
    private Long referenceValueId;

    @SerializedName("name")
    private String name;


    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads in the order writeExternal writes; both ids come from primitive longs, so they are
        // never null after reading.
        referenceTypeId = in.readLong();
        referenceValueId = in.readLong();
        name = in.readUTF();
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeLong(referenceTypeId);
        out.writeLong(referenceValueId);
        ExtensionsUtilsKt.writeString(out, name);
    }

    public String getName() {
        return name;
    }
}
