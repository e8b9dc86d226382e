package com.obnomex.component.navigation.domain

/**
 * A destination in an external application.
 */
sealed class ExternalDestination : Destination()
