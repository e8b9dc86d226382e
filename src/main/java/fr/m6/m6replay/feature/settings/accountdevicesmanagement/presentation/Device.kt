/*
 * Pairs a Box with the State it is currently in, as one immutable value.
 */
package fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation

import fr.m6.m6replay.feature.pairing.model.Box

data class Device(val box: Box, val state: State)
