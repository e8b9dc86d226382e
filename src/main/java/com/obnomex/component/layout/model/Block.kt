/*
 * Describes one layout block: its ids, template id and theme, plus an optional action, title,
 * content and alternative content. Moshi parses it from JSON, and it is passed through a Parcel.
 * writeToParcel and createFromParcel must walk the fields in the same order, and each nullable
 * object is guarded by an int flag that is 1 when present and 0 when null.
 */
package com.obnomex.component.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Block(
    @Json(name = "action") val action: Action?,
    @Json(name = "featureId") val featureId: String,
    @Json(name = "id") val id: String,
    @Json(name = "theme") val theme: Theme,
    @Json(name = "title") val title: Title?,
    @Json(name = "blockTemplateId") val blockTemplateId: String,
    @Json(name = "content") val content: BlockContent?,
    @Json(name = "alternativeContent") val alternativeContent: AlternativeBlockContent?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Take a block with no action, a title, content and no alternative: the parcel holds 0,
     * featureId, id, theme, 1, title, blockTemplateId, 1, content, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            if (action == null) {
                writeInt(0)
            } else {
                writeInt(1)
                action.writeToParcel(parcel, flags)
            }
            writeString(featureId)
            writeString(id)
            // Theme is non-null and has no flag, so the reader goes straight to its creator.
            theme.writeToParcel(parcel, flags)
            if (title == null) {
                writeInt(0)
            } else {
                writeInt(1)
                title.writeToParcel(parcel, flags)
            }
            writeString(blockTemplateId)
            if (content == null) {
                writeInt(0)
            } else {
                writeInt(1)
                content.writeToParcel(parcel, flags)
            }
            if (alternativeContent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                alternativeContent.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Block> {
        override fun createFromParcel(parcel: Parcel): Block {
            // parcelableCreator fetches the Creator for Theme and Title by type; featureId, id and
            // blockTemplateId throw through !! if read back as null.
            return Block(
                action = if (parcel.readInt() == 0) null else Action.CREATOR.createFromParcel(parcel),
                featureId = parcel.readString()!!,
                id = parcel.readString()!!,
                theme = parcelableCreator<Theme>().createFromParcel(parcel),
                title = if (parcel.readInt() == 0) null else parcelableCreator<Title>().createFromParcel(parcel),
                blockTemplateId = parcel.readString()!!,
                content = if (parcel.readInt() == 0) null else BlockContent.CREATOR.createFromParcel(parcel),
                alternativeContent = if (parcel.readInt() == 0) null else AlternativeBlockContent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Block?> {
            return arrayOfNulls(size)
        }
    }
}
