/*
 * Holds one age rating in mutable fields that default to -1 or empty strings, and builds its image
 * paths from the code. Equality, hashing and parcelling all cover the same five fields, and the
 * parcel order is minAge, age, code, label, order.
 */
package fr.m6.m6replay.model.replay.rating

import android.os.Parcel
import android.os.Parcelable

class ContentRatingImpl(
    var minAge: Int = -1,
    override var age: Int = -1,
    override var code: String = "",
    override var label: String = "",
    override var order: Int = -1
) : ContentRating {

    /**
     * For code "12" this gives images/content-rating/12.png, and the big path gives 12_big.png.
     */
    override val imagePath: String
        get() = "images/content-rating/$code.png"

    override val bigImagePath: String
        get() = "images/content-rating/${code}_big.png"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentRatingImpl) return false

        if (minAge != other.minAge) return false
        if (age != other.age) return false
        if (code != other.code) return false
        if (label != other.label) return false
        if (order != other.order) return false

        return true
    }

    override fun hashCode(): Int {
        var result = minAge
        result = 31 * result + age
        result = 31 * result + code.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + order
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minAge)
        parcel.writeInt(age)
        parcel.writeString(code)
        parcel.writeString(label)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only another ContentRatingImpl can match, and minAge plays no part: a rating of age 16 warns
     * for a warning rating of age 12 or 16 but not for one of age 18.
     */
    override fun isWarningFor(warningRating: ContentRating): Boolean {
        return warningRating is ContentRatingImpl && age >= warningRating.age
    }

    /**
     * The code alone stands for the rating as text.
     */
    override fun toString(): String {
        return code
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentRatingImpl> {
            override fun createFromParcel(source: Parcel): ContentRatingImpl {
                val minAge = source.readInt()
                val age = source.readInt()
                // Code and label are non-null properties, so writeToParcel never writes null for
                // them, and the !! below holds for data this class wrote.
                val code = source.readString()
                val label = source.readString()
                val order = source.readInt()
                return ContentRatingImpl(
                    minAge,
                    age,
                    code!!,
                    label!!,
                    order
                )
            }

            override fun newArray(size: Int): Array<ContentRatingImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
