package app.content.queries

import kotlin.jvm.internal.Lambda
import select.KeyValueRecord

object KeyValueFactory : Lambda<Any>(2), (String, String?) -> Any {
    /**
     * The second value may be null; only the key is non-null.
     */
    override fun invoke(key: String, p2: String?): Any = KeyValueRecord(key, p2)
}
