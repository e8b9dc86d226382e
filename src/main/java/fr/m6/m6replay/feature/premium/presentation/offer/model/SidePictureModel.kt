/*
 * Parcelable side-picture content in which every field may be null; SidePictureTemplateBinder
 * shows it and puts the logo in the background image slot.
 */
package fr.m6.m6replay.feature.premium.presentation.offer.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Image
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class SidePictureModel(
    val image: Image?,
    val logo: Image?,
    val title: String?,
    val extraTitle: String?,
    val description: String?,
) : Parcelable
