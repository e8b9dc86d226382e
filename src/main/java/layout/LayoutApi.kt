/*
 * Describes the layout service's GET calls for Retrofit. Each method fills a relative URL template
 * that starts with customer, platform, section and capacity segments and then adds entity or
 * navigation segments. Because the templates have no leading slash, they resolve against the base
 * URL's path. Every call returns a Single of the raw Response, so HTTP error statuses arrive as
 * emitted Responses rather than as errors. Every method carries LayoutEndpoint, and the two
 * navigation calls also carry UrlKey.
 */
package layout

import retrofit2.Response

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationGroup

import fr.m6.m6replay.feature.layout.model.LayoutDownload

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import fr.m6.m6replay.feature.authentication.jwt.JwtAuthentication as LayoutEndpoint

import fr.m6.m6replay.common.api.cache.PermanentCache as UrlKey

interface LayoutApi {

    /**
     * Each brace placeholder has a same-named Path parameter, so keep the names in step when
     * editing the template. Paging values travel as Query parameters, not in the path.
     */
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/block/{blockId}")
    @LayoutEndpoint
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
    ): io.reactivex.rxjava3.core.Single<Response<Block>>

    /**
     * Uses the same path as getBlock without the block segment and ends in layout; it takes
     * nbPages but no page query.
     */
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/layout")
    @LayoutEndpoint
    fun getLayout(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("entityType") entityType: String,
        @Path("entityId") entityId: String,
        @Query("nbPages") nbPages: Int
    ): io.reactivex.rxjava3.core.Single<Response<Layout>>

    /**
     * Shares its template with getKidsNavigation, and only the UrlKey values differ. The regex
     * needs a literal /main/ with at least one character on each side, so c/p/main/hd/navigation/x
     * matches while a URL ending in /main does not.
     */
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/navigation/{navigationName}")
    @UrlKey(key = "navigation", pattern = "^.+/main/.+$")
    @LayoutEndpoint
    fun getNavigation(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("navigationName") navigationName: String
    ): io.reactivex.rxjava3.core.Single<Response<List<NavigationGroup>>>

    /**
     * Takes no query parameters, unlike getBlock and getLayout.
     */
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/download")
    @LayoutEndpoint
    fun getLayoutDownload(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("entityType") entityType: String,
        @Path("entityId") entityId: String
    ): io.reactivex.rxjava3.core.Single<Response<LayoutDownload>>

    /**
     * Uses the same regex shape as getNavigation with kids in place of main, so
     * c/p/kids/hd/navigation/x matches this pattern and not the main one.
     */
    @GET("{customerCode}/{platformCode}/{sectionCode}/{capacity}/navigation/{navigationName}")
    @UrlKey(key = "kidsNavigation", pattern = "^.+/kids/.+$")
    @LayoutEndpoint
    fun getKidsNavigation(
        @Path("customerCode") customerCode: String,
        @Path("platformCode") platformCode: String,
        @Path("sectionCode") sectionCode: String,
        @Path("capacity") capacity: String,
        @Path("navigationName") navigationName: String
    ): io.reactivex.rxjava3.core.Single<Response<List<NavigationGroup>>>
}
