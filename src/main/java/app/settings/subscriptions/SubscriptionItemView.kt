/*
 * Shows one SettingsSubscriptionsModel as a Material card and reports button taps. The init block
 * inflates the layout into the card and looks up each child view once. bindModel then copies a
 * model into those views and can be called again to show another model. Taps on either action
 * button go to callbacks, which is read at tap time, so it may be set before or after binding.
 */
package app.settings.subscriptions

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import fr.evradex.app.R
import fr.m6.m6replay.media.setTextOrHideIfEmpty

class SubscriptionItemView(context: Context) : MaterialCardView(context, null) {

    /**
     * Implemented by the card's owner, it receives the code and type of whichever Action's button
     * was tapped.
     */
    interface Callbacks {
        fun onAction(code: String, type: SettingsSubscriptionsModel.Action.ActionType)
    }

    private val titleView: TextView
    private val logoView: ImageView
    private val hintView: TextView
    private val priceView: TextView
    private val featuresView: TextView
    private val stateView: TextView
    private val messageView: TextView
    private val actionButton: TextView
    private val smallActionButton: TextView

    /**
     * While this is null, taps do nothing, because the listeners call it with a safe call.
     */
    var callbacks: Callbacks? = null

    /**
     * This block runs once per view, and every lookup assumes the inflated layout contains that
     * id.
     */
    init {
        // Inflate with the card's own (themed) context rather than the constructor argument
        LayoutInflater.from(getContext()).inflate(R.layout.view_settings_subscriptions_item, this, true)

        titleView = findViewById(R.id.textView_settingsSubscriptions_itemTitle)
        logoView = findViewById(R.id.imageView_settingsSubscriptions_logo)
        hintView = findViewById(R.id.textView_settingsSubscriptions_itemHint)
        priceView = findViewById(R.id.textView_settingsSubscriptions_itemPrice)
        featuresView = findViewById(R.id.textView_settingsSubscriptions_itemFeatures)
        stateView = findViewById(R.id.textView_settingsSubscriptions_state)
        messageView = findViewById(R.id.textView_settingsSubscriptions_message)
        actionButton = findViewById(R.id.button_settingsSubscriptions_action)
        smallActionButton = findViewById(R.id.button_settingsSubscriptions_smallAction)
    }

    /**
     * The icon comes in as a separate argument, and this method never reads model.logoPath.
     */
    fun bindModel(model: SettingsSubscriptionsModel, icon: Drawable?) {
        // With an icon, the logo takes the place of the title, and titleView's text is
        // cleared; without one, only the title is set and the logo is hidden.
        if (icon != null) {
            logoView.setImageDrawable(icon)
            logoView.isVisible = true
            titleView.text = null
        } else {
            logoView.setImageDrawable(null)
            logoView.isVisible = false
            titleView.text = model.title
        }

        // Unlike the title, these texts are set the same way whether or not an icon is given.
        hintView.setTextOrHideIfEmpty(model.hint)
        priceView.setTextOrHideIfEmpty(model.price)
        featuresView.setTextOrHideIfEmpty(model.features)
        stateView.setTextOrHideIfEmpty(model.state)
        messageView.setTextOrHideIfEmpty(model.message)

        // The action is copied into a local val so the click lambda captures this bind's action.
        // Rebinding installs a new listener that replaces the old one.
        val mainAction = model.mainAction
        if (mainAction != null) {
            actionButton.isVisible = true
            actionButton.text = mainAction.title
            actionButton.setOnClickListener { callbacks?.onAction(mainAction.code, mainAction.type) }
        } else {
            actionButton.isVisible = false
        }

        // The smaller button follows the same pattern, so a model may show both buttons, one, or
        // neither.
        val secondaryAction = model.secondaryAction
        if (secondaryAction != null) {
            smallActionButton.isVisible = true
            smallActionButton.text = secondaryAction.title
            smallActionButton.setOnClickListener { callbacks?.onAction(secondaryAction.code, secondaryAction.type) }
        } else {
            smallActionButton.isVisible = false
        }
    }
}
