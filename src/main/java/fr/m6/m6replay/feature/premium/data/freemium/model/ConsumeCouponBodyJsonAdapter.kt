package fr.m6.m6replay.feature.premium.data.freemium.model

import bf.c_2

import ze.d0_2
import ze.r_2
import ze.u_2
import ze.z_2

class ConsumeCouponBodyJsonAdapter(moshi: d0_2) : r_2<ConsumeCouponBody>() {
    val options: u_2.a_2 = u_2.a_2.a("code")
    val stringAdapter: r_2<String> = moshi.c(String::class.java, emptySet(), "code")
    override fun fromJson(reader: u_2): ConsumeCouponBody {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only index 0, the "code" entry of options, is stored; the -1 branch discards any
            // other field so reading can go on.
            when (reader.t0(options)) {
                -1 -> {
                    reader.B0()
                    reader.skipValue()
                }
                // A "code" that is present but null throws here; an absent "code" throws only
                // after the whole object is read.
                0 -> code =
                    stringAdapter.fromJson(reader) ?: throw c_2.n(
                        "code",
                        "code",
                        reader
                    )
            }
        }
        reader.endObject()
        return ConsumeCouponBody(
            code = code ?: throw c_2.g(
                "code",
                "code",
                reader
            )
        )
    }

    /**
     * Writing a null value throws; nullable values need the nullSafe wrapper.
     */
    override fun toJson(writer: z_2, value: ConsumeCouponBody?) {
        val nonNullValue: ConsumeCouponBody = value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.w()
        writer.o0("code")
        stringAdapter.toJson(writer, nonNullValue.code)
        writer.g0()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(")
        append("ConsumeCouponBody")
        append(')')
    }
}
