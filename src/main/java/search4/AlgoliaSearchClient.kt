/*
 * Declares two Retrofit POST calls to the Algolia search API, each sending the application id and
 * API key as headers and emitting one parsed response through an RxJava Single. query searches the
 * single index named in the path, while multiQuery posts several queries at once under the * index
 * path.
 */
package search4

import fr.m6.m6replay.feature.search.model.RequestQuery
import fr.m6.m6replay.feature.search.model.layout.MultiSearchPayload
import fr.m6.m6replay.feature.search.model.layout.MultiSearchResults
import fr.m6.m6replay.feature.search.model.layout.SearchResult

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface AlgoliaSearchClient {

    @POST("/1/indexes/{index}/query")
    fun query(
            @Header("X-Algolia-Application-Id") applicationId: String,
            @Header("X-Algolia-API-Key") apiKey: String,
            @Path("index") index: String,
            @Body request: RequestQuery
    ): Single<SearchResult>

    @POST("/1/indexes/*/queries")
    fun multiQuery(
            @Header("X-Algolia-Application-Id") applicationId: String,
            @Header("X-Algolia-API-Key") apiKey: String,
            @Body payload: MultiSearchPayload
    ): Single<MultiSearchResults>
}
