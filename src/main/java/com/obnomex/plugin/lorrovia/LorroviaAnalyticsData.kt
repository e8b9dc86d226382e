/*
 * Carries one analytics event's nine string fields, mapped to JSON by Moshi under identical key
 * names and moved between components through a Parcel. The Parcelable code is written by hand.
 * writeToParcel and CREATOR must list the fields in the same order, because a Parcel stores values
 * by position, not by name. Three fields are nullable: userId, tier and customSegmentId.
 */
package com.obnomex.plugin.lorrovia

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi finds LorroviaAnalyticsDataJsonAdapter by its class name instead
 * of using reflection.
 */
@JsonClass(generateAdapter = true)
internal data class LorroviaAnalyticsData(
        @Json(name = "pageView")
        val pageView: String,
        @Json(name = "entityName")
        val entityName: String,
        @Json(name = "userId")
        val userId: String?,
        @Json(name = "contentId")
        val contentId: String,
        @Json(name = "entityType")
        val entityType: String,
        @Json(name = "tier")
        val tier: String?,
        @Json(name = "subscriptionState")
        val subscriptionState: String,
        @Json(name = "customSegmentId")
        val customSegmentId: String?,
        @Json(name = "continueWatching")
        val continueWatching: String
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * This order is the read order in createFromParcel. Adding or moving a field means changing
     * both at the same position, or every later value lands in the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pageView)
        out.writeString(entityName)
        out.writeString(userId)
        out.writeString(contentId)
        out.writeString(entityType)
        out.writeString(tier)
        out.writeString(subscriptionState)
        out.writeString(customSegmentId)
        out.writeString(continueWatching)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<LorroviaAnalyticsData> {

            // The non-null fields use !!, so a parcel holding null at one of those positions
            // throws NullPointerException. userId, tier and customSegmentId may come back null.
            override fun createFromParcel(source: Parcel) = LorroviaAnalyticsData(
                    pageView = source.readString()!!,
                    entityName = source.readString()!!,
                    userId = source.readString(),
                    contentId = source.readString()!!,
                    entityType = source.readString()!!,
                    tier = source.readString(),
                    subscriptionState = source.readString()!!,
                    customSegmentId = source.readString(),
                    continueWatching = source.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LorroviaAnalyticsData>(size)
        }
    }
}
