package app.content.queries

import kotlin.jvm.internal.Lambda
import app.content.select.PlayerMetadata

object KeyValueFactory : Lambda<Any>(2), (String, String?) -> Any {
    /**
     * The second value may be null; only the key is non-null.
     */
    override fun invoke(key: String, p2: String?): Any = PlayerMetadata(key, p2)
}
