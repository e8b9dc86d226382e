// Stand-in for the in-app feedback SDK's HeaderModel: a form page's heading.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class HeaderModel(json: JSONObject) : FieldModel<String>(json)
