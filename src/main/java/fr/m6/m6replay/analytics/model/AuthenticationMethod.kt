/*
 * Lists sign-in methods, each carrying its own analyticsCode string.
 */
package fr.m6.m6replay.analytics.model

/**
 * Possible authentication methods.
 */
enum class AuthenticationMethod(val analyticsCode: String) {
    EMAIL("Email"),
    GOOGLE("Google"),
    FACEBOOK("Facebook"),
    APPLE("Apple")
}
