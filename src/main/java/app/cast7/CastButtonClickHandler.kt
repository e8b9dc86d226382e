package app.cast7

import android.view.View
import app.cast.CastRestriction
import fr.m6.m6replay.feature.cast.uicontroller.safeCastContext
import fr.m6.m6replay.feature.cast.widget.CastButton
import fr.m6.m6replay.feature.cast.widget.RestrictedCastButton

class CastButtonClickHandler(val button: RestrictedCastButton) : CastButton.ClickListener {

    override fun onCastButtonClick(view: View): Boolean {
        val castContext = button.context.safeCastContext()
        // The click is only intercepted while the cast context reports state 2
        if (castContext != null && castContext.castState == 2) {
            val restriction = button.restriction
            // Recomputed on every click, so a Blocked restriction that has since been lifted
            // clears isBlocked.
            button.isBlocked = restriction is CastRestriction.Blocked

            if (button.isBlocked) {
                button.castFeature.start(button.context)
            }

            // Within state 2 only a blocked restriction takes the click; otherwise, as in every
            // other state, the route dialog opens.
            return button.isBlocked
        }
        return false
    }
}
