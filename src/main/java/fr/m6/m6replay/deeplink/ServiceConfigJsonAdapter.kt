/*
 * Reads and writes ServiceConfig JSON: fromJson walks the object's keys, parses services with a
 * List<Service> adapter obtained from Moshi once at construction, skips any other key, and fails
 * unless services ended up non-null; toJson writes that one key the same way.
 */
package fr.m6.m6replay.deeplink

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [ServiceConfig].
 */
class ServiceConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceConfig>() {

    /**
     * selectName returns 0 for the services key and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("services")

    private val listOfServiceAdapter: JsonAdapter<List<Service>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Service::class.java),
            emptySet(),
            "services"
        )

    override fun fromJson(reader: JsonReader): ServiceConfig {
        var services: List<Service>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated services key overwrites the earlier list; an explicit JSON null
                // throws at once.
                0 -> services = listOfServiceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("services", "services", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so an absent key fails once the whole object has been
        // consumed.
        return ServiceConfig(
            services = services ?: throw Util.missingProperty("services", "services", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("services")
        listOfServiceAdapter.toJson(writer, value.services)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ServiceConfig)"
}
