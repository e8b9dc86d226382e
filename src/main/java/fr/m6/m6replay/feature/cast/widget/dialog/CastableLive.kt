/*
 * Wraps a TV program as castable live content. The title, subtitle and deeplink are read from the
 * program once at construction, while the logo and image are built for each context. Parcelling
 * writes only the program, so the creator rebuilds every derived field from it.
 */
package fr.m6.m6replay.feature.cast.widget.dialog

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink.UriFactoryHolder
import fr.m6.m6replay.helper.image.ImageRequest
import fr.m6.m6replay.helper.image.Fit
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.util.Origin

/**
 * A [Live] that can be casted.
 *
 * @property tvProgram a [TvProgram].
 */
data class CastableLive(
    val tvProgram: TvProgram
) : Live(tvProgram.service), DisplayableContent {

    /**
     * Only tvProgram takes part in the data class equality, so these derived fields never affect
     * equals or hashCode.
     */
    override val title = tvProgram.channelCode
    override val subtitle = tvProgram.displayTitle
    override val deeplinkUri = UriFactoryHolder.instance.serviceUri(tvProgram.service, Origin.DEEPLINK)

    override fun getServiceLogo(context: Context) = Service.createLogoDrawable(context, tvProgram.service)

    /**
     * Returns null when there is no main image; otherwise it requests the image at the screen
     * width in pixels with MAX fit.
     */
    override fun getImageUri(context: Context): Uri? {
        return tvProgram.mainImage?.let {
            ImageRequest.FACTORY.create(it.url).apply {
                width = context.resources.displayMetrics.widthPixels
                fit = Fit.MAX
            }.toUri()
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(tvProgram, flags)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CastableLive> {

            override fun createFromParcel(parcel: Parcel) =
                CastableLive(parcel.readParcelable(CastableLive::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<CastableLive?>(size)
        }
    }
}
