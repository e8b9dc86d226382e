/*
 * Records one subscription: its name, identifiers, token, start and end dates, creation and update
 * times, and whether it renews automatically. It is a Parcelable whose constructor reads the
 * fields in exactly the order writeToParcel writes them. It has no equals override, so comparisons
 * are by identity.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Subscription implements Parcelable {

    public String name;

    public String subscriptionId;

    public String token;

    public long startDate;

    public long endDate;

    public long createdAt;

    public long updatedAt;

    public boolean autoRenew;

    /**
     * PARCELABLE
     */
    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in);
        }

        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    public Subscription() {
    }

    public Subscription(Parcel in) {
        // subscriptionId is read before name, unlike the order of the field declarations, and the
        // writer below follows the same sequence.
        this.subscriptionId = in.readString();
        this.name = in.readString();
        this.token = in.readString();
        // autoRenew travels as an int: 1 reads back as true, and any other value, including 0,
        // reads back as false.
        this.autoRenew = (in.readInt() == 1);
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.createdAt = in.readLong();
        this.updatedAt = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(subscriptionId);
        parcel.writeString(name);
        parcel.writeString(token);
        parcel.writeInt(autoRenew ? 1 : 0);
        parcel.writeLong(startDate);
        parcel.writeLong(endDate);
        parcel.writeLong(createdAt);
        parcel.writeLong(updatedAt);
    }
}
