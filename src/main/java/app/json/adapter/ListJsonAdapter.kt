package app.json.adapter

import com.squareup.moshi.JsonDataException

import java.lang.reflect.Type

import ze.d0_2
import ze.h0_2
import ze.r_2
import ze.u_2
import ze.z_2

/**
 * Parse list of object and skip bad element.
 */
class ListJsonAdapter<T>(
        private val elementAdapter: r_2<T>
) : r_2<List<T>>() {

    /**
     * Elements that fail with JsonDataException or read as null are dropped. For example, three
     * elements where the second fails give a list of the first and third. An empty array gives an
     * empty list.
     */
    override fun fromJson(reader: u_2): List<T>? = ArrayList<T>().apply {
        reader.beginArray()
        while (reader.hasNext()) {
            reader.g0().use { peek ->
                try {
                    elementAdapter.fromJson(peek)?.let { element -> add(element) }
                } catch (ignore: JsonDataException) {
                }
            }
            // Moves the original reader past exactly one element, whether that element parsed or
            // not.
            reader.skipValue()
        }
        reader.endArray()
    }

    override fun toJson(writer: z_2, value: List<T>?): Unit = throw NotImplementedError()

    companion object {
        fun <T> create(elementType: Class<T>): r_2.e_2 = ListElementFactory(elementType)

        class ListElementFactory<T>(private val elementType: Class<T>) : r_2.e_2 {
            private val listType = h0_2.e(List::class.java, elementType)

            // Requests that do not equal listType get null.
            override fun a(requestedType: Type, annotations: Set<Annotation>, moshi: d0_2): r_2<*>? =
                    if (listType != requestedType) null else ListJsonAdapter(moshi.a(elementType))
        }
    }
}
