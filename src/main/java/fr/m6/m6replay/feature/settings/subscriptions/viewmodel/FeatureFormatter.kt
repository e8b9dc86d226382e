/*
 * Formats a feature title as a dash-prefixed line, parsing its HTML into plain text.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel

import androidx.core.text.HtmlCompat

import fr.m6.m6replay.feature.premium.data.model.Feature

val FeatureFormatter = { feature: Feature -> "- ${HtmlCompat.fromHtml(feature.title, HtmlCompat.FROM_HTML_MODE_LEGACY)}" }
