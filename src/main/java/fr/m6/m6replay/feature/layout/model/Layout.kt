/*
 * Represents a page layout decoded from JSON (blocks, an entity, metadata and optional analytics)
 * and flattens it into an Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * walk the fields in the same order: the block count, each block, the entity, the metadata, then a
 * presence flag followed by the analytics bag when it is present.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Layout(
    @Json(name = "blocks")
    val blocks: List<Block>,
    @Json(name = "entity")
    val entity: Entity,
    @Json(name = "layout")
    val metadata: LayoutMetadata,
    @Json(name = "analytics")
    val analytics: Bag?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count prefix tells the reader how many blocks to rebuild; an empty list writes just
        // 0.
        parcel.writeInt(blocks.size)
        blocks.forEach { block ->
            block.writeToParcel(parcel, 0)
        }
        entity.writeToParcel(parcel, 0)
        metadata.writeToParcel(parcel, 0)
        // Analytics is nullable, so a 1 or 0 marker comes before it, and the reader checks this
        // marker before it tries to read a Bag.
        if (analytics != null) {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Layout> {
        override fun createFromParcel(parcel: Parcel): Layout {
            val blockCount = parcel.readInt()
            val blocks = ArrayList<Block>(blockCount)
            for (i in 0 until blockCount) {
                blocks.add(Block.CREATOR.createFromParcel(parcel))
            }
            val entity = parcelableCreator<Entity>().createFromParcel(parcel)
            val metadata = LayoutMetadata.CREATOR.createFromParcel(parcel)
            val analytics = if (parcel.readInt() != 0) {
                Bag.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            return Layout(blocks, entity, metadata, analytics)
        }

        override fun newArray(size: Int): Array<Layout?> {
            return arrayOfNulls(size)
        }
    }
}
