/*
 * Text, drawable and accessibility description of one template action, each of them optional.
 */
package fr.m6.tornado.template

import android.graphics.drawable.Drawable

data class Action(
    val text: String?,
    val drawable: Drawable?,
    val contentDescription: String?
)
