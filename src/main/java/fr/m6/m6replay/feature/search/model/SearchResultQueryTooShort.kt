/*
 * A single SearchResult case with no data, shared by all uses.
 */
package fr.m6.m6replay.feature.search.model

object SearchResultQueryTooShort: SearchResult()
