package dialogs

import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's small dialogs (rating, confirmations, prompts). Their views are inflated with
 * the theme overlay that [themeAttr] names in the host's theme (they all pass R.attr.paperTheme);
 * when the theme doesn't define it, the host's theme is used as is.
 */
open class FeedbackFragment(@AttrRes private val themeAttr: Int) : AppCompatDialogFragment() {

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        val value = TypedValue()
        if (!inflater.context.theme.resolveAttribute(themeAttr, value, true) || value.resourceId == 0) {
            return inflater
        }
        return inflater.cloneInContext(ContextThemeWrapper(inflater.context, value.resourceId))
    }
}
