// Stand-in for the in-app feedback SDK's StarModel: a star rating (a mood field in star mode); the answer is the rating.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class StarModel(json: JSONObject) : FieldModel<Int>(json)
