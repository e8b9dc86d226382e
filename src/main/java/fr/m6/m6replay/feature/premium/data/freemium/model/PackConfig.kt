/*
 * A mutable pack description that travels between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel handle the same fields in exactly the same order.
 * That order is not the declaration order: productCodes follows theme, and codeList sits between
 * text9 and text10. Non-null fields (productCode, productCodes, channelIds, text9, codeList) start
 * with empty defaults, and the reader restores them with the same non-null guarantees.
 */
package fr.m6.m6replay.feature.premium.data.freemium.model

import android.os.Parcel
import android.os.Parcelable

import com.sollevia.common.util.ParcelUtils

import fr.m6.m6replay.feature.premium.data.offer.model.Offer
import fr.m6.m6replay.model.OperatorsChannels

import java.util.ArrayList

class PackConfig : Parcelable {

    var version = 0
    var productCode = ""
    /**
     * productCodes is written after theme, not where it is declared here, and is read back at that
     * same position.
     */
    var productCodes = ArrayList<String>()
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var label: String? = null
    var theme: Offer.Extra.Theme? = null
    var operatorChannelCodes = ArrayList<String>()
    var operatorsChannels: OperatorsChannels? = null
    /**
     * This defaults to the shared EMPTY_INT_ARRAY, so a new instance allocates no array until one
     * is assigned.
     */
    var channelIds: IntArray = EMPTY_INT_ARRAY
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null
    var text4: String? = null
    var text5: String? = null
    var text6: String? = null
    var text7: String? = null
    var text8: String? = null
    /**
     * text9 is the only non-null text field. A missing value comes back from a parcel as "".
     */
    var text9: String = ""
    var text10: String? = null
    var text11: String? = null
    var text12: String? = null
    var text13: String? = null
    var text14: String? = null
    var text15: String? = null
    var text16: String? = null
    var text17: String? = null
    var text18: String? = null
    var text19: String? = null
    var text20: String? = null
    var text21: String? = null
    var text22: String? = null
    var codeList = ArrayList<String>()

    /**
     * text9 and codeList are written straight after text8, ahead of text10.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each write here has a matching read in createFromParcel at the same position. Adding,
        // removing or reordering a field on one side only shifts every later read onto the wrong
        // data.
        dest.writeInt(version)
        dest.writeString(productCode)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeString(label)
        ParcelUtils.writeParcelable(dest, flags, theme)
        dest.writeStringList(productCodes)
        dest.writeStringList(operatorChannelCodes)
        ParcelUtils.writeParcelable(dest, flags, operatorsChannels)
        // writeIntArray also writes the array length, which createIntArray reads back.
        dest.writeIntArray(channelIds)
        dest.writeString(text1)
        dest.writeString(text2)
        dest.writeString(text3)
        dest.writeString(text4)
        dest.writeString(text5)
        dest.writeString(text6)
        dest.writeString(text7)
        dest.writeString(text8)
        dest.writeString(text9)
        // codeList goes between text9 and text10. The reader expects it exactly there.
        dest.writeStringList(codeList)
        dest.writeString(text10)
        dest.writeString(text11)
        dest.writeString(text12)
        dest.writeString(text13)
        dest.writeString(text14)
        dest.writeString(text15)
        dest.writeString(text16)
        dest.writeString(text17)
        dest.writeString(text18)
        dest.writeString(text19)
        dest.writeString(text20)
        dest.writeString(text21)
        dest.writeString(text22)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    companion object {

        /**
         * A single shared zero-length array, used both as the default and as the read fallback for
         * channelIds.
         */
        @JvmField
        val EMPTY_INT_ARRAY = IntArray(0)

        @JvmField
        val CREATOR = object : Parcelable.Creator<PackConfig> {
            // Fields are assigned one by one on a fresh instance, in the exact write order.
            override fun createFromParcel(source: Parcel) = PackConfig().apply {
                version = source.readInt()
                // productCode is a non-null String when written, so readString returns a value
                // here for parcels made by writeToParcel.
                productCode = source.readString()!!
                title = source.readString()
                subtitle = source.readString()
                description = source.readString()
                label = source.readString()
                theme = source.readParcelable(Offer.Extra.Theme::class.java.classLoader)
                // productCodes is always written as a list, so createStringArrayList returns
                // non-null for parcels made by writeToParcel.
                productCodes =
                    source.createStringArrayList()!!
                // This copies into a new ArrayList. A null list becomes an empty one rather than
                // null.
                operatorChannelCodes =
                    ArrayList<String>().apply { source.createStringArrayList()?.let { addAll(it) } }
                operatorsChannels =
                    source.readParcelable(OperatorsChannels::class.java.classLoader)
                // A null array falls back to the shared empty array, which keeps channelIds
                // non-null.
                channelIds = source.createIntArray() ?: EMPTY_INT_ARRAY
                text1 = source.readString()
                text2 = source.readString()
                text3 = source.readString()
                text4 = source.readString()
                text5 = source.readString()
                text6 = source.readString()
                text7 = source.readString()
                text8 = source.readString()
                // A null string becomes "" to keep text9 non-null.
                text9 = source.readString() ?: ""
                // Same copy-into-new-list pattern as operatorChannelCodes, so codeList is never
                // null.
                codeList =
                    ArrayList<String>().apply { source.createStringArrayList()?.let { addAll(it) } }
                text10 = source.readString()
                text11 = source.readString()
                text12 = source.readString()
                text13 = source.readString()
                text14 = source.readString()
                text15 = source.readString()
                text16 = source.readString()
                text17 = source.readString()
                text18 = source.readString()
                text19 = source.readString()
                text20 = source.readString()
                text21 = source.readString()
                text22 = source.readString()
            }

            // The returned array has `size` null slots for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<PackConfig?>(size)
        }
    }
}
