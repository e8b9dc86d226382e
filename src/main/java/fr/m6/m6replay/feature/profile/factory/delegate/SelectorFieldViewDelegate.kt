/*
 * Builds the selector's item order from every constant of an enum class, with the chosen default
 * first, and keeps the resource provider and change callback for whoever renders it.
 */
package fr.m6.m6replay.feature.profile.factory.delegate

import android.content.Context
import fr.m6.m6replay.feature.profile.model.ValueField
import fr.m6.m6replay.feature.profile.provider.EnumResourceProvider

/**
 * List subtraction drops the default's single occurrence, so for constants A, B, C with default B
 * the items are B, A, C.
 */
class SelectorFieldViewDelegate<T : Enum<T>, F : ValueField<T>>(
        val context: Context,
        val field: F,
        val enumResourceProvider: EnumResourceProvider<T>,
        enumClass: Class<T>,
        defaultItem: T,
        val onFieldValueChanged: (F) -> Unit) {

    // Default item first, followed by the remaining enum constants
    val items: List<T> = listOf(defaultItem) + (enumClass.enumConstants!!.toList() - defaultItem)

}
