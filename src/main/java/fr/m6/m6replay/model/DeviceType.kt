/*
 * Lists the three device form factors: phone, tablet and TV.
 */
package fr.m6.m6replay.model

enum class DeviceType {
    PHONE,
    TABLET,
    TV
}
