/*
 * Declares an empty use case class with no constructor parameters or members.
 */
package fr.m6.m6replay.feature.offline.download

class GetImageUrlUseCase
