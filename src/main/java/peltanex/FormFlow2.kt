/*
 * Adapts a flow of JSON strings into a flow of form models by wrapping each downstream collector
 * in a mapping collector.
 */
package peltanex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.lorrovia.sdk.ixrarex.sdk.form.model.FormModel

class FormFlow2(val upstream: Flow<String>) : Flow<FormModel> {
    override suspend fun collect(collector: FlowCollector<FormModel>) {
        val formMapCollector = FormMapCollector(collector)
        upstream.collect(formMapCollector)
    }
}
