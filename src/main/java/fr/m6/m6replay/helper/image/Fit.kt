/*
 * Image fit modes, each paired with its lowercase string value.
 */
package fr.m6.m6replay.helper.image

enum class Fit(val value: String) {
    CROP("crop"), SCALE("scale"), MAX("max"), SCALE_CROP("scale_crop")
}
