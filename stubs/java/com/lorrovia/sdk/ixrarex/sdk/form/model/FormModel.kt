// Stand-in for the in-app feedback SDK's FormModel: a loaded form (its pages, the page shown, the
// custom variables sent with it, and for a campaign form its banner position and whether it shows).
package com.lorrovia.sdk.ixrarex.sdk.form.model

import banner.BannerPosition
import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel

data class FormModel(
    val formId: String = "",
    val version: String = "0",
    val pages: List<PageModel> = emptyList(),
    var theme: UbInternalTheme = UbInternalTheme(),
    val customVariables: MutableMap<String, Any> = LinkedHashMap(),
    val bannerPosition: BannerPosition = BannerPosition.BOTTOM,
    val isEnabled: Boolean = true
) {
    var currentPageIndex: Int = 0
}
