/*
 * Declares the sealed, parcelable root of all cast dialog content types.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.os.Parcelable

sealed interface Content : Parcelable
