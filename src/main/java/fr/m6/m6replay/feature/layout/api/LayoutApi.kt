/*
 * Declares three Retrofit GET endpoints: one for a navigation menu, one for a whole layout and one
 * for a single block of a layout. All three build on the same leading path of customer, platform,
 * section and capacity codes. Each call returns a Single of a Retrofit Response, so a non-success
 * HTTP status arrives as a Response to inspect rather than as an error in the Single.
 */
package fr.m6.m6replay.feature.layout.api

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication
import fr.m6.m6replay.feature.layout.model.Block
import fr.m6.m6replay.feature.layout.model.Layout
import fr.m6.m6replay.feature.layout.model.NavigationGroup

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LayoutApi {
    @JwtAuthentication
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/navigation/{navigationName}")
    fun getNavigation(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("navigationName") navigationName: String
    ): Single<Response<List<NavigationGroup>>>

    /**
     * Uses the block path minus its final block segment, and sends nbPages as a query parameter.
     */
    @JwtAuthentication
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/layout")
    fun getLayout(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("entityType") entityType: String,
        @Path("entityId") entityId: String,
        @Query("nbPages") nbPages: Int
    ): Single<Response<Layout>>

    /**
     * Pages through a single block: with nbPages = 2 and page = 3, the request ends in
     * /block/{blockId}?nbPages=2&page=3.
     */
    @JwtAuthentication
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/block/{blockId}")
    fun getBlock(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("entityType") entityType: String,
        @Path("entityId") entityId: String,
        @Path("blockId") blockId: String,
        @Query("nbPages") nbPages: Int,
        @Query("page") page: Int
    ): Single<Response<Block>>
}
