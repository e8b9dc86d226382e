/*
 * Holds a card drawable provider and a service drawable provider together as one dependency.
 */
package fr.m6.m6replay.feature.layout.binder

import app.tornado.template.CardDrawableProvider
import app.tornado.template.DrawableProvider

class FocusableIconsProvider(
    val iconsProvider: CardDrawableProvider,
    val serviceIconsProvider: DrawableProvider
)
