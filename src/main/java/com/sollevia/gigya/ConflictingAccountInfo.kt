/*
 * Holds the login ID and provider codes reported for a conflicting account. It turns those codes
 * into SocialProvider values by matching each enum entry's code.
 */
package com.sollevia.gigya

import com.sollevia.gigya.SocialProvider
import com.google.gson.annotations.SerializedName

data class ConflictingAccountInfo(
    @field:SerializedName("loginID")
    val loginID: String?,

    @field:SerializedName("loginProviders")
    val gigyaLoginProviders: List<String>
) {
    companion object {
        private const val GOOGLE_PLUS = "googleplus"
        private const val SITE_PROVIDER = "site"
    }

    /**
     * The map is rebuilt on each call, pairing every provider code with its enum entry.
     */
    private fun providersByName(): Map<String, SocialProvider> = SocialProvider.values().map { it.code to it }.toMap()

    /**
     * Unknown codes are dropped and repeats collapse into one set entry, so googleplus and google
     * give the same single provider.
     */
    fun toLoginProviders(): Set<SocialProvider> = gigyaLoginProviders
            .mapNotNull {
                when (it) {
                    // Site logins have no social provider; Google+ is reported as Google
                    SITE_PROVIDER -> null
                    GOOGLE_PLUS -> providersByName()["google"]
                    else -> providersByName()[it]
                }
            }
            .toSet()

    /**
     * True only when the raw list holds the site code, which toLoginProviders leaves out.
     */
    fun hasSiteLogin(): Boolean = gigyaLoginProviders.contains(SITE_PROVIDER)
}
