/*
 * Declares an empty class with no constructor parameters, fields or methods.
 */
package fr.m6.m6replay.component.tvprogram.domain.usecase.inject

class PlayerStateTimestampSourceProvider
