// Stand-in for the in-app feedback SDK's payload generator: the JSON of a form's answers, as the
// campaign calls send it.
package payloads

import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import forms.pageData
import org.json.JSONArray
import org.json.JSONObject

class PayloadGenerator {

    /** One page's answers; lists become JSON arrays, other values their JSON or text form. */
    fun generateData(data: Map<String, Any?>): JSONObject {
        val json = JSONObject()
        for ((id, value) in data) {
            json.put(id, when (value) {
                null -> JSONObject.NULL
                is Collection<*> -> JSONArray(value)
                is Number, is Boolean, is String -> value
                else -> value.toString()
            })
        }
        return json
    }

    /** The answers of every page of the form, with whether the user finished it. */
    fun generatePayload(formModel: FormModel, complete: Boolean): JSONObject? {
        val data = LinkedHashMap<String, Any?>()
        formModel.pages.forEach { data.putAll(pageData(it)) }
        return JSONObject()
            .put("data", generateData(data))
            .put("context", JSONObject(formModel.customVariables.toMap()))
            .put("complete", complete)
    }
}
