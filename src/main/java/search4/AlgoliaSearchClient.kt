package search4

import fr.m6.m6replay.feature.search.model.RequestQuery
import fr.m6.m6replay.feature.search.model.layout.MultiSearchPayload
import fr.m6.m6replay.feature.search.model.layout.MultiSearchResults
import fr.m6.m6replay.feature.search.model.layout.SearchResult

import g10.t_2

import g40.a_2
import g40.i_2
import g40.o_2
import g40.s_2

/**
 * Credentials are passed with every call rather than held by the client, so each caller must
 * supply the application id and API key.
 */
internal interface AlgoliaSearchClient {

    @o_2("/1/indexes/{index}/query")
    fun query(
            @i_2("X-Algolia-Application-Id") applicationId: String,
            @i_2("X-Algolia-API-Key") apiKey: String,
            @s_2("index") index: String,
            @a_2 request: RequestQuery
    ): t_2<SearchResult>

    /**
     * The "*" index in the path lets one request query several indexes, each named inside the
     * payload.
     */
    @o_2("/1/indexes/*/queries")
    fun multiQuery(
            @i_2("X-Algolia-Application-Id") applicationId: String,
            @i_2("X-Algolia-API-Key") apiKey: String,
            @a_2 payload: MultiSearchPayload
    ): t_2<MultiSearchResults>
}
