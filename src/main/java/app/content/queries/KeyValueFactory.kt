/*
 * Wraps a key and an optional value into a PlayerMetadata object.
 */
package app.content.queries

import kotlin.jvm.internal.Lambda
import app.content.select.PlayerMetadata

object KeyValueFactory : Lambda<Any>(2), (String, String?) -> Any {
    override fun invoke(key: String, value: String?): Any = PlayerMetadata(key, value)
}
