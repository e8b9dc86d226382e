// Stand-in for the in-app feedback SDK's ScreenshotModel: a field holding the screenshot the user attached.
package com.lorrovia.sdk.ixrarex.sdk.field.model

import com.lorrovia.sdk.ixrarex.sdk.UbScreenshot
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import org.json.JSONObject

class ScreenshotModel(json: JSONObject) : FieldModel<UbScreenshot>(json)
