/*
 * Converts AccountImpl to and from a JSON object with eight keys. fromJson walks the object once:
 * it matches each key against the options table, stores the value in a local and skips unknown
 * keys. After the object closes, it checks that the two non-null properties arrived and then calls
 * the constructor. toJson writes all eight keys in a fixed order, whatever their values. Both
 * directions use the same nested adapters, so a Profile adapter registered with the Moshi passed
 * in also shapes the profile key.
 */
package com.sollevia.gigya.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "UNCHECKED_CAST")
class AccountImplJsonAdapter(moshi: Moshi) : JsonAdapter<AccountImpl>() {
    /**
     * The index of each name here is its branch number in fromJson, so the two must stay in the
     * same order.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("profile", "uid", "uidSignature", "signatureTimestamp", "loginProvider",
                    "socialProviders", "creationTimestamp", "lastLoginTimestamp")

    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java, emptySet(), "profile")

    /**
     * One nullable string adapter serves uid, uidSignature, signatureTimestamp and loginProvider.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "uid")

    private val socialProvidersAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "socialProviders")

    /**
     * The boxed Long type lets a JSON null become a null timestamp instead of failing.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
            "creationTimestamp")

    override fun fromJson(reader: JsonReader): AccountImpl {
        var profile: Profile? = null
        var uid: String? = null
        var uidSignature: String? = null
        var signatureTimestamp: String? = null
        var loginProvider: String? = null
        var socialProviders: List<String>? = null
        var creationTimestamp: Long? = null
        var lastLoginTimestamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, while a missing key is caught only
                    // after the object ends.
                    profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
                }
                1 -> uid = stringAdapter.fromJson(reader)
                2 -> uidSignature = stringAdapter.fromJson(reader)
                3 -> signatureTimestamp = stringAdapter.fromJson(reader)
                4 -> loginProvider = stringAdapter.fromJson(reader)
                5 -> {
                    socialProviders = socialProvidersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "socialProviders", "socialProviders", reader)
                }
                6 -> creationTimestamp = longAdapter.fromJson(reader)
                7 -> lastLoginTimestamp = longAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        profile ?: throw Util.missingProperty("profile", "profile", reader)
        socialProviders ?: throw Util.missingProperty("socialProviders", "socialProviders", reader)

        return AccountImpl(profile, uid, uidSignature, signatureTimestamp, loginProvider, socialProviders,
                creationTimestamp, lastLoginTimestamp)
    }

    override fun toJson(writer: JsonWriter, value_: AccountImpl?) {
        // This adapter rejects a null value itself, so writing null needs a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        profileAdapter.toJson(writer, value_.profile)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("uidSignature")
        stringAdapter.toJson(writer, value_.uidSignature)
        writer.name("signatureTimestamp")
        stringAdapter.toJson(writer, value_.signatureTimestamp)
        writer.name("loginProvider")
        stringAdapter.toJson(writer, value_.loginProvider)
        writer.name("socialProviders")
        socialProvidersAdapter.toJson(writer, value_.socialProviders)
        writer.name("creationTimestamp")
        longAdapter.toJson(writer, value_.creationTimestamp)
        writer.name("lastLoginTimestamp")
        longAdapter.toJson(writer, value_.lastLoginTimestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountImpl)"
    }
}
