package app.view.listeners

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.TypedValue
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.SeekableAnimatedVectorDrawable
import app.decoratedtext.DownloadState
import fr.evradex.app.R
import fr.m6.tornado.molecule.CallToActionView

/**
 * Shows a download on a [CallToActionView], as DownloadButton does on an image: the state goes
 * into the view's drawable state, and the icon decoration holds the indeterminate animation and
 * the progress animation, seeked to the progress percentage.
 *
 * CallToActionController pools helpers: one is bound to a view with [bindView] and given back
 * with bindView(null), after which the view's own style is applied again.
 */
class CallToActionHelper(private val context: Context?) {

    var view: CallToActionView? = null
        private set

    private var indeterminateDrawable: AnimatedVectorDrawableCompat? = null
    private var downloadProgressDrawable: SeekableAnimatedVectorDrawable? = null
    private var decoration: LayerDrawable? = null

    private var downloadState = DownloadState.DOWNLOADABLE
    private var progress = 0

    fun bindView(view: CallToActionView?) {
        if (view === this.view) return
        // The animation is stopped before the helper goes back to the pool.
        indeterminateDrawable?.stop()
        this.view = view
        if (view != null) {
            view.iconDecoration = getDecoration(context ?: view.context)
            applyDownloadState()
            applyProgress()
        }
    }

    fun setDownloadState(downloadState: DownloadState) {
        this.downloadState = downloadState
        applyDownloadState()
    }

    /**
     * The value is a percentage of the progress animation: with a 1000 ms animation, 40 seeks to
     * 400 ms.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        applyProgress()
    }

    private fun getDecoration(context: Context): LayerDrawable {
        decoration?.let { return it }
        // Both animations come from theme attributes, as for DownloadButton.
        val indeterminate = AnimatedVectorDrawableCompat.create(
            context,
            resourceId(context, R.attr.avd_downloadindeterminateprogress)
        )!!
        val downloadProgress = SeekableAnimatedVectorDrawable.create(
            context,
            resourceId(context, R.attr.avd_downloadprogress)
        )!!
        indeterminateDrawable = indeterminate
        downloadProgressDrawable = downloadProgress
        return LayerDrawable(arrayOf<Drawable>(indeterminate, downloadProgress)).also { decoration = it }
    }

    private fun resourceId(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    private fun applyDownloadState() {
        val view = view ?: return
        // The binder's reset took the icon away: the face is the style's, whose picture follows
        // the state below (Widget.Tornado.CallToAction.Download).
        view.icon = view.defaultStyle.icon
        view.additionalState = downloadState.attr
        // the drawable state is now different, so update the hierarchy
        view.refreshDrawableState()
        indeterminateDrawable?.let {
            // Alpha 255 or 0 shows or hides a drawable without detaching it.
            it.alpha = if (downloadState.indeterminate) 255 else 0
            if (downloadState.indeterminate) it.start() else it.stop()
        }
        downloadProgressDrawable?.alpha = if (downloadState.inProgress) 255 else 0
    }

    private fun applyProgress() {
        val drawable = downloadProgressDrawable ?: return
        drawable.currentPlayTime = (drawable.totalDuration.toFloat() / 100 * progress).toLong()
    }
}
