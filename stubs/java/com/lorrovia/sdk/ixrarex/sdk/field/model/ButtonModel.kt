// Stand-in for the in-app feedback SDK's ButtonModel: a page's continue button.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class ButtonModel(json: JSONObject) : FieldModel<Boolean>(json)
