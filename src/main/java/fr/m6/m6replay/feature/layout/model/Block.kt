/*
 * Block is a layout block that Moshi reads from JSON and that Android can carry in a Parcel
 * through its own hand-written code. writeToParcel writes the fields in declaration order and puts
 * a 1 or 0 presence flag before each nullable field. CREATOR.createFromParcel reads them back in
 * the same order with the same flags, so adding or reordering a field must change both methods
 * together.
 */
package fr.m6.m6replay.feature.layout.model

import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.Bag
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Block(
    @Json(name = "action")
    val action: Action?,

    @Json(name = "featureId")
    val featureId: String,

    @Json(name = "id")
    val id: String,

    @Json(name = "theme")
    val theme: Theme,

    @Json(name = "title")
    val title: Title?,

    @Json(name = "blockTemplateId")
    val blockTemplateId: String,

    @Json(name = "content")
    val content: BlockContent?,

    @Json(name = "alternativeContent")
    val alternativeContent: AlternativeBlockContent?,

    @Json(name = "analytics")
    val analytics: Bag?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is written as an int flag, then the value only when it is present. A
        // null action writes a single 0, and the reader sees 0 and skips the create call.
        if (action != null) {
            parcel.writeInt(1)
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(featureId)
        parcel.writeString(id)
        // theme is non-null, so it is written with no flag and read straight back by
        // Theme.CREATOR.
        theme.writeToParcel(parcel, 0)
        if (title != null) {
            parcel.writeInt(1)
            title.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(blockTemplateId)
        if (content != null) {
            parcel.writeInt(1)
            content.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (alternativeContent != null) {
            parcel.writeInt(1)
            alternativeContent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (analytics != null) {
            parcel.writeInt(1)
            analytics.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Block> {
        /**
         * Constructor arguments are evaluated left to right, so this reads in write order.
         * readString()!! throws if a null string sits where featureId, id or blockTemplateId is
         * expected.
         */
        override fun createFromParcel(parcel: Parcel) = Block(
            if (parcel.readInt() != 0) parcelableCreator<Action>().createFromParcel(parcel) else null,
            parcel.readString()!!,
            parcel.readString()!!,
            Theme.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) Title.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()!!,
            if (parcel.readInt() != 0) BlockContent.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) parcelableCreator<AlternativeBlockContent>().createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Bag.CREATOR.createFromParcel(parcel) else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Block>(size)
    }
}
