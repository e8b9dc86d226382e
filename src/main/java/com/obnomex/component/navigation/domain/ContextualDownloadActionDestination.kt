package com.obnomex.component.navigation.domain

import kotlinx.parcelize.Parcelize

/**
 * Navigation destination to the contextual download actions of an entity
 */
@Parcelize
data class ContextualDownloadActionDestination(
    val entityId: String,
    val entityType: String,
    val section: String,
    val title: String?

) : Destination()
