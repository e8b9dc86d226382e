// Stand-in for the in-app feedback SDK's ParagraphModel: a block of text on a form page.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class ParagraphModel(json: JSONObject) : FieldModel<String>(json)
