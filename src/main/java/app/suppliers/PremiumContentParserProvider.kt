/*
 * Lazily resolves a PremiumContentParserHelper from the Toothpick scope opened on the
 * CommonApplication instance, on first access, then reuses it.
 */
@file:JvmName("PremiumContentParserProvider")

package app.suppliers

import fr.m6.m6replay.CommonApplication

import fr.m6.m6replay.feature.premium.data.freemium.PremiumContentParserHelper

import toothpick.Toothpick

val premiumContentParserHelper: PremiumContentParserHelper by lazy {
    val scope = Toothpick.openScope(CommonApplication.getInstance())
    scope.getInstance(PremiumContentParserHelper::class.java)
}
