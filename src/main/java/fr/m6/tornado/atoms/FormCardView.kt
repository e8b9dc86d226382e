package fr.m6.tornado.atoms

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.card.MaterialCardView

import fr.m6.m6replay.media.resolveAttribute
import fr.evradex.app.R

open class FormCardView : FrameLayout {

    // The view is inflated with the form theme overlay resolved from the caller's theme.
    @JvmOverloads
    constructor(ctx: Context, set: AttributeSet?, defStyle: Int = 0) : super(ContextThemeWrapper(ctx, ctx.theme.resolveAttribute(R.attr.formThemeOverlayStyle)!!.resourceId), set, defStyle) {
        // Inflation calls addView before cardView is set, so the inflated card must carry
        // cardView_formCardView and go to super; any other child reaching addView at that point
        // would hit an unset cardView.
        LayoutInflater.from(context).inflate(R.layout.view_formcardview, this, true)
        cardView = findViewById(R.id.cardView_formCardView)
    }

    val cardView: MaterialCardView

    // Only the card itself is attached to this layout; every other child goes inside the card.
    override fun addView(view: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (view?.id == R.id.cardView_formCardView) {
            super.addView(view, index, params)
        } else {
            cardView.addView(view, index, params)
        }
    }

    companion object
}
