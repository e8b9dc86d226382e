/*
 * Decodes Base64 for the TCF library using Android's URL-safe alphabet, with no padding and no
 * line wrapping.
 */
package fr.m6.m6replay.feature.tcf.repository

import android.util.Base64

import com.iabtcf.decoder.base64.Base64Decoder

internal class AndroidBase64Decoder : Base64Decoder {
    override fun decode(encoded: String): ByteArray {
        return Base64.decode(encoded, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
