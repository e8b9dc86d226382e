/*
 * Parcelable content for a showtime offer; title is the only required field, and every other
 * field, including the ShowtimeAction, may be null.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Image
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ShowtimeModel(
    val image: Image?,
    val logo: Image?,
    val title: String,
    val action: ShowtimeAction?,
    val description: String?,
    val details: String?,
    val extraDetails: String?,
) : Parcelable
