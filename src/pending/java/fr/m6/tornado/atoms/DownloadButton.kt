/*
 * Image button that reflects a download's state. Two animated drawables, an indeterminate spinner
 * and a seekable progress animation, are shown or hidden by setting their alpha to 255 or 0. The
 * current DownloadState's attribute is added to the view's drawable state so state-based drawables
 * can follow it. Setting status switches the animations and refreshes that state, and setting
 * progress seeks the progress animation. During construction both animations are inflated from
 * theme attributes, and a LoadDrawableBlock is posted on AsyncExecutor.handler together with a
 * weakly referenced ApplyDrawableBlock for this view.
 */
package fr.m6.tornado.atoms

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.SeekableAnimatedVectorDrawable
import async.AsyncBlockRunnable
import com.google.android.material.imageview.ShapeableImageView
import concurrent.AsyncExecutor
import app.decoratedtext.DownloadState
import drawable.ApplyDrawableBlock
import drawable.LoadDrawableBlock
import fr.evradex.app.R
import java.lang.ref.WeakReference
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.resolveAttribute

class DownloadButton @kotlin.jvm.JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ShapeableImageView(context, attrs, R.attr.downloadButtonStyle) {

    private val indeterminateDrawable: AnimatedVectorDrawableCompat
    private val downloadProgressDrawable: SeekableAnimatedVectorDrawable
    /**
     * Treated as a percentage mapped linearly onto the animation length, so with a 2000 ms
     * animation a value of 40 seeks to 800 ms.
     */
    var progress = 0
        set(value) {
            if (value != field) {
                field = value
                downloadProgressDrawable.currentPlayTime =
                    (downloadProgressDrawable.totalDuration.toFloat() / 100 * value).toLong()
            }
        }
    var status = DownloadState.DOWNLOADABLE
        set(value) {
            // Returning early avoids restarting the spinner and refreshing the drawable state when
            // the status has not changed.
            if (value == field) {
                return
            }
            field = value
            updateIndeterminate(field.indeterminate)
            downloadProgressDrawable.alpha = if (field.inProgress) 255 else 0

            // the drawable state is now different, so update the hierarchy
            refreshDrawableState()
        }
    /**
     * Held in a field so that the weak reference posted in init keeps a strong owner for as long
     * as the button exists.
     */
    private val mainBlock: (Drawable?) -> Unit

    private fun updateIndeterminate(visible: Boolean) {
        indeterminateDrawable.alpha = if (visible) 255 else 0
        if (visible) {
            indeterminateDrawable.start()
        } else {
            indeterminateDrawable.stop()
        }
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // status is still null while the super constructor runs
        @Suppress("SENSELESS_COMPARISON")
        if (status == null) {
            return super.onCreateDrawableState(extraSpace)
        }
        // add the custom state of the status
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        mergeDrawableStates(drawableState, status.attr)
        return drawableState
    }

    companion object {}

    init {
        // The non-null assertions make construction throw if a theme attribute or its animated
        // drawable cannot be resolved.
        indeterminateDrawable = AnimatedVectorDrawableCompat.create(
            context,
            context.theme.resolveAttribute(
                R.attr.avd_downloadindeterminateprogress,
                TypedValue()
            )!!.resourceId
        )!!

        downloadProgressDrawable = SeekableAnimatedVectorDrawable.create(
            context,
            context.theme.resolveAttribute(R.attr.avd_downloadprogress, TypedValue())!!.resourceId
        )!!
        mainBlock = ApplyDrawableBlock(this, context)
        background = context.resolveDrawableAttribute(R.attr.selectableItemBackground)

        // The status setter does not run for the initial value, so the starting status is applied
        // to both drawables here.
        updateIndeterminate(status.indeterminate)

        downloadProgressDrawable.alpha = if (status.inProgress) 255 else 0

        AsyncExecutor.handler.post(
            AsyncBlockRunnable(
                WeakReference(mainBlock),
                LoadDrawableBlock(context)
            )
        )
    }
}
