/*
 * Describes one product inside a pack, with an id, code, title, description and a content or
 * feature type. It is parcelled so it can travel inside a pack's product list. Identity depends on
 * the id alone, as it does for Pack.
 */
package fr.m6.m6replay.model.premium;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollevia.common.util.ParcelUtils;

/**
 * Product provided by a pack.
 */
public class Product implements Parcelable {

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
    /**
     * Product id.
     */
    public int mId;

    /**
     * Product code.
     */
    public String mCode;

    /**
     * Product title.
     */
    public String mTitle;

    /**
     * Product description.
     */
    public String mDescription;

    /**
     * Product type. e.g. content, feature
     */
    public Type mType;

    public Product() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Product product = (Product) o;

        return mId == product.mId;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, which matches equals; for example, id 7 hashes to 7.
        return mId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, code, title, description, then type. Code comes before title here,
        // while Pack writes title before code, and the Parcel constructor must mirror this order.
        dest.writeInt(this.mId);
        dest.writeString(this.mCode);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        ParcelUtils.writeEnum(dest, this.mType);
    }

    public Product(Parcel in) {
        this.mId = in.readInt();
        this.mCode = in.readString();
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        // The type is restored with the helper's readEnum, which pairs with the writeEnum call in
        // writeToParcel.
        this.mType = ParcelUtils.readEnum(in, Type.class);
    }

    public enum Type {

        /**
         * Product refers to a content.
         */
        CONTENT("content"), /**
         * Product refers to a feature.
         */
        FEATURE("feature");

        /**
         * The code is final and set once per constant, as the lowercase text of the type; for
         * example, CONTENT has "content".
         */
        public final String mCode;

        Type(String code) {
            mCode = code;
        }
    }
}
