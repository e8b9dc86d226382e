package com.sollevia.gigya

/**
 * The social networks a Gigya account can log in with. [code] is Gigya's provider name: it is
 * passed to Gigya's login and it is what Gigya lists in an account's login providers. The
 * declaration order matters, the login reads the ordinal.
 */
enum class SocialProvider(val code: String) {
    GOOGLE("google"),
    FACEBOOK("facebook"),
    APPLE("apple");

    // The name shown to the user, e.g. "Facebook".
    val displayName: String get() = name.lowercase().replaceFirstChar { it.titlecase() }
}
