/*
 * Decodes URL-safe Base64 with no padding and no line wrapping into bytes, for the IAB TCF
 * decoder.
 */
package com.obnomex.feature.consent.device.utils

import android.util.Base64
import com.iabtcf.decoder.base64.Base64Decoder

class AndroidBase64Decoder : Base64Decoder {

    override fun decode(encoded: String): ByteArray {
        return Base64.decode(encoded, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
