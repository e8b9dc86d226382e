/*
 * Holds a parsed account, with its profile, identity strings, provider names and two timestamps,
 * and exposes it through both AccountInfo and Account.
 */
package com.sollevia.gigya.model

import app.profile3.AccountInfo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * AccountImplJsonAdapter requires profile and socialProviders to be present and non-null; every
 * other property may be absent or null.
 */
@JsonClass(generateAdapter = true)
class AccountImpl(
        @Json(name = "profile")override val profile: Profile,
        @Json(name = "uid")override val uid: String?,
        @Json(name = "uidSignature")override val uidSignature: String?,
        @Json(name = "signatureTimestamp")override val signatureTimestamp: String?,
        @Json(name = "loginProvider")val loginProvider: String?,
        @Json(name = "socialProviders")val socialProviders: List<String>,
        @Json(name = "creationTimestamp")val creationTimestamp: Long?,
        @Json(name = "lastLoginTimestamp")val lastLoginTimestamp: Long?) : AccountInfo, Account {

    override val userId: String? get() = uidSignature

    override val sessionToken: String? get() = uid

    override val accessToken: String? get() = signatureTimestamp
}
