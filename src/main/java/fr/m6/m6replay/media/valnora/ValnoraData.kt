package fr.m6.m6replay.media.valnora

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ze.q_2
import ze.s_2

/**
 * Each q_2 name is a flat key containing dots. ValnoraDataJsonAdapter repeats these names in its
 * options list and in toJson, so rename a key in all three places. There are no dimensions 7 to 9.
 */
@s_2(generateAdapter = true)
@Parcelize
data class ValnoraData(

    @q_2(name = "content.isLive") val isLive: Boolean?,
    @q_2(name = "content.title") val title: String?,
    @q_2(name = "content.duration") val duration: Int?,
    @q_2(name = "accountCode") val accountCode: String?,
    @q_2(name = "user.name") val userName: String?,
    @q_2(name = "content.customDimension.1") val customDimension1: String?,
    @q_2(name = "content.customDimension.2") val customDimension2: String?,
    @q_2(name = "content.customDimension.3") val customDimension3: String?,
    @q_2(name = "content.customDimension.4") val customDimension4: String?,
    @q_2(name = "content.customDimension.5") val customDimension5: String?,
    @q_2(name = "content.customDimension.6") val customDimension6: String?,
    @q_2(name = "content.customDimension.10") val customDimension10: String?,

    ) : Parcelable
