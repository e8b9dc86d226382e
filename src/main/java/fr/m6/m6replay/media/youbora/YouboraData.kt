package fr.m6.m6replay.media.youbora

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each Json name is a flat key containing dots. YouboraDataJsonAdapter repeats these names in its
 * options list and in toJson, so rename a key in all three places. There are no dimensions 7 to 9.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class YouboraData(

    @Json(name = "content.isLive") val isLive: Boolean?,
    @Json(name = "content.title") val title: String?,
    @Json(name = "content.duration") val duration: Int?,
    @Json(name = "accountCode") val accountCode: String?,
    @Json(name = "user.name") val userName: String?,
    @Json(name = "content.customDimension.1") val customDimension1: String?,
    @Json(name = "content.customDimension.2") val customDimension2: String?,
    @Json(name = "content.customDimension.3") val customDimension3: String?,
    @Json(name = "content.customDimension.4") val customDimension4: String?,
    @Json(name = "content.customDimension.5") val customDimension5: String?,
    @Json(name = "content.customDimension.6") val customDimension6: String?,
    @Json(name = "content.customDimension.10") val customDimension10: String?,

    ) : Parcelable
