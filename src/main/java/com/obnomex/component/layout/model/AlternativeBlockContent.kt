/*
 * Pairs a selector template id with an ordered list of concurrent blocks. Moshi parses it from
 * JSON, and a Parcel carries it as the id followed by a count-prefixed list.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlternativeBlockContent(
    @Json(name = "selectorTemplateId") val selectorTemplateId: String,
    @Json(name = "concurrentBlocks") val concurrentBlocks: List<ConcurrentBlock>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(selectorTemplateId)
            writeInt(concurrentBlocks.size)
            // Blocks are written without class names, so the reader must call ConcurrentBlock's
            // creator directly; for two blocks the parcel holds the id, the int 2, then both block
            // bodies in order.
            concurrentBlocks.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlternativeBlockContent> {
        override fun createFromParcel(parcel: Parcel): AlternativeBlockContent {
            return AlternativeBlockContent(
                selectorTemplateId = parcel.readString()!!,
                concurrentBlocks = parcel.readInt().let { size ->
                    ArrayList<ConcurrentBlock>(size).apply {
                        repeat(size) { add(ConcurrentBlock.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<AlternativeBlockContent?> {
            return arrayOfNulls(size)
        }
    }
}
