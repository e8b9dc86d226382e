/*
 * Enumerates the two subtitle kinds, SM and VO, a SubtitleResource may declare.
 */
package fr.m6.m6replay.media.player

enum class SubtitleType {
    SM, VO
}
