package fr.m6.m6replay.model.premium;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Does not override equals, so two stores with identical fields are still distinct objects.
 */
public class Store implements Parcelable {

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel source) {
            return new Store(source);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };
    public String mType;

    /**
     * Store id.
     */
    public int mId;

    /**
     * Store title.
     */
    public String mTitle;

    /**
     * Store code.
     */
    public String mStoreCode;

    /**
     * Store product id (product id in store).
     */
    public String mStoreProductId;

    /**
     * Price associated with this store.
     */
    public double mTargetPrice;

    /**
     * Minimal supported application version.
     */
    public long mAppMinVersion;

    public Store() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is id, title, store product id, price, store code, min version, type. It differs
     * from field declaration order, and Store(Parcel) must follow it exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mStoreProductId);
        dest.writeDouble(this.mTargetPrice);
        dest.writeString(this.mStoreCode);
        dest.writeLong(this.mAppMinVersion);
        dest.writeString(this.mType);
    }

    /**
     * Mirrors the write order in writeToParcel. Any reordering misreads the double and long
     * fields.
     */
    public Store(Parcel in) {
        this.mId = in.readInt();
        this.mTitle = in.readString();
        this.mStoreProductId = in.readString();
        this.mTargetPrice = in.readDouble();
        this.mStoreCode = in.readString();
        this.mAppMinVersion = in.readLong();
        this.mType = in.readString();
    }
}
