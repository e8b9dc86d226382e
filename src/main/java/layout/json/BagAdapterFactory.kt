/*
 * Gives Moshi the Bag adapter for the exact Bag class only; any other type gets null, so Moshi
 * tries further factories.
 */
package layout.json

import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class BagAdapterFactory(
    private val types: Map<String, Type>
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return if (type != Bag::class.java) {
            null
        } else {
            // toMap makes a copy, so keys registered later never reach this adapter.
            BagJsonAdapter(moshi, types.toMap())
        }
    }
}
