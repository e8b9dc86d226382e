/*
 * Models a purchasable pack that holds its products and a string-keyed map of stores, and passes
 * it between Android components through a Parcel. Equality and hashing use only the id, so two
 * packs with the same id match even if their titles or products differ. writeToParcel and the
 * Parcel constructor must handle fields in the same order, and the nested products and stores are
 * written through their own Parcelable forms.
 */
package fr.m6.m6replay.model.premium;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollevia.common.util.ParcelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A pack of products that can be bought.
 */
public class Pack implements Parcelable {

    public static final Creator<Pack> CREATOR = new Creator<Pack>() {
        @Override
        public Pack createFromParcel(Parcel source) {
            return new Pack(source);
        }

        @Override
        public Pack[] newArray(int size) {
            return new Pack[size];
        }
    };
    /**
     * Pack id.
     */
    public int mId;

    /**
     * Pack title.
     */
    public String mTitle;

    /**
     * Pack code.
     */
    public String mCode;

    /**
     * Pack description.
     */
    public String mDescription;

    /**
     * The start date of this pack.
     */
    public long mStartDate;

    /**
     * The end date of this pack.
     */
    public long mEndDate;

    /**
     * Pack type. e.g. monthly, lifetime
     */
    public Type mType;

    /**
     * List of products that this pack provides.
     */
    public List<Product> mProducts;

    /**
     * Stores defined for this pack.
     */
    public Map<String, Store> mStores;

    /**
     * The lists start empty and mutable, so callers can add products and stores without null
     * checks.
     */
    public Pack() {
        mProducts = new ArrayList<>();
        mStores = new HashMap<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Pack pack = (Pack) o;

        return mId == pack.mId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps the hash consistent with equals; for example, a pack with
        // id 42 hashes to 42.
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mTitle);
        dest.writeString(this.mCode);
        dest.writeString(this.mDescription);
        dest.writeLong(this.mStartDate);
        dest.writeLong(this.mEndDate);
        // The type is written with the ParcelUtils helper, and the constructor reads it back with
        // readEnum at the same position.
        ParcelUtils.writeEnum(dest, mType);
        dest.writeList(this.mProducts);
        dest.writeMap(this.mStores);
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them; any mismatch shifts every
     * value that follows.
     */
    public Pack(Parcel in) {
        this.mId = in.readInt();
        this.mTitle = in.readString();
        this.mCode = in.readString();
        this.mDescription = in.readString();
        this.mStartDate = in.readLong();
        this.mEndDate = in.readLong();
        mType = ParcelUtils.readEnum(in, Type.class);
        mProducts = new ArrayList<>();
        // New collections are created first because readList and readMap fill an existing
        // collection, and the class loaders let the nested Product and Store objects be rebuilt.
        in.readList(mProducts, Product.class.getClassLoader());
        mStores = new HashMap<>();
        in.readMap(mStores, Store.class.getClassLoader());
    }

    public enum Type {
        /**
         * Each type has a code string and a recurring flag: MONTHLY and BIANNUAL recur, while
         * LIFETIME and CONSUMABLE do not.
         */
        MONTHLY("monthly", true), BIANNUAL("biannual", true), LIFETIME("lifetime", false), CONSUMABLE("consumable", false);

        public String mCode;
        public boolean mIsRecurring;

        Type(String code, boolean isRecurring) {
            mCode = code;
            mIsRecurring = isRecurring;
        }
    }
}
