/*
 * Lists the authentication kinds, each tied to a fixed identifier string.
 */
package fr.m6.m6replay.feature.authentication

enum class AuthenticationType(val identifier: String) {
    Gigya("gigya"),
    Iptv("homeid"),
    Device("deviceid")
}
