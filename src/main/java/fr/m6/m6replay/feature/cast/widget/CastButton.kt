package fr.m6.m6replay.feature.cast.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import app.cast7.CastButtonStateListener
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastState
import fr.m6.m6replay.feature.cast.uicontroller.getSafeCastState
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext

/**
 * The Cast route button: it is set up with the cast context's route selector and shown only while
 * a cast device is available.
 */
open class CastButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MediaRouteButton(context, attrs) {

    /**
     * Asked before the button opens its route dialog: true means the listener handled the click and
     * the dialog is not shown.
     */
    interface ClickListener {
        fun onCastButtonClick(view: View): Boolean
    }

    var clickListener: ClickListener? = null

    private val castStateListener = CastButtonStateListener(this)

    init {
        // Without a cast context (no Play services) the button keeps no route selector and hides.
        context.safeCastContext()?.let { CastButtonFactory.setUpMediaRouteButton(context.applicationContext, this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val castContext = context.safeCastContext()
        castContext?.addCastStateListener(castStateListener)
        updateState(castContext.getSafeCastState())
    }

    override fun onDetachedFromWindow() {
        context.safeCastContext()?.removeCastStateListener(castStateListener)
        super.onDetachedFromWindow()
    }

    fun updateState(state: Int) {
        visibility = if (state == CastState.NO_DEVICES_AVAILABLE) View.GONE else View.VISIBLE
    }

    override fun performClick(): Boolean {
        if (clickListener?.onCastButtonClick(this) == true) {
            // The click still reaches the view's own OnClickListener (tagging), not the dialog.
            return callOnClick()
        }
        return super.performClick()
    }
}
