// Stand-in for the in-app feedback SDK's PageModel: one page of a form and its fields.
package com.lorrovia.sdk.ixrarex.sdk.page.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel

class PageModel(val id: String = "", val type: String = "form", val fields: List<FieldModel<*>> = emptyList())
