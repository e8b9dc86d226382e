/*
 * Same Algolia query endpoint as the other SearchApi, but typed with RxJava 2's Single and with
 * the body converted straight into a layout SearchResult.
 */
package fr.m6.m6replay.feature.search.api.layout

import fr.m6.m6replay.feature.search.model.RequestQuery
import fr.m6.m6replay.feature.search.model.layout.SearchResult
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchApi {
    @POST("/1/indexes/{index}/query")
    fun search(
        @Header("X-Algolia-Application-Id") applicationId: String,
        @Header("X-Algolia-API-Key") apiKey: String,
        @Path("index") index: String,
        @Body body: RequestQuery
    ): Single<SearchResult>
}
