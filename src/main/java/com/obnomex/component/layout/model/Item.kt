/*
 * Sealed, parcelable base of item kinds, each giving a label and a nullable action.
 */
package com.obnomex.component.layout.model

import android.os.Parcelable

sealed class Item : Parcelable {
    abstract val label: String
    abstract val action: Action?
}
