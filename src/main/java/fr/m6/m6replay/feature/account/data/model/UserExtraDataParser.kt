/*
 * Moshi adapter that turns a JSON array of objects holding a dataSet, a dataKey and a dataValue
 * into a map from each data set to its key-value pairs. The outer map keeps the order in which
 * data sets are first seen. ParserFactory hands out this adapter only when a Map type carries the
 * UserExtraData qualifier.
 */
package fr.m6.m6replay.feature.account.data.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.Types
import fr.m6.m6replay.feature.account.data.api.UserExtraData
import java.io.IOException
import java.lang.reflect.Type

class UserExtraDataParser private constructor() : JsonAdapter<Map<String, Map<String, Any>>>() {
	// Groups the array of {dataSet, dataKey, dataValue} objects by data set.
	@FromJson
	@Throws(IOException::class)
	override fun fromJson(reader: JsonReader): Map<String, Map<String, Any>> {
		// Anything other than an array is consumed and yields an empty map, so the reader still
		// ends up past the value.
		return if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
			reader.beginArray()
			LinkedHashMap<String, MutableMap<String, Any>>().apply {
				while (reader.hasNext()) {
					// Array elements that are not objects are skipped rather than rejected.
					val entry = if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) {
						reader.skipValue()
						null
					} else {
						reader.beginObject()
						var dataSet: String? = null
						var dataKey: String? = null
						var dataValue: Any? = null
						while (reader.hasNext()) {
							when (reader.nextName()) {
								"dataSet" -> dataSet = reader.nextString()
								"dataKey" -> dataKey = reader.nextString()
								"dataValue" -> dataValue = when (reader.peek()) {
									// Numbers are read as Long, while booleans and strings keep
									// their JSON type; null, arrays and objects are skipped and
									// leave dataValue null.
									JsonReader.Token.BOOLEAN -> reader.nextBoolean()
									JsonReader.Token.NUMBER -> reader.nextLong()
									JsonReader.Token.STRING -> reader.nextString()
									else -> {
										reader.skipValue()
										null
									}
								}
								else -> reader.skipValue()
							}
						}
						reader.endObject()
						// An object missing any of the three fields, or holding an unsupported
						// value, is dropped.
						if (dataSet != null && dataKey != null && dataValue != null) {
							Entry(dataSet, dataKey, dataValue)
						} else {
							null
						}
					}

					// For example, entries (a, x, 1) and (a, y, true) give {a={x=1, y=true}}. A
					// repeated dataKey in the same set overwrites the earlier value.
					if (entry != null && entry.dataSet in keys) {
						get(entry.dataSet)!!.put(entry.dataKey, entry.dataValue)
					} else if (entry != null) {
						put(entry.dataSet, mutableMapOf(entry.dataKey to entry.dataValue))
					}
				}
				reader.endArray()
			}
		} else {
			reader.skipValue()
			emptyMap()
		}
	}

	@ToJson
	override fun toJson(writer: JsonWriter, map: Map<String, Map<String, Any>>?) {
		throw NotImplementedError()
	}

	data class Entry(val dataSet: String, val dataKey: String, val dataValue: Any)

	// Only handles Map types annotated with @UserExtraData.
	class ParserFactory : JsonAdapter.Factory {
		override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
			// Only the raw type is compared, so any annotated Map gets this adapter whatever its
			// type arguments.
			return if (Types.getRawType(type) == Map::class.java && annotations.any { it.annotationClass == UserExtraData::class }) {
				UserExtraDataParser()
			} else {
				null
			}
		}
	}
}
