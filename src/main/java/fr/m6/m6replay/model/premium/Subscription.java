/*
 * Holds one subscription's state: status, store code, order id, an active flag and four long
 * timestamps. It writes and reads them in declaration order through a Parcel. No equals is
 * defined, so two instances are equal only if they are the same object.
 */
package fr.m6.m6replay.model.premium;

import android.os.Parcel;
import android.os.Parcelable;

public class Subscription implements Parcelable {

    public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel source) {
            return new Subscription(source);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };

    public String mStatus;
    public String mStoreCode;
    public String mOrderId;
    public boolean mActive;
    public long mExpiryDate;
    public long mLastValidationDate;
    public long mPurchaseDate;
    public long mLastPurchaseDate;


    public Subscription() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mStatus);
        dest.writeString(this.mStoreCode);
        dest.writeString(this.mOrderId);
        // The flag is stored as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.mActive ? 1 : 0);
        // The four dates follow in a fixed order: expiry, last validation, purchase and last
        // purchase. The constructor must read them in the same sequence.
        dest.writeLong(this.mExpiryDate);
        dest.writeLong(this.mLastValidationDate);
        dest.writeLong(this.mPurchaseDate);
        dest.writeLong(this.mLastPurchaseDate);
    }

    public Subscription(Parcel in) {
        this.mStatus = in.readString();
        this.mStoreCode = in.readString();
        this.mOrderId = in.readString();
        this.mActive = in.readInt() == 1;
        this.mExpiryDate = in.readLong();
        this.mLastValidationDate = in.readLong();
        this.mPurchaseDate = in.readLong();
        this.mLastPurchaseDate = in.readLong();
    }
}
