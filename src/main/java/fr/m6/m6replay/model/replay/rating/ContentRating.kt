/*
 * Describes an age rating that can be parcelled and checked against a warning rating.
 */
package fr.m6.m6replay.model.replay.rating

import android.os.Parcelable

interface ContentRating : Parcelable {
    val age: Int
    val order: Int
    val code: String
    val label: String
    val imagePath: String
    val bigImagePath: String
    fun isWarningFor(warningRating: ContentRating): Boolean
}
