/*
 * Sealed root of search outcomes, so a when over its subclasses can be exhaustive.
 */
package fr.m6.m6replay.feature.search.model

sealed class SearchResult
