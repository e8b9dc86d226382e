/*
 * Data-free singleton SearchResult; every reference shares the one instance.
 */
package app.search

object EmptySearchResult : SearchResult()
