/*
 * Enumerates the two icon variants, COLORED and WHITE, that icon rendering can choose between.
 */
package fr.m6.m6replay.feature.layout.configuration

enum class ServiceIconType {
    COLORED,
    WHITE
}
