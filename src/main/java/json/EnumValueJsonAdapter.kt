package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Reads and writes the enum [enumType] by the string of its `value` property rather than by its
 * constant name. An unknown or null string reads as [fallback].
 */
class EnumValueJsonAdapter<T : Enum<T>>(
    private val enumType: Class<T>,
    private val fallback: T?
) : JsonAdapter.Factory {

    private val getValue = enumType.getMethod("getValue")

    private fun valueOf(constant: T): String? = getValue.invoke(constant) as String?

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != enumType || annotations.isNotEmpty()) return null
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.nextNull<Unit>()
                    return fallback
                }
                val string = reader.nextString()
                return enumType.enumConstants.firstOrNull { valueOf(it) == string } ?: fallback
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                writer.value(value?.let { valueOf(it) })
            }
        }
    }
}
