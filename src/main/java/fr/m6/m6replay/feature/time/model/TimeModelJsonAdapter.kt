package fr.m6.m6replay.feature.time.model

import ze.d0_2
import ze.r_2
import ze.u_2
import ze.z_2

class TimeModelJsonAdapter(
    moshi: d0_2
) : r_2<TimeModel>() {
    /**
     * The index of each name must match the when branches in fromJson: 0 is "timestamp".
     */
    private val options: u_2.a_2 = u_2.a_2.a("timestamp")

    private val longAdapter: r_2<Long> = moshi.c(Long::class.javaPrimitiveType!!, emptySet(), "timeStamp")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TimeModel").append(')')
    }

    override fun fromJson(reader: u_2): TimeModel {
        var timestamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.t0(options)) {
                // An explicit JSON null fails here rather than leaving timestamp unset.
                0 -> timestamp = longAdapter.fromJson(reader) ?: throw bf.c_2.n(
                    "timeStamp",
                    "timestamp",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.B0()
                    // Unknown fields are skipped, so extra server fields do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A body without a timestamp field fails here.
        return TimeModel(
            timestamp = timestamp ?: throw bf.c_2.g("timeStamp", "timestamp", reader)
        )
    }

    override fun toJson(writer: z_2, value: TimeModel?) {
        // Nulls are rejected; callers must use nullSafe() to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.w()
        writer.o0("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.g0()
    }
}
