package fr.m6.m6replay.feature.premium.presentation.confirmation

/**
 * Data transfer class for header content
 */
data class HeaderInfo(val logoPath: String?, val title: String?, val imageKey: String?)
