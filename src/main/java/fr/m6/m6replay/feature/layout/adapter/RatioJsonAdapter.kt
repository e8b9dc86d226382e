/*
 * Reads StringRatio-annotated ratio strings as a single Float for Moshi; writing one back is
 * refused because the float cannot be turned back into a ratio.
 */
package fr.m6.m6replay.feature.layout.adapter

import com.obnomex.component.layout.data.adapter.StringRatio

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class RatioJsonAdapter {

    @FromJson
    @StringRatio
    fun fromJson(ratio: String): Float {
        try {
            // Splits on either ':' or '/', so "16:9" gives 16 / 9 ≈ 1.78 and "4/3" gives ≈ 1.33; a
            // third part is ignored, and fewer than two parts throws here.
            val (numerator, denominator) = ratio.split(':', '/')
            val numeratorFloat = numerator.toFloat()
            val denominatorFloat = denominator.toFloat()

            require(denominatorFloat != 0f) { "Ratio denominator must not be zero." }
            return numeratorFloat / denominatorFloat
        } catch (e: Exception) {
            // Every failure, including the zero-denominator check, is rethrown with this one
            // message, keeping the original error as its cause.
            throw IllegalArgumentException("Ratio must be of the form a:b with a and b integers.", e)
        }
    }

    @ToJson
    fun toJson(@StringRatio ratio: Float): String = throw NotImplementedError("Can't convert back from a float to a ratio")
}
