/*
 * Parses each emitted JSON string with the parser registered for FormModel and passes the result
 * downstream; an empty string raises a database error instead.
 */
package peltanex

import com.lorrovia.sdk.ixrarex.response.UbError
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import parser.ModelParser
import registry.ParserRegistry

class FormMapCollector(val downstream: FlowCollector<FormModel>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            val dbTransforms = JSONObject(value)
            // A missing parser and a result that is not a FormModel both end in the same
            // IllegalStateException.
            val parser = ParserRegistry.parsers()
                    .get(FormModel::class) as ModelParser<*>?
            val requireNotNull = parser?.parse(dbTransforms) as? FormModel
                    ?: throw IllegalStateException("Parser not found")
            downstream.emit(requireNotNull)
        } else throw UbError.UbDbError()
    }
}
