// Stand-in for the in-app feedback SDK's CheckboxModel: a field of tick boxes; the answer is the ids ticked.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class CheckboxModel(json: JSONObject) : FieldModel<List<String>>(json)
