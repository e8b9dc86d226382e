// Stand-in for the in-app feedback SDK's TextBoxModel: a text or text-area field, with the mask
// that hides masked input.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.MaskModel
import org.json.JSONObject

class TextBoxModel(json: JSONObject, val mask: MaskModel) : FieldModel<String>(json) {
    val isMultiline: Boolean = json.optString("type") == "textArea"
}
