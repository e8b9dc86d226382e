// Stand-in for the in-app feedback SDK's RadioModel: a single-choice field; the answer is the id chosen.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class RadioModel(json: JSONObject) : FieldModel<String>(json)
