/*
 * Holds one store's price entry: store id, name, code, currency, price, update time and country.
 * It is a Parcelable with a fixed field order. It keeps the identity-based equals from Object, so
 * two Store objects with the same storeId are not equal.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Store implements Parcelable {

    public int storeId;

    public String name;

    public String code;

    public String currency;

    public double price;

    public long updatedAt;

    public String country;

    /**
     * PARCELABLE
     */
    public static final Parcelable.Creator<Store> CREATOR = new Parcelable.Creator<Store>() {
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public Store() {

    }

    /**
     * Reads storeId, name, currency, price, code and updatedAt in the order writeToParcel writes
     * them. country is not parcelled, so it comes back null.
     */
    public Store(Parcel in) {
        this.storeId = in.readInt();
        this.name = in.readString();
        this.currency = in.readString();
        this.price = in.readDouble();
        this.code = in.readString();
        this.updatedAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(storeId);
        parcel.writeString(name);
        parcel.writeString(currency);
        parcel.writeDouble(price);
        parcel.writeString(code);
        parcel.writeLong(updatedAt);
    }
}
