/*
 * Wraps Moshi's next adapter for exactly the Target class in TargetJsonAdapter, so normal parsing
 * runs first; nextAdapter skips this factory, which prevents infinite recursion.
 */
package layout.json

import com.obnomex.component.layout.model.Target
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class TargetAdapterFactory : JsonAdapter.Factory {

    override fun create(requestedType: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<Target>? {
        return if (Target::class.java != requestedType) {
            null
        } else {
            TargetJsonAdapter(moshi.nextAdapter(this, Target::class.java, annotations))
        }
    }
}
