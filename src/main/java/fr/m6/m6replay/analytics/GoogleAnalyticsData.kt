/*
 * Holds a fixed set of analytics values (numbered custom dimensions plus page name and event
 * action, label and category) as nullable strings, and moves them between Android components
 * through Parcelable. Moshi maps each property to its JSON key through the Json annotations. The
 * companion CREATOR rebuilds an instance by reading the strings back in exactly the order
 * writeToParcel wrote them. A Parcel carries no field names, so the two method bodies share one
 * implicit layout: the 29 values in declaration order.
 */
package fr.m6.m6replay.analytics

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable, so a key that is missing from the JSON or written as null becomes
 * null instead of failing. The numbered keys are not contiguous, so each property must keep
 * matching its own key, not a position in the list.
 */
@JsonClass(generateAdapter = true)
data class GoogleAnalyticsData(
    @Json(name = "dimension1") val customDimension1: String?,
    @Json(name = "dimension2") val customDimension2: String?,
    @Json(name = "dimension3") val customDimension3: String?,
    @Json(name = "dimension4") val customDimension4: String?,
    @Json(name = "dimension5") val customDimension5: String?,
    @Json(name = "dimension6") val customDimension6: String?,
    @Json(name = "dimension7") val customDimension7: String?,
    @Json(name = "dimension10") val customDimension10: String?,
    @Json(name = "dimension11") val customDimension11: String?,
    @Json(name = "dimension12") val customDimension12: String?,
    @Json(name = "dimension13") val customDimension13: String?,
    @Json(name = "dimension14") val customDimension14: String?,
    @Json(name = "dimension15") val customDimension15: String?,
    @Json(name = "dimension16") val customDimension16: String?,
    @Json(name = "dimension17") val customDimension17: String?,
    @Json(name = "dimension19") val customDimension19: String?,
    @Json(name = "dimension20") val customDimension20: String?,
    @Json(name = "dimension24") val customDimension24: String?,
    @Json(name = "dimension29") val customDimension29: String?,
    @Json(name = "dimension31") val customDimension31: String?,
    @Json(name = "dimension32") val customDimension32: String?,
    @Json(name = "dimension33") val customDimension33: String?,
    @Json(name = "dimension34") val customDimension34: String?,
    @Json(name = "dimension35") val customDimension35: String?,
    @Json(name = "dimension36") val customDimension36: String?,
    @Json(name = "pageName") val pageName: String?,
    @Json(name = "eventAction") val eventAction: String?,
    @Json(name = "eventLabel") val eventLabel: String?,
    @Json(name = "eventCategory") val eventCategory: String?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a public static field on the class, which is where the
         * Android framework looks for the Creator when unparceling. Without it, the property would
         * only be reachable through a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GoogleAnalyticsData> = object : Parcelable.Creator<GoogleAnalyticsData> {
            override fun createFromParcel(parcel: Parcel): GoogleAnalyticsData {
                return parcel.run {
                    // Kotlin evaluates named arguments in the order they are written, so these
                    // readString calls run top to bottom. This order must mirror writeToParcel
                    // exactly, or values shift into neighbouring properties. For example, if
                    // writeString(customDimension7) were dropped, dimension10's string would be
                    // read into customDimension7.
                    GoogleAnalyticsData(
                        customDimension1 = readString(),
                        customDimension2 = readString(),
                        customDimension3 = readString(),
                        customDimension4 = readString(),
                        customDimension5 = readString(),
                        customDimension6 = readString(),
                        customDimension7 = readString(),
                        customDimension10 = readString(),
                        customDimension11 = readString(),
                        customDimension12 = readString(),
                        customDimension13 = readString(),
                        customDimension14 = readString(),
                        customDimension15 = readString(),
                        customDimension16 = readString(),
                        customDimension17 = readString(),
                        customDimension19 = readString(),
                        customDimension20 = readString(),
                        customDimension24 = readString(),
                        customDimension29 = readString(),
                        customDimension31 = readString(),
                        customDimension32 = readString(),
                        customDimension33 = readString(),
                        customDimension34 = readString(),
                        customDimension35 = readString(),
                        customDimension36 = readString(),
                        pageName = readString(),
                        eventAction = readString(),
                        eventLabel = readString(),
                        eventCategory = readString()
                    )
                }
            }

            // The framework calls this when it rebuilds a typed array. Every slot starts as null
            // for the caller to fill, which is why the element type is nullable.
            override fun newArray(size: Int): Array<GoogleAnalyticsData?> {
                return Array(size) { null }
            }
        }
    }

    // Labels the dimensions by their JSON names.
    override fun toString(): String {
        // This replaces the data-class toString, so a new constructor property does not appear
        // here until it is added by hand. equals, hashCode and copy are still generated.
        return "GoogleAnalyticsData(dimension1=$customDimension1, dimension2=$customDimension2" +
            ", dimension3=$customDimension3, dimension4=$customDimension4, dimension5=$customDimension5" +
            ", dimension6=$customDimension6, dimension7=$customDimension7, dimension10=$customDimension10" +
            ", dimension11=$customDimension11, dimension12=$customDimension12, dimension13=$customDimension13" +
            ", dimension14=$customDimension14, dimension15=$customDimension15, dimension16=$customDimension16" +
            ", dimension17=$customDimension17, dimension19=$customDimension19, dimension20=$customDimension20" +
            ", dimension24=$customDimension24, dimension29=$customDimension29, dimension31=$customDimension31" +
            ", dimension32=$customDimension32, dimension33=$customDimension33, dimension34=$customDimension34" +
            ", dimension35=$customDimension35, dimension36=$customDimension36, pageName=$pageName" +
            ", eventAction=$eventAction, eventLabel=$eventLabel, eventCategory=$eventCategory)"
    }

    override fun describeContents(): Int {
        // Zero means no special objects such as file descriptors are written; the parcel holds
        // only strings.
        return 0
    }

    // flags is not used, since plain strings need no special handling. Parcel.writeString accepts
    // null and readString returns null for it, so null properties survive the round trip
    // unchanged. These 29 writes define the layout that createFromParcel reads.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(customDimension1)
            writeString(customDimension2)
            writeString(customDimension3)
            writeString(customDimension4)
            writeString(customDimension5)
            writeString(customDimension6)
            writeString(customDimension7)
            writeString(customDimension10)
            writeString(customDimension11)
            writeString(customDimension12)
            writeString(customDimension13)
            writeString(customDimension14)
            writeString(customDimension15)
            writeString(customDimension16)
            writeString(customDimension17)
            writeString(customDimension19)
            writeString(customDimension20)
            writeString(customDimension24)
            writeString(customDimension29)
            writeString(customDimension31)
            writeString(customDimension32)
            writeString(customDimension33)
            writeString(customDimension34)
            writeString(customDimension35)
            writeString(customDimension36)
            writeString(pageName)
            writeString(eventAction)
            writeString(eventLabel)
            writeString(eventCategory)
        }
    }
}
