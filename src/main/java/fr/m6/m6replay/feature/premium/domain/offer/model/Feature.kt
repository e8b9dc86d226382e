/*
 * A Parcelable holder for a single required title, with a generated Moshi adapter.
 */
package fr.m6.m6replay.feature.premium.domain.offer.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Feature(
    val title: String
) : Parcelable
