/*
 * Carries an interest, an image-backed item with a label, a Type, two timestamps and a list
 * position, across Android parcels, and sorts it by position. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order: image data first, then updatedAt,
 * type, expiresAt, label and position. Type is a nested parcelable whose identity rests on its
 * numeric key alone.
 */
package fr.m6.m6replay.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import fr.m6.m6replay.model.Image;
import fr.m6.m6replay.model.ImageItem;

import com.sollevia.common.util.ParcelUtils;

public class Interest extends ImageItem implements Comparable {
    public long updatedAt;
    public Type type;
    public long expiresAt;
    public String label;
    public int position;

    public static final Parcelable.Creator<Interest> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            return new Interest(source);
        }

        @Override
        public final Object[] newArray(int size) {
            return new Interest[size];
        }
    };

    public Interest() {
    }

    /**
     * The reads after super(in) must stay in step with the writes after imageCollection in
     * writeToParcel, so a new field has to go in at the same spot in both.
     */
    public Interest(Parcel in) {
        super(in);
        this.updatedAt = in.readLong();
        this.type = ParcelUtils.readParcelable(in, Type.CREATOR);
        this.expiresAt = in.readLong();
        this.label = in.readString();
        this.position = in.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeParcelable(dest, flags, this.imageCollection);
        dest.writeLong(this.updatedAt);
        ParcelUtils.writeParcelable(dest, flags, this.type);
        dest.writeLong(this.expiresAt);
        dest.writeString(this.label);
        dest.writeInt(this.position);
    }

    @Override
    public final int compareTo(Object another) {
        // Sorts ascending by position: positions 2 and 5 give 2 - 5 = -3, so the first one comes
        // first. The argument must be an Interest, or the cast throws ClassCastException.
        Interest interest = (Interest) another;
        return this.position - interest.position;
    }

    @Override
    public final Image getMainImage() {
        return this.getImage(Image.Role.VIGNETTE);
    }

    @Override
    public final String toString() {
        return this.label;
    }

    public static class Type implements Parcelable {
        public static final Creator<Type> CREATOR = new Creator() {
            @Override
            public final Object createFromParcel(Parcel source) {
                return new Type(source);
            }

            @Override
            public final Object[] newArray(int size) {
                return new Type[size];
            }
        };
        public long key;
        public String code;
        public String label;

        public Type() {
        }

        public Type(Parcel in) {
            this.key = in.readLong();
            this.code = in.readString();
            this.label = in.readString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            out.writeLong(this.key);
            out.writeString(this.code);
            out.writeString(this.label);
        }

        /**
         * Two types are equal when their keys match, whatever their code or label, and hashCode
         * folds the same key, so equal types hash alike.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Type)) {
                return false;
            } else {
                Type other = (Type) obj;
                if (this.key != other.key) {
                    return false;
                }
                return true;
            }
        }

        @Override
        public final int hashCode() {
            // Folds the 64-bit key into 32 bits by XOR of its high and low halves; for example, a
            // key of 5 hashes to 5.
            return (int) (this.key ^ (this.key >>> 32));
        }
    }
}
