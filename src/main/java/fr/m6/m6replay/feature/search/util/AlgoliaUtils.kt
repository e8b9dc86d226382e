/*
 * Top-level array of four Algolia host-name suffixes, each beginning with a hyphen.
 */
package fr.m6.m6replay.feature.search.util

val HOST_ARRAY = arrayOf("-dsn.algolia.net", "-1.algolianet.com", "-2.algolianet.com", "-3.algolianet.com")
