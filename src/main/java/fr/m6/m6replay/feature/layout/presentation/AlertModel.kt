/*
 * Describes an alert to show: an icon, texts and up to two actions, each with a label, a click
 * listener, an icon and a content description. Every field has a default, 0 for icon ids and null
 * otherwise.
 */
package fr.m6.m6replay.feature.layout.presentation

import androidx.annotation.DrawableRes

data class AlertModel(
    @DrawableRes
    val iconResId: Int = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val message: String? = null,

    val primaryAction: String? = null,
    val primaryActionListener: (() -> Unit)? = null,
    @DrawableRes
    val primaryIconResId: Int = 0,
    val primaryActionContentDescription: String? = null,

    val secondaryAction: String? = null,
    val secondaryActionListener: (() -> Unit)? = null,
    @DrawableRes
    val secondaryIconResId: Int = 0,
    val secondaryActionContentDescription: String? = null
)
