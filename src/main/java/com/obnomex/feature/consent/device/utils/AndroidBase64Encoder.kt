package com.obnomex.feature.consent.device.utils

import android.util.Base64
import app.encoding.Encoder

class AndroidBase64Encoder : Encoder {
    override fun encode(input: ByteArray): String {
        // Flags match the decoder's, giving one unpadded URL-safe line that AndroidBase64Decoder
        // reads back.
        return Base64.encodeToString(input, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
    }
}
