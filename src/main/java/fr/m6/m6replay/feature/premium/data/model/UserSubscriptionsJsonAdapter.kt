/*
 * Converts between a JSON object and UserSubscriptions. Each of the passed, current and future
 * keys is decoded by one shared List<Subscription> adapter, so every element goes through the
 * Subscription adapter. free_trial is read as a primitive boolean. All four keys are required and
 * non-null, and unknown keys are skipped. Writing emits the four keys in the same order.
 */
package fr.m6.m6replay.feature.premium.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserSubscriptionsJsonAdapter(moshi: Moshi) : JsonAdapter<UserSubscriptions>() {
    /**
     * The index of each key drives the when branches below: 0 is passed, 1 is current, 2 is future
     * and 3 is free_trial.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("passed",
            "current",
            "future",
            "free_trial")
    /**
     * One adapter instance serves all three lists. Its "past" label only affects Moshi's error
     * messages.
     */
    private val listOfSubscriptionAdapter: JsonAdapter<List<Subscription>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Subscription::class.java), emptySet(),
            "past")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "hasFreeTrial")

    override fun fromJson(reader: JsonReader): UserSubscriptions {
        var past: List<Subscription>? = null
        var current: List<Subscription>? = null
        var future: List<Subscription>? = null
        // A nullable Boolean is used so that a missing free_trial can be detected, rather than
        // silently becoming false.
        var hasFreeTrial: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // For example, {"passed": null, ...} throws here with property "past" and JSON
                // name "passed", while an empty array gives an empty list.
                0 -> {
                    past = listOfSubscriptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("past", "passed", reader)
                }
                1 -> {
                    current = listOfSubscriptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("current", "current", reader)
                }
                2 -> {
                    future = listOfSubscriptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("future", "future", reader)
                }
                3 -> {
                    hasFreeTrial = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("hasFreeTrial", "free_trial", reader)
                }
            }
        }
        reader.endObject()
        // Even when all three lists were read, an object without free_trial fails at this point
        // with missingProperty for hasFreeTrial.
        return UserSubscriptions(
                past ?: throw Util.missingProperty("past", "passed", reader),
                current ?: throw Util.missingProperty("current", "current", reader),
                future ?: throw Util.missingProperty("future", "future", reader),
                hasFreeTrial ?: throw Util.missingProperty("hasFreeTrial", "free_trial", reader))
    }

    override fun toJson(writer: JsonWriter, value: UserSubscriptions?) {
        // Nulls are rejected here as in the other adapters. Use nullSafe() to allow them.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passed")
        listOfSubscriptionAdapter.toJson(writer, value.past)
        writer.name("current")
        listOfSubscriptionAdapter.toJson(writer, value.current)
        writer.name("future")
        listOfSubscriptionAdapter.toJson(writer, value.future)
        writer.name("free_trial")
        booleanAdapter.toJson(writer, value.hasFreeTrial)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserSubscriptions)"
    }
}
