/*
 * Reads and writes a SocialLoginButton as a JSON object with title, provider and action keys,
 * passing each value to an adapter from the Moshi instance. All three properties are required. An
 * explicit null fails as soon as it is read, an absent key fails after the object is closed, and
 * unknown keys are skipped.
 */
package com.obnomex.feature.form.domain.model.item.field.socialogin

import com.obnomex.feature.form.domain.model.FormButtonAction
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class SocialLoginButtonJsonAdapter(moshi: Moshi): JsonAdapter<SocialLoginButton>() {

    /**
     * Indices 0, 1 and 2 returned by selectName come from this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "provider", "action")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")

    private val providerAdapter: JsonAdapter<SocialProvider> = moshi.adapter(SocialProvider::class.java, emptySet(), "provider")

    private val actionAdapter: JsonAdapter<FormButtonAction> = moshi.adapter(FormButtonAction::class.java, emptySet(), "action")

    override fun toString(): String = "GeneratedJsonAdapter(SocialLoginButton)"

    override fun fromJson(reader: JsonReader): SocialLoginButton {
        reader.beginObject()
        var title: String? = null
        var provider: SocialProvider? = null
        var action: FormButtonAction? = null
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = titleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> provider = providerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("provider", "provider",
                        reader)
                2 -> action = actionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
                        reader)
            }
        }
        reader.endObject()
        // For the input {"title":"Go"} the title check passes and the provider check throws, so
        // the action check is never reached.
        return SocialLoginButton(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                provider = provider ?: throw Util.missingProperty("provider", "provider", reader),
                action = action ?: throw Util.missingProperty("action", "action", reader)
        )
    }

    /**
     * Writes the keys in the same order as options; a null button is rejected unless the adapter
     * is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SocialLoginButton?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("provider")
        providerAdapter.toJson(writer, value.provider)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.endObject()
    }

}
