package mapper

import app.parser.JsonAdapter
import fr.m6.m6replay.parser.HttpResponse
import fr.m6.m6replay.parser.SimpleJsonReader

/**
 * Decodes the coupon API's answer for BririToViewModel.redeemCoupon (the only creator, kind 1): the
 * receipt is the body's "data" string, and an answer without one gives an empty receipt.
 */
class ServerErrorMapper(val kind: Int) : JsonAdapter<String>() {

    override fun readBody(reader: SimpleJsonReader, context: HttpResponse?): String {
        var receipt = ""
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "data" -> receipt = reader.tryString() ?: receipt
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return receipt
    }
}
