/*
 * A layout holding a list of blocks, an entity, layout metadata, and optional analytics and
 * redirection. Moshi decodes it from JSON, and it is written to Parcels by hand. writeToParcel and
 * LayoutCreator share one format: the block count, each block, the entity, the metadata, then a
 * 0/1 flag for each optional field with its value following only when the flag is 1. Changing the
 * write order without mirroring it in createFromParcel makes later fields read the wrong data.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Layout(
    @Json(name = "blocks") val blocks: List<Block>,
    @Json(name = "entity") val entity: Entity,
    @Json(name = "layout") val metadata: LayoutMetadata,
    @Json(name = "analytics") val analytics: Bag?,
    @Json(name = "redirection") val redirection: Redirection?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The count prefix tells the reader how many blocks follow; two blocks write 2 and
            // then each block in list order.
            writeInt(blocks.size)
            blocks.forEach {
                it.writeToParcel(this, flags)
            }
            entity.writeToParcel(this, flags)
            metadata.writeToParcel(this, flags)
            // Writing 0 marks an absent value, and 1 marks a present one whose data comes next.
            if (analytics == null) {
                writeInt(0)
            } else {
                writeInt(1)
                analytics.writeToParcel(this, flags)
            }
            if (redirection == null) {
                writeInt(0)
            } else {
                writeInt(1)
                redirection.writeToParcel(this, flags)
            }
        }
    }

    class LayoutCreator : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            return parcel.run {
                // readInt runs once to form the range, so exactly that many blocks are read.
                val blocks = (0 until readInt()).map {
                    Block.CREATOR.createFromParcel(this)
                }
                val entity = Entity.CREATOR.createFromParcel(this)
                // Metadata and redirection use parcelize's parcelableCreator, while Block, Entity
                // and Bag use their own CREATOR fields. All of them read from the parcel's current
                // position.
                val metadata = parcelableCreator<LayoutMetadata>().createFromParcel(this)
                val analytics = if (readInt() == 0) null else Bag.CREATOR.createFromParcel(this)
                val redirection = if (readInt() == 0) null else parcelableCreator<Redirection>().createFromParcel(this)
                Layout(
                    blocks, entity, metadata, analytics, redirection
                )
            }
        }

        override fun newArray(size: Int): Array<Layout?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Layout> = LayoutCreator()
    }
}
