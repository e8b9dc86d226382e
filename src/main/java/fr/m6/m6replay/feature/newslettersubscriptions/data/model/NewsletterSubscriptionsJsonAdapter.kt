/*
 * Reads and writes NewsletterSubscriptions with Moshi, passing the newsletters list to a List
 * adapter that Moshi builds for NewsletterSubscription elements. Names other than newsletters are
 * skipped on reading, and the list is required.
 */
package fr.m6.m6replay.feature.newslettersubscriptions.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NewsletterSubscriptionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsletterSubscriptions>() {

    /**
     * selectName returns 0 for newsletters and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newsletters")

    /**
     * Each element is read by whatever adapter Moshi holds for NewsletterSubscription, so element
     * errors surface from there.
     */
    private val listOfNewsletterSubscriptionAdapter: JsonAdapter<List<NewsletterSubscription>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NewsletterSubscription::class.java
            ),
            emptySet(),
            "newsletters"
        )

    /**
     * For {"newsletters":[],"x":0} the result holds an empty list and x is skipped. A JSON null
     * list throws at once, and a missing one throws after the object ends.
     */
    override fun fromJson(reader: JsonReader): NewsletterSubscriptions {
        var newsletters: List<NewsletterSubscription>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> newsletters = listOfNewsletterSubscriptionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("newsletters", "newsletters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NewsletterSubscriptions(
            newsletters = newsletters
                ?: throw Util.missingProperty("newsletters", "newsletters", reader)
        )
    }

    /**
     * Writes a single newsletters name; a null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: NewsletterSubscriptions?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsletters")
        listOfNewsletterSubscriptionAdapter.toJson(writer, value_.newsletters)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NewsletterSubscriptions)"
}
