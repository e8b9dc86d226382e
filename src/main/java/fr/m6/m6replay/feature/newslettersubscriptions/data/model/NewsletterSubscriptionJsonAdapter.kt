/*
 * Reads and writes NewsletterSubscription with Moshi, field by field, through a code adapter and a
 * Boolean adapter. Only code and subscribed are read or written; inverted is left at its default
 * on reading and is never written.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NewsletterSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<NewsletterSubscription>() {

    /**
     * selectName returns 0 for code, 1 for subscribed and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "subscribed")

    private val codeAdapter: JsonAdapter<NewsletterSubscriptionCode> = moshi.adapter<NewsletterSubscriptionCode>(
        NewsletterSubscriptionCode::class.java,
        emptySet(),
        "code"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "subscribed"
    )

    /**
     * For {"code":"main","subscribed":true,"extra":1} the result is MAIN and true, with extra
     * skipped. A repeated name keeps its last value, and a JSON null in either field throws.
     */
    override fun fromJson(reader: JsonReader): NewsletterSubscription {
        var code: NewsletterSubscriptionCode? = null
        var subscribed: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name is consumed with its value so the reader stays on the next name.
            when (reader.selectName(options)) {
                0 -> code = codeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> subscribed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscribed", "subscribed", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field never seen in the object throws a missing-property error here, after the whole
        // object has been read.
        return NewsletterSubscription(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            subscribed = subscribed ?: throw Util.missingProperty("subscribed", "subscribed", reader)
        )
    }

    /**
     * Writes code then subscribed as one object; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NewsletterSubscription?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.name("subscribed")
        booleanAdapter.toJson(writer, value_.subscribed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsletterSubscription)"
}
