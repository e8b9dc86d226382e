/*
 * Image formats, each paired with its lowercase string value.
 */
package fr.m6.m6replay.helper.image

enum class Format(val value: String) {
    JPEG("jpeg"), PNG("png"), WEBP("webp")
}
