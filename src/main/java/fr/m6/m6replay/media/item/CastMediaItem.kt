/*
 * Media item used while playback runs on a cast device. initialize shows an image picked for the
 * cast session's current media, sized to the phone's real screen, with the default service's
 * bundle path. createMediaUnit then queues only a consent lock presenter. The class declares no
 * fields of its own, so the parcel constructor and CREATOR only pass the parcel through to the
 * base class.
 */
package fr.m6.m6replay.media.item

import android.os.Parcel
import android.os.Parcelable
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import com.google.android.gms.cast.framework.media.ImageHints
import fr.m6.m6replay.media.MediaController
import fr.m6.m6replay.media.queue.Queue
import fr.m6.m6replay.model.Service
import navigation.NavigationTarget
import app.player.ads.ConsentLockPresenter
import app.util5.CommonUtilsKt.getRealScreenSize
import kotlin.math.max
import kotlin.math.min

class CastMediaItem : AbstractMediaItem {
    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * No file descriptors are written, so the flags are zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun initialize(mediaController: NavigationTarget) {
        super.initialize(mediaController)

        val controller = mediaController as MediaController
        val screenSize = getRealScreenSize(controller.context)
        // The longer screen side becomes the width and the shorter the height, so a 1080×2400
        // portrait screen asks for 2400×1080.
        val imageHints = ImageHints(
            4,
            max(screenSize.x, screenSize.y),
            min(screenSize.x, screenSize.y)
        )

        // Create image url based on Cast dynamic image target size
        val imageUrl = controller.context.safeCastContext()
            ?.let { castContext ->
                castContext.sessionManager
                    ?.currentCastSession
                    ?.remoteMediaClient?.mediaInfo?.metadata
                    ?.let { mediaMetadata ->
                        castContext.castOptions.castMediaOptions?.imagePicker
                            ?.onPickImage(mediaMetadata, imageHints)?.url?.toString()
                    }
            }

        // The URL is null when there is no cast context, session, loaded media metadata, image
        // picker or picked image.
        controller.setMediaImage(
            imageUrl,
            Service.bundlePathOf(Service.defaultService)
        )
    }

    override fun createMediaUnit(mediaController: NavigationTarget, mediaQueue: Queue) {
        // Replaces local playback setup: the queue only ever receives this presenter.
        mediaQueue.setItemProvider(ConsentLockPresenter())
    }

    class Creator : Parcelable.Creator<CastMediaItem> {
        override fun createFromParcel(parcel: Parcel): CastMediaItem {
            return CastMediaItem(parcel)
        }

        /**
         * Needed by the Parcelable contract for arrays of this type; every slot starts null.
         */
        override fun newArray(size: Int): Array<CastMediaItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CastMediaItem> = Creator()
    }
}
