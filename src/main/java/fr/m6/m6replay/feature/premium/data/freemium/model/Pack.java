/*
 * Holds one purchasable pack: its id, texts, validity window, billing Type, the products it
 * contains and a map of Store entries. It can be passed between Android components as a
 * Parcelable. Identity rests on packId alone, which both equals and hashCode use. Only the scalar
 * fields and type travel through a parcel, in a fixed order that writeToParcel and the Parcel
 * constructor must keep in step, and products and properties are rebuilt empty on the reading
 * side.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.sollevia.common.util.ParcelUtils;

public class Pack implements Parcelable {

    public int packId;

    public String label;

    public String description;

    public String key;

    /**
     * Gives callers a read-only view over mProducts, so changes must go through the public
     * mProducts field itself. The view reflects any later changes to that list.
     */
    public List<Product> getProducts() {
        return Collections.unmodifiableList(mProducts);
    }

    public long startDate;

    public long endDate;

    public Type type;

    /**
     * Both constructors set this field and properties to empty collections, so getProducts wraps
     * null only if a caller assigns null afterwards.
     */
    public ArrayList mProducts;

    /**
     * Maps string keys to Store entries and is left empty by both constructors.
     */
    public HashMap<String, Store> properties;

    /**
     * Description of the Pack types.
     * value is the string representation of the type.
     * recurring is set whether the Pack need to be subscribed once or several times
     * (monthly, biannual...)
     */
    public enum Type {
        /**
         * recurring is true only for MONTHLY and BIANNUAL.
         */
        MONTHLY("monthly", true),
        BIANNUAL("biannual", true),
        LIFETIME("lifetime", false),
        CONSUMABLE("consumable", false);

        // string representation of the Pack type
        public String value;

        // Indicate if the subscription of the Pack is recurring or not
        public boolean recurring;

        Type(String value, boolean recurring) {
            this.value = value;
            this.recurring = recurring;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because getClass is compared, a subclass instance is never equal to a plain Pack, even
        // when both have the same packId.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Pack pack = (Pack) o;

        // Only packId counts: two packs with id 12 but different labels or dates are equal, which
        // matches hashCode below.
        return packId == pack.packId;
    }

    @Override
    public int hashCode() {
        return packId;
    }

    /*******
     * Parcelable
     *******/
    public static final Parcelable.Creator<Pack> CREATOR = new Parcelable.Creator<Pack>() {
        public Pack createFromParcel(Parcel in) {
            return new Pack(in);
        }

        public Pack[] newArray(int size) {
            return new Pack[size];
        }
    };

    public Pack() {
        mProducts = new ArrayList<>();
        properties = new HashMap<>();
    }

    public Pack(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them: packId, label,
        // description, key, startDate, endDate, type. Reordering either side would misread every
        // field after the change.
        this.packId = in.readInt();
        this.label = in.readString();
        this.description = in.readString();
        this.key = in.readString();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.type = ParcelUtils.readEnum(in, Type.class);
        // Products and properties are not in the parcel, so a Pack read back here always has empty
        // collections, whatever the sender held.
        this.mProducts = new ArrayList<>();
        this.properties = new HashMap<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(packId);
        parcel.writeString(label);
        parcel.writeString(description);
        parcel.writeString(key);
        parcel.writeLong(startDate);
        parcel.writeLong(endDate);
        ParcelUtils.writeEnum(parcel, type);
    }
}
