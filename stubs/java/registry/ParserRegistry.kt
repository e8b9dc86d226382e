// Stand-in for the in-app feedback SDK's parser registry: the JSON parser of each model class. Forms
// are read as stored ("id" or "formId", "version", "pages" of fields), each field built by the
// SDK's own FieldFactory.
package registry

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import com.lorrovia.sdk.ixrarex.sdk.page.model.PageModel
import form.field.FieldFactory
import org.json.JSONObject
import parser.ModelParser
import kotlin.reflect.KClass

object ParserRegistry {

    private val formParser = ModelParser { json ->
        val pages = json.optJSONArray("pages")
        FormModel(
            formId = json.optString("formId", json.optString("id")),
            version = json.optString("version", "0"),
            pages = List(pages?.length() ?: 0) { i -> parsePage(pages!!.getJSONObject(i)) }
        )
    }

    private fun parsePage(json: JSONObject): PageModel {
        val fields = json.optJSONArray("fields")
        return PageModel(
            id = json.optString("id"),
            type = json.optString("type", "form"),
            fields = List(fields?.length() ?: 0) { i -> FieldFactory.createField(fields!!.getJSONObject(i)) }
        )
    }

    fun parsers(): Map<KClass<*>, ModelParser<*>> = mapOf(FormModel::class to formParser)
}
