/*
 * Parcelable product category with a required code and title.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class ProductType(
    val code: String,
    val title: String
) : Parcelable
