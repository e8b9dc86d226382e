/*
 * Maps UserSubscriptions to and from a JSON object with the keys passed, current, future and
 * free_trial, and all four are required and non-null. The three list keys share one
 * List<Subscription> adapter, which depends on whatever Subscription adapter Moshi holds. fromJson
 * reads the keys in any order into local variables and then checks that each one is present.
 * toJson writes the values back under the same JSON names, so its output can be read again by
 * fromJson.
 */
package fr.m6.m6replay.feature.premium.data.subscription.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserSubscriptionsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSubscriptions>() {

    /**
     * The JSON name "passed" at index 0 fills the Kotlin property past; the other indexes follow
     * the branches in fromJson.
     */
    private val options = JsonReader.Options.of(
        "passed",
        "current",
        "future",
        "free_trial"
    )

    /**
     * One adapter serves past, current and future because they have the same type; the name "past"
     * appears only in lookup error messages.
     */
    private val subscriptionsAdapter = moshi.adapter<List<Subscription>>(
        Types.newParameterizedType(
            List::class.java,
            Subscription::class.java
        ),
        emptySet(),
        "past"
    )
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasFreeTrial")

    override fun fromJson(reader: JsonReader): UserSubscriptions {
        var past: List<Subscription>? = null
        var current: List<Subscription>? = null
        var future: List<Subscription>? = null
        var hasFreeTrial: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    past = subscriptionsAdapter.fromJson(reader)
                    if (past == null) {
                        // Errors give both the Kotlin name and the JSON name, such as past and
                        // passed, so a JSON null for passed names both.
                        throw Util.unexpectedNull("past", "passed", reader)
                    }
                }
                1 -> {
                    current = subscriptionsAdapter.fromJson(reader)
                    if (current == null) {
                        throw Util.unexpectedNull("current", "current", reader)
                    }
                }
                2 -> {
                    future = subscriptionsAdapter.fromJson(reader)
                    if (future == null) {
                        throw Util.unexpectedNull("future", "future", reader)
                    }
                }
                3 -> {
                    // free_trial must be a JSON boolean; an explicit null is rejected here.
                    hasFreeTrial = booleanAdapter.fromJson(reader)
                    if (hasFreeTrial == null) {
                        throw Util.unexpectedNull("hasFreeTrial", "free_trial", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked in the order past, current, future, hasFreeTrial, and only the first
        // missing field is reported; for example {"current":[],"future":[],"free_trial":false}
        // fails on past under the JSON name passed.
        return if (past != null)
        {
            if (current != null)
            {
                if (future != null)
                {
                    if (hasFreeTrial != null)
                    {
                        UserSubscriptions(past, current, future, hasFreeTrial)
                    }
                    else
                    {
                        throw Util.missingProperty("hasFreeTrial", "free_trial", reader)
                    }
                }
                else
                {
                    throw Util.missingProperty("future", "future", reader)
                }
            }
            else
            {
                throw Util.missingProperty("current", "current", reader)
            }
        }
        else
        {
            throw Util.missingProperty("past", "passed", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserSubscriptions?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        // The key "passed" is written rather than the property name past, so the output matches
        // what fromJson expects.
        writer.name("passed")
        subscriptionsAdapter.toJson(writer, value.past)

        writer.name("current")
        subscriptionsAdapter.toJson(writer, value.current)

        writer.name("future")
        subscriptionsAdapter.toJson(writer, value.future)

        writer.name("free_trial")
        booleanAdapter.toJson(writer, value.hasFreeTrial)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserSubscriptions)"
}
