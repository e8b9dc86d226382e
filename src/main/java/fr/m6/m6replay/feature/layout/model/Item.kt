/*
 * Sealed parcelable base whose subtypes each carry analytics, an optional action and an id.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcelable
import com.obnomex.component.layout.model.Bag

sealed class Item : Parcelable {
    abstract val analytics: Bag
    abstract val action: Action?
    abstract val id: String
}
