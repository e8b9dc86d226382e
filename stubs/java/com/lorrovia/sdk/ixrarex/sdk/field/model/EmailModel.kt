// Stand-in for the in-app feedback SDK's EmailModel: an e-mail address field.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class EmailModel(json: JSONObject) : FieldModel<String>(json)
