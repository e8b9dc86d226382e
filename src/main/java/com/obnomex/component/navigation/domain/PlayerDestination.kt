/*
 * Sealed base grouping player destinations; ReplayDestination is one subclass.
 */
package com.obnomex.component.navigation.domain

sealed class PlayerDestination : com.obnomex.component.navigation.domain.Destination()
