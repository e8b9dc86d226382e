package app.model.box

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Date

/**
 * Reads a paired box of the users API: the pairing's boxId and boxType, its name and the date it
 * was paired on (read with the Date adapter that the server's Moshi holds).
 */
class BoxJsonAdapter {

    @FromJson
    fun fromJson(reader: JsonReader, dateAdapter: JsonAdapter<Date>): Box {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var pairDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "boxId" -> id = reader.nextString()
                "boxType" -> type = reader.nextString()
                "name" -> name = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                "pairDate" -> pairDate = dateAdapter.fromJson(reader)
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return Box(
            id ?: throw JsonDataException("boxId missing at ${reader.path}"),
            type ?: throw JsonDataException("boxType missing at ${reader.path}"),
            name,
            pairDate ?: throw JsonDataException("pairDate missing at ${reader.path}")
        )
    }

    /** Moshi takes an adapter only with both directions (Box, a Kotlin class, has no reflective one). */
    @ToJson
    fun toJson(writer: JsonWriter, box: Box, dateAdapter: JsonAdapter<Date>) {
        writer.beginObject()
        writer.name("boxId").value(box.id)
        writer.name("boxType").value(box.type)
        writer.name("name").value(box.name)
        writer.name("pairDate")
        dateAdapter.toJson(writer, box.pairDate)
        writer.endObject()
    }
}
