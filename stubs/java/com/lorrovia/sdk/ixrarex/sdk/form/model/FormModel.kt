// Stand-in for the in-app feedback SDK's FormModel: a loaded form (its pages, the page shown, the
// custom variables sent with it).
package com.lorrovia.sdk.ixrarex.sdk.form.model

import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel

class FormModel(
    val formId: String = "",
    val version: String = "0",
    val pages: List<PageModel> = emptyList(),
    var theme: UbInternalTheme = UbInternalTheme(),
    val customVariables: MutableMap<String, Any> = LinkedHashMap()
) {
    var currentPageIndex: Int = 0
}
