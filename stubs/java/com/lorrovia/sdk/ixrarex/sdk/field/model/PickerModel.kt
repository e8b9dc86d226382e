// Stand-in for the in-app feedback SDK's PickerModel: a drop-down choice; the answer is the 1-based
// index of the option picked (0: none).
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class PickerModel(json: JSONObject) : FieldModel<Int>(json) {
    val options: List<OptionModel> = OptionModel.listFrom(json)
}
