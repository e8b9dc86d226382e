/*
 * Builds form field models from JSON by reading the "type" key and passing the whole object to the
 * matching model constructor. Several types share one model: "paragraph" and "titleParagraph" both
 * give a ParagraphModel, and "text" and "textArea" both give a TextBoxModel. "nps" and "rating"
 * both give a SliderModel that differs only by its boolean flag. Text boxes receive the shared
 * defaultMask, so reassigning it changes only the fields created afterwards.
 */
package form.field

import com.lorrovia.sdk.ixrarex.sdk.field.model.ButtonModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.CheckboxModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.EmailModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.HeaderModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.MoodModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.ParagraphModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.PickerModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.RadioModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.ScreenshotModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.SliderModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.StarModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.TextBoxModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.FieldModel
import com.lorrovia.sdk.ixrarex.sdk.field.model.common.MaskModel

import org.json.JSONException
import org.json.JSONObject

object FieldFactory {
    @JvmField
    var defaultMask = MaskModel()

    @JvmStatic
    @Throws(JSONException::class)
    fun createField(json: JSONObject): FieldModel<*> {
        // A missing "type" key makes getString throw JSONException, and so does any unlisted type,
        // so callers handle both cases through the same exception.
        return when (json.getString("type")) {
            "checkbox" -> CheckboxModel(json)
            "choice" -> PickerModel(json)
            "email" -> EmailModel(json)
            "header" -> HeaderModel(json)
            "mood" ->
                if (json.has("mode") && "star" == json.getString("mode")) {
                    StarModel(json) //Star rating is implemented as a Mood field. If the mode is set to "star", instantiate a StarModel.
                } else {
                    // Any other mode, or no mode at all, falls back to MoodModel.
                    MoodModel(json)
                }
            "paragraph", "titleParagraph" -> ParagraphModel(json)
            "radio" -> RadioModel(json)
            "nps" -> SliderModel(json, true)
            "rating" -> SliderModel(json, false)
            "text", "textArea" -> TextBoxModel(json, defaultMask)
            "screenshot" -> ScreenshotModel(json)
            "continue" -> ButtonModel(json)
            else -> throw JSONException("Unknown field type: ${json.getString("type")}")
        }
    }
}
