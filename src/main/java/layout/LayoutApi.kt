package layout

import c40.x_2

import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.navigation.NavigationGroup

import fr.m6.m6replay.feature.layout.model.LayoutDownload

import g40.f_2
import g40.s_2
import g40.t_2

import layoutapi.LayoutEndpoint

import urlkey.UrlKey

/**
 * Every endpoint shares the customer, platform, section and capacity prefix and carries
 * LayoutEndpoint.
 */
interface LayoutApi {

    /**
     * Each brace placeholder has a same-named s_2 parameter, so keep the names in step when
     * editing the template. Paging values travel as t_2 parameters, not in the path.
     */
    @f_2("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/block/{blockId}")
    @LayoutEndpoint
    fun getBlock(
        @s_2("customerCode") customerCode: String,
        @s_2("platformCode") platformCode: String,
        @s_2("sectionCode") sectionCode: String,
        @s_2("capacity") capacity: String,
        @s_2("entityType") entityType: String,
        @s_2("entityId") entityId: String,
        @s_2("blockId") blockId: String,
        @t_2("nbPages") nbPages: Int,
        @t_2("page") page: Int
    ): g10.t_2<x_2<Block>>

    /**
     * Unlike getBlock, only nbPages is sent; there is no page parameter.
     */
    @f_2("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/layout")
    @LayoutEndpoint
    fun getLayout(
        @s_2("customerCode") customerCode: String,
        @s_2("platformCode") platformCode: String,
        @s_2("sectionCode") sectionCode: String,
        @s_2("capacity") capacity: String,
        @s_2("entityType") entityType: String,
        @s_2("entityId") entityId: String,
        @t_2("nbPages") nbPages: Int
    ): g10.t_2<x_2<Layout>>

    /**
     * This path template is identical to getKidsNavigation's. The two differ only in UrlKey key
     * and pattern: "main" here, "kids" there.
     */
    @f_2("{customerCode}/{platformCode}/{sectionCode}/{capacity}/navigation/{navigationName}")
    @UrlKey(key = "navigation", pattern = "^.+/main/.+$")
    @LayoutEndpoint
    fun getNavigation(
        @s_2("customerCode") customerCode: String,
        @s_2("platformCode") platformCode: String,
        @s_2("sectionCode") sectionCode: String,
        @s_2("capacity") capacity: String,
        @s_2("navigationName") navigationName: String
    ): g10.t_2<x_2<List<NavigationGroup>>>

    @f_2("{customerCode}/{platformCode}/{sectionCode}/{capacity}/{entityType}/{entityId}/download")
    @LayoutEndpoint
    fun getLayoutDownload(
        @s_2("customerCode") customerCode: String,
        @s_2("platformCode") platformCode: String,
        @s_2("sectionCode") sectionCode: String,
        @s_2("capacity") capacity: String,
        @s_2("entityType") entityType: String,
        @s_2("entityId") entityId: String
    ): g10.t_2<x_2<LayoutDownload>>

    /**
     * Keep this key distinct from "navigation", since the path template alone does not tell the
     * two apart.
     */
    @f_2("{customerCode}/{platformCode}/{sectionCode}/{capacity}/navigation/{navigationName}")
    @UrlKey(key = "kidsNavigation", pattern = "^.+/kids/.+$")
    @LayoutEndpoint
    fun getKidsNavigation(
        @s_2("customerCode") customerCode: String,
        @s_2("platformCode") platformCode: String,
        @s_2("sectionCode") sectionCode: String,
        @s_2("capacity") capacity: String,
        @s_2("navigationName") navigationName: String
    ): g10.t_2<x_2<List<NavigationGroup>>>
}
