// Stand-in for the in-app feedback SDK's MoodModel: a mood scale of two, three or five faces; the
// answer is the index chosen. The form's theme is set on it when the form is shown.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.form.model.UbInternalTheme
import org.json.JSONObject

class MoodModel(json: JSONObject) : FieldModel<Int>(json) {
    val options: List<OptionModel> = OptionModel.listFrom(json)
    var theme: UbInternalTheme = UbInternalTheme()
}
