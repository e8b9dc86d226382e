/*
 * Parcelable action that holds only a required label; ShowtimeModel carries it as an optional
 * field.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ShowtimeAction(val label: String) : Parcelable
