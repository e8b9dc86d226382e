package com.sollevia.common.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads values that may be null to and from a Parcel: each value is preceded by a
 * marker telling whether it is present, so every read must mirror its write.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static void writeParcelable(Parcel parcel, int flags, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    // The ordinal is stored, or -1 for null, so the enum's constants must keep their order.
    public static void writeEnum(Parcel parcel, Enum<?> value) {
        parcel.writeInt(value == null ? -1 : value.ordinal());
    }

    public static <E extends Enum<E>> E readEnum(Parcel parcel, Class<E> enumClass) {
        int ordinal = parcel.readInt();
        return ordinal < 0 ? null : enumClass.getEnumConstants()[ordinal];
    }

    public static void writeLong(Parcel parcel, Long value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(value);
        }
    }

    public static Long readLong(Parcel parcel) {
        return parcel.readInt() != 0 ? parcel.readLong() : null;
    }

    /**
     * Reads a class written by its name (Parcel.writeString of Class.getName()) and loads it
     * through the given class loader; null if no name was written.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> readClass(Parcel parcel, ClassLoader classLoader) {
        String name = parcel.readString();
        if (name == null) {
            return null;
        }
        try {
            return (Class<T>) Class.forName(name, true, classLoader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Class not found: " + name, e);
        }
    }
}
