/*
 * Sealed root for DRM details, subclassed by the live, replay and layout metadata classes.
 */
package fr.m6.m6replay.media.model

sealed class DrmMetaData
