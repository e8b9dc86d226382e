/*
 * Interface for destinations exposing a Target, which implementations may narrow.
 */
package fr.m6.m6replay.feature.layout.domain

import fr.m6.m6replay.feature.layout.model.Target

interface TargetDestination {
    val target: Target
}
