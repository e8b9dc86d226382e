/*
 * Chooses a concrete subtype for a JSON object by reading a label entry inside it. The Builder
 * collects label and subtype pairs in two parallel lists, and the factory turns them into a label
 * array and an adapter list whose indexes line up, so the index a label matches at is the index of
 * its adapter. Reading scans a peeked copy for the label, then hands the unconsumed object, label
 * entry included, to the chosen subtype's adapter.
 */
package fr.m6.m6replay.parser.moshi

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class PolymorphicJsonAdapterFactory<T : Any>(
    val baseType: Class<T>,
    val labelKey: String,
    val labels: Array<String>,
    val subTypes: List<Class<out T>>,
    val defaultSubType: Class<out T>?
) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<T>? {
        // Matches on raw type only, so any parameterization of the base class gets this adapter.
        if (Types.getRawType(type) != baseType) {
            return null
        }

        val jsonAdapters = subTypes.map {
            // One adapter per subtype, in the same order as the labels.
            moshi.nextAdapter<T>(this, it, annotations)
        }
        val defaultAdapter = defaultSubType?.let {
            moshi.nextAdapter<T>(this, it, annotations)
        }

        // nullSafe makes a JSON null decode to null before any peeking, which would otherwise call
        // beginObject on a null token.
        return PolymorphicJsonAdapter(labelKey, labels, jsonAdapters, defaultAdapter).nullSafe()
    }

    class Builder<T : Any>(val baseType: Class<T>, val labelKey: String) {
        private val labelValues = mutableListOf<String>()
        private val subTypes = mutableListOf<Class<out T>>()
        private var defaultSubType: Class<out T>? = null

        fun addSubType(subType: Class<out T>, labelValue: String): Builder<T> {
            // Duplicate labels raise IllegalArgumentException; one subtype may still be registered
            // under several distinct labels.
            if (labelValues.contains(labelValue)) {
                throw IllegalArgumentException("Labels must be unique.")
            }

            labelValues.add(labelValue)
            subTypes.add(subType)

            return this
        }

        fun defaultSubType(subType: Class<out T>): Builder<T> {
            defaultSubType = subType
            return this
        }

        /**
         * toTypedArray and toList copy the lists, so later builder calls do not change a factory
         * already built.
         */
        fun build() = PolymorphicJsonAdapterFactory(baseType, labelKey, labelValues.toTypedArray(), subTypes.toList(), defaultSubType)
    }

    private class PolymorphicJsonAdapter<T : Any> (
        private val labelKey: String,
        private val labelValues: Array<String>,
        val jsonAdapters: List<JsonAdapter<out T>>,
        val defaultAdapter: JsonAdapter<out T>?,
        private val optionalAdapter: JsonAdapter<out T>? = null
    ) : JsonAdapter<T>() {

        private val labelKeyOptions = JsonReader.Options.of(labelKey)
        /**
         * These options keep the order of labelValues, so the index selectString returns can index
         * jsonAdapters directly.
         */
        private val labelValuesOptions = JsonReader.Options.of(*labelValues)

        override fun fromJson(reader: JsonReader): T? {
            var unknownLabel: Any? = null
            val adapterIndex = reader.peekJson().use { peekJsonReader ->
                peekJsonReader.setFailOnUnknown(false)
                peekJsonReader.beginObject()
                while (peekJsonReader.hasNext()) {
                    if (peekJsonReader.selectName(labelKeyOptions) != -1) {
                        // Next token is a label value
                        val index = peekJsonReader.selectString(labelValuesOptions)
                        if (index == -1) {
                            unknownLabel = peekJsonReader.readJsonValue()
                        }
                        // Yields the label's index, -1 for an unregistered label, or null when the
                        // object has no label key; e.g. with labels [movie, clip] and labelKey
                        // "kind", {"kind":"clip"} gives 1.
                        return@use index
                    }

                    // Not the label key, skip this entry
                    peekJsonReader.skipName()
                    peekJsonReader.skipValue()
                }

                // Didn't find any label key, let's stop here
                return@use null
            }

            // An unregistered label uses the default subtype's adapter if one was set, and a
            // missing label uses optionalAdapter; without the matching fallback, each case throws
            // JsonDataException.
            val delegate = when (adapterIndex) {
                // No label key found
                null -> optionalAdapter ?: throw JsonDataException("Missing label for $labelKey")
                // Label value not registered
                -1 -> defaultAdapter ?: throw JsonDataException("Expected one of ${labelValues.contentToString()} for key '$labelKey' but found '$unknownLabel' at ${reader.path}." +
                        " Register a subtype for this label or specify a default one.")
                else -> jsonAdapters[adapterIndex]
            }

            // The peek did not advance the real reader, so the delegate reads the whole object
            // from its opening brace.
            return delegate.fromJson(reader)
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            throw NotImplementedError()
        }

        override fun toString(): String {
            return "PolymorphicJsonAdapter($labelKey)"
        }
    }
}
