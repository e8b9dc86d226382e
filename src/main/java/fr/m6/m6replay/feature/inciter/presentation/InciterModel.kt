/*
 * Carries the inciter's display content; every field is nullable, so the screen must cope with
 * missing text, theme or images.
 */
package fr.m6.m6replay.feature.inciter.presentation

import fr.m6.m6replay.model.Theme

data class InciterModel(
        val title: String?,
        val description: String?,
        val theme: Theme?,
        val backgroundImageKey: String?,
        val logoPath: String?,
        val fallbackLogoPath: String?
)
