/*
 * Posts a query to an Algolia index, sending the application id and API key as headers, and
 * returns the raw HTTP response for the caller to parse.
 */
package fr.m6.m6replay.feature.search.api

import fr.m6.m6replay.feature.search.model.RequestQuery
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchApi {
    @POST("/1/indexes/{indexes}/query")
    fun search(
        @Header("X-Algolia-Application-Id") applicationId: String,
        @Header("X-Algolia-API-Key") apiKey: String,
        @Path("indexes") indexes: String,
        @Body query: RequestQuery
    ): Single<Response<ResponseBody>>
}
