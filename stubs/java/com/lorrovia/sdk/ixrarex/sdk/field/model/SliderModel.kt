// Stand-in for the in-app feedback SDK's SliderModel: a rating scale ("scale" points, labels at its
// two ends) or, with isNps, a 0-10 net promoter score; the answer is the index chosen.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class SliderModel(json: JSONObject, val isNps: Boolean) : FieldModel<Int>(json) {
    val scale: Int = json.optInt("scale", 0)
    val lowLabel: String? = json.optString("lowLabel").takeIf { it.isNotEmpty() }
    val highLabel: String? = json.optString("highLabel").takeIf { it.isNotEmpty() }
}
