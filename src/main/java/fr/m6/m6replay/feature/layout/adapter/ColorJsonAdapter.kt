/*
 * Converts HexColor-annotated Int colors to and from JSON strings for Moshi; null or empty text
 * reads as null, and any other text goes to Color.parseColor.
 */
package fr.m6.m6replay.feature.layout.adapter

import android.graphics.Color

import com.obnomex.component.layout.data.adapter.HexColor

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ColorJsonAdapter {
    @ToJson
    fun toJson(
        @HexColor color: Int?,
    ): String? {
        // Lowercase hex padded to at least six digits, so 0x00FF00 becomes "#00ff00".
        return color?.let { "#%06x".format(it) }
    }

    @FromJson
    @HexColor
    fun fromJson(serialized: String?): Int? {
        if ((serialized ?: return null).isEmpty()) {
            return null
        }
        return Color.parseColor(serialized)
    }
}
