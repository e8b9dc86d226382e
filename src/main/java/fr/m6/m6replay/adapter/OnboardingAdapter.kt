/*
 * Builds the pages of a swipeable onboarding pager, each showing a text over either a looping
 * background video or a fallback image, and slides those backgrounds with a parallax effect while
 * swiping. instantiateItem inflates a page and, for a video URL on a high-bandwidth connection,
 * creates a MediaPlayer that it stores in the page view's tag; destroyItem later reads that tag to
 * release it. Playback starts only once the player is prepared and the TextureView surface exists,
 * whichever comes second. Video preparation and image success or failure all report through
 * PageLoadListener.
 */
package fr.m6.m6replay.adapter

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import fr.m6.m6replay.model.OnboardingPageItem
import fr.m6.m6replay.util.NetworkUtils
import fr.evradex.app.R

/**
 * Also serves as the pager's page transformer, so one object both supplies and animates the pages.
 */
class OnboardingAdapter(
    val items: List<OnboardingPageItem>,
    val pageLoadListener: PageLoadListener?
) : PagerAdapter(), ViewPager.PageTransformer {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        // The tag holds the page's player only while it is live; onError clears it, so a player
        // already released there is not released twice.
        val mediaPlayer = view.tag as MediaPlayer?
        mediaPlayer?.release()
        view.tag = null

        container.removeView(view)
    }

    override fun getCount() = items.size

    /**
     * Each page is identified by its own root view, which instantiateItem returns as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = (view == `object`)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.account_panel_onboarding_page, container, false)

        val item = items[position]
        val text = item.text
        val imageUrl = item.imageUrl
        val videoUrl = item.videoUrl

        val textView = view.findViewById<TextView>(R.id.onboarding_text)
        textView.text = text

        val videoBgView = view.findViewById<TextureView>(R.id.onboarding_video_bg)
        val imgBgView = view.findViewById<ImageView>(R.id.onboarding_img_bg)

        // Both flags are captured by the callbacks below; start() needs both true, so whichever of
        // onPrepared and onSurfaceTextureAvailable runs last begins playback.
        var isPrepared = false
        var hasSurface = false
        // Do not play video when bandwidth is low
        when {
            // With no video URL or a failed bandwidth check, only the image path runs.
            videoUrl != null && NetworkUtils.isHighBandwidth(container.context) -> {
                // Loading video
                val mediaPlayer = MediaPlayer()
                mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mediaPlayer: MediaPlayer) {
                        isPrepared = true
                        if (hasSurface) {
                            mediaPlayer.start()
                        }
                        // Reported even when no surface exists yet, so a page can count as loaded
                        // before it is visible.
                        pageLoadListener?.onPageLoaded(position)
                    }
                })
                mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    override fun onError(
                        mediaPlayer: MediaPlayer,
                        what: Int,
                        extra: Int
                    ): Boolean {
                        mediaPlayer.release()
                        // Clearing the tag tells destroyItem and the surface callbacks that this
                        // player is already released.
                        view.tag = null
                        // Back to image
                        videoBgView.surfaceTextureListener = null
                        videoBgView.visibility = View.GONE // Use GONE to also remove space taken on screen
                        loadImageFallback(imgBgView, imageUrl, position)
                        // Return true to avoid calling onCompletion()
                        return true
                    }
                })
                mediaPlayer.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
                    override fun onVideoSizeChanged(
                        mediaPlayer: MediaPlayer,
                        videoWidth: Int,
                        videoHeight: Int
                    ) {
                        // Zoom the video to avoid gray top/bottom bars
                        val videoScaleX: Float
                        val videoScaleY: Float
                        // A TextureView stretches the video to its own size, so the longer
                        // relative axis is scaled back up to restore the aspect ratio and crop the
                        // rest.
                        val drawWidth = videoBgView.width.toFloat()
                        val drawHeight = videoBgView.height.toFloat()
                        val videoWidthF = videoWidth.toFloat()
                        val videoHeightF = videoHeight.toFloat()
                        var scaleX = videoWidthF / drawWidth
                        var scaleY = videoHeightF / drawHeight
                        // Example: a 1080x1920 view and a 1920x1080 video give scaleX 1.78 and
                        // scaleY 0.56, so the else branch scales X by 3.16 around the centre,
                        // cropping the sides.
                        if (scaleY > scaleX) {
                            videoScaleX = 1f
                            videoScaleY = scaleY / scaleX
                        } else {
                            videoScaleX = scaleX / scaleY
                            videoScaleY = 1f
                        }
                        val matrix = Matrix()
                        matrix.setScale(videoScaleX, videoScaleY, drawWidth / 2, drawHeight / 2)
                        videoBgView.setTransform(matrix)
                    }
                })

                // Load the video URI
                mediaPlayer.setDataSource(videoUrl)
                mediaPlayer.isLooping = true
                if (hasSurface) {
                    mediaPlayer.setSurface(Surface(videoBgView.surfaceTexture))
                }
                // Preparation runs asynchronously, so the listeners above fire later on their own.
                mediaPlayer.prepareAsync()
                view.tag = mediaPlayer

                videoBgView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                        hasSurface = true
                        // A null tag means onError already released the player, so it must not be
                        // touched.
                        if (view.tag != null) {
                            mediaPlayer.setSurface(Surface(surfaceTexture))
                            if (isPrepared) {
                                mediaPlayer.start()
                            }
                        }
                    }

                    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                    }

                    // Returning true lets the TextureView release the SurfaceTexture itself after
                    // playback is detached from it.
                    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                        hasSurface = false
                        if (view.tag != null) {
                            mediaPlayer.setSurface(null)
                            if (isPrepared) {
                                mediaPlayer.pause()
                            }
                        }
                        return true
                    }

                    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                    }

                }
                videoBgView.visibility = View.VISIBLE
            }
            else -> loadImageFallback(imgBgView, imageUrl, position)
        }

        // The page must be in the container before it is returned as the key.
        container.addView(view)
        return view
    }

    /**
     * Success and failure both notify the listener, so a load never goes unreported; a null
     * imageUrl loads nothing and sends no notification.
     */
    fun loadImageFallback(imgBgView: ImageView, imageUrl: String?, position: Int) {
        if (imageUrl != null) {
            // Clears the layout's padding so the fitted, center-cropped image covers the whole
            // view.
            imgBgView.setPaddingRelative(0, 0, 0, 0)
            Picasso.get()
                .load(imageUrl)
                .fit()
                .centerCrop()
                .into(imgBgView, object : Callback {
                    override fun onSuccess() {
                        pageLoadListener?.onPageLoaded(position)
                    }

                    override fun onError(e: Exception) {
                        pageLoadListener?.onPageLoaded(position)
                    }
                })
        }
    }

    override fun transformPage(page: View, position: Float) {
        // Within one page of centre the backgrounds move at half the page's speed: with width 1000
        // and position 0.4, they shift by -200 pixels.
        if (position >= -1f && position <= 1f) {
            val width = page.width
            val parallaxFactor = .5f
            val translationX = -position * width * parallaxFactor

            // Slide views with parallax
            page.findViewById<View>(R.id.onboarding_video_bg).translationX = translationX
            page.findViewById<View>(R.id.onboarding_img_bg).translationX = translationX
        } else {
            // Pages beyond one page away only have their alpha reset to fully opaque.
            page.alpha = 1f
        }
    }


    /**
     * Called with the page index once its background video is prepared or its image has finished
     * loading, successfully or not.
     */
    interface PageLoadListener {
        fun onPageLoaded(position: Int)
    }
}
