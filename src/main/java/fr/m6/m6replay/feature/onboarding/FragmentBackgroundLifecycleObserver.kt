/*
 * On tablets, this paints the fragment's root view in a fixed colour and slips an image behind its
 * other children. A gradient over the image runs from that colour to transparent. On each layout
 * it loads imageUrl through Picasso, fitted and cropped to the view. onCreate reads fragment.view,
 * so it does nothing unless that view already exists and is a ViewGroup. onDestroy clears the
 * image reference, after which the layout check always returns false and loads nothing more.
 */
package fr.m6.m6replay.feature.onboarding

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.squareup.picasso.Picasso
import fr.m6.tornado.widget.CropImageView
import androidx.core.graphics.ColorUtils
import text.SpannableFormatter
import viewutils.doOnLayoutUntil

class FragmentBackgroundLifecycleObserver(
    private val fragment: Fragment,
    @ColorInt private val backgroundColor: Int,
    private val imageUrl: String?
) : DefaultLifecycleObserver {

    private var cropImageView: CropImageView? = null
    /**
     * Width at the last image request. It starts at 0, so the first layout with a non-zero width
     * always loads: 1200 differs from 0, a load starts and 1200 is stored.
     */
    private var lastWidth: Int = 0

    override fun onCreate(owner: LifecycleOwner) {
        val context: Context = fragment.requireContext()
        val contentView: ViewGroup? = fragment.view as? ViewGroup

        if (contentView != null && SpannableFormatter.isTablet(context.resources)) {
            contentView.setBackgroundColor(backgroundColor)
            val imageView = CropImageView(context)
                .apply {
                    // START is read back as the crop gravity below, so cropping keeps the image's
                    // start edge.
                    gravity = Gravity.START
                    // Fades the image into the background colour
                    foreground = GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(backgroundColor, ColorUtils.setAlphaComponent(backgroundColor, 0))
                    )
                }
            cropImageView = imageView
            // Index 0 puts the image beneath every existing child of the root.
            contentView.addView(imageView, 0)
            // Reloads the image whenever the width changes or nothing is shown yet
            contentView.doOnLayoutUntil {
                if (cropImageView != null && (it.width != lastWidth || cropImageView?.drawable == null)) {
                    cropImageView?.let {
                        val requestCreator = Picasso.get().load(imageUrl)
                        // fit makes Picasso size the decoded image to the view's measured bounds.
                        requestCreator.fit()
                        val gravity = it.gravity
                        // Centre-crops along the view's gravity
                        requestCreator.centerCrop(gravity)
                        requestCreator.into(it, null)
                    }
                    lastWidth = it.width
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cropImageView = null
    }
}
