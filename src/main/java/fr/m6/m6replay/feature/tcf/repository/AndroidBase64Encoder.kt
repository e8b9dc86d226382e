/*
 * Encodes bytes to Base64 for the TCF library using Android's URL-safe alphabet, with no padding
 * and no line wrapping.
 */
package fr.m6.m6replay.feature.tcf.repository

import android.util.Base64

import com.iabtcf.encoder.base64.Base64Encoder

internal class AndroidBase64Encoder : Base64Encoder {
    override fun encode(input: ByteArray): String {
        return Base64.encodeToString(input, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
