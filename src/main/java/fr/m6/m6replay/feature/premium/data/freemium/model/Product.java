/*
 * Describes one product inside a pack, identified by productId and tagged CONTENT or FEATURE,
 * together with its store id and display texts. equals and hashCode use productId only. The class
 * is a Parcelable whose write order and read order must match field for field.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollevia.common.util.ParcelUtils;

public class Product implements Parcelable {

    public int productId;

    public Type type;

    public String storeId;

    public String subtitle;

    public String title;

    /**
     * value holds the lowercase string form of each constant, for example "content" for CONTENT.
     */
    public enum Type {
        CONTENT("content"),
        FEATURE("feature");

        public final String value;

        Type(String value) {
            this.value = value;
        }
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

        // Only productId matters, so two products with id 7 but different titles compare equal.
        // hashCode returns the same id to stay consistent with this.
        return productId == product.productId;
    }

    @Override
    public int hashCode() {
        return productId;
    }

    /**
     * PARCELABLE
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public Product() {

    }

    public Product(Parcel in) {
        // Parcel order is productId, storeId, title, subtitle, type. title comes before subtitle
        // here even though the fields are declared the other way round, and writeToParcel follows
        // the same order.
        this.productId = in.readInt();
        this.storeId = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.type = ParcelUtils.readEnum(in, Type.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(productId);
        parcel.writeString(storeId);
        parcel.writeString(title);
        parcel.writeString(subtitle);
        ParcelUtils.writeEnum(parcel, type);
    }
}
