/*
 * Stateless singleton case of CombinedSearchResult that carries no data and is matched by
 * identity.
 */
package fr.m6.m6replay.feature.search.model.layout

object CombinedSearchResultQueryTooShort : CombinedSearchResult()
