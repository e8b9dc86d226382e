/*
 * Adapts a VideoItem plus its section, entity type, entity id and deeplink into displayable layout
 * content. The title, subtitle and image come from the video item, and the deeplink is passed
 * through unchanged. The object travels through a Parcel, and the write and read methods must
 * handle the fields in the same order.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.obnomex.component.layout.model.VideoItem
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.helper.image.ImageRequest

data class LayoutCastableLive(
    val videoItem: VideoItem,
    override val section: String,
    override val entityType: String,
    override val entityId: String,
    val deeplink: Uri
) : DisplayableLayoutContent {

    /**
     * A missing video title becomes "", so the title is never null.
     */
    override val title = videoItem.title.orEmpty()

    override val subtitle = videoItem.description

    override fun getServiceLogo(context: Context): Drawable? = Service.createLogoDrawable(context, null)

    // Image sized to the screen width
    override fun getImageUri(context: Context): Uri? = videoItem.image?.let { image ->
        ImageRequest.FACTORY.create(image.id).apply {
            // A 1080-pixel-wide display requests an image 1080 pixels wide. If the item has no
            // image, no request is built and null is returned.
            width = context.resources.displayMetrics.widthPixels
            fit = Fit.MAX
        }.toUri()
    }

    override val deeplinkUri: Uri
        get() = deeplink

    override fun describeContents() = 0

    /**
     * The fields are written in the order createFromParcel reads them. Moving any of the three
     * strings on one side alone would silently swap section, entity type and entity id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(videoItem, flags)
        dest.writeString(section)
        dest.writeString(entityType)
        dest.writeString(entityId)
        dest.writeParcelable(deeplink, flags)
    }

    companion object CREATOR : Parcelable.Creator<LayoutCastableLive> {

        /**
         * Each !! turns a null read into a NullPointerException instead of creating an object with
         * missing fields.
         */
        override fun createFromParcel(parcel: Parcel) = LayoutCastableLive(
            parcel.readParcelable(LayoutCastableLive::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable(LayoutCastableLive::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<LayoutCastableLive?>(size)
    }
}
