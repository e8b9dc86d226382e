/*
 * Displays one subscription entry as a card. The constructor inflates the item layout into the
 * card and caches its child views, and each later assignment of model rewrites those views from
 * the model's fields. Optional texts, the separator and the two action buttons are shown or hidden
 * depending on whether the model supplies them. Button clicks report the action's code and type
 * through callbacks, which is read when the click happens, so it can be assigned before or after
 * the model.
 */
package fr.m6.tornado.molecule.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import fr.evradex.app.R
import fr.m6.tornado.mobile.setTextAndGoneIfNullOrEmpty
import kotlin.properties.Delegates

class SettingsSubscriptionView(context: Context) : MaterialCardView(context, null) {

    /**
     * Runs after every assignment. Assigning null skips the whole block, so the views keep
     * whatever the previous model put there.
     */
    var model: SettingsSubscriptionsModel? by Delegates.observable(null) { _, _, model ->
        if (model != null) {
            titleTextView.text = model.title
            hintTextView.setTextAndGoneIfNullOrEmpty(model.hint)
            priceTextView.setTextAndGoneIfNullOrEmpty(model.price)
            featuresTextView.setTextAndGoneIfNullOrEmpty(model.features)
            stateTextView.setTextAndGoneIfNullOrEmpty(model.state)
            messageTextView.setTextAndGoneIfNullOrEmpty(model.message)

            // The separator follows the message, so a null or empty message hides it: message ""
            // gives isVisible = false.
            messageSeparator.isVisible = !model.message.isNullOrEmpty()

            val mainAction = model.mainAction
            if (mainAction != null) {
                actionButton.isVisible = true
                actionButton.text = mainAction.title
                // Rebinding replaces the earlier listener, so a click reports only the current
                // model's action code and type.
                actionButton.setOnClickListener { v -> callbacks?.onActionClick(mainAction.code, mainAction.type) }
            } else {
                actionButton.isVisible = false
            }

            val secondaryAction = model.secondaryAction
            if (secondaryAction != null) {
                smallActionButton.isVisible = true
                smallActionButton.text = secondaryAction.title
                smallActionButton.setOnClickListener { v -> callbacks?.onActionClick(secondaryAction.code, secondaryAction.type) }
            } else {
                smallActionButton.isVisible = false
            }
        }
    }

    var callbacks: Callbacks? = null

    private val titleTextView: TextView
    private val hintTextView: TextView
    private val priceTextView: TextView
    private val featuresTextView: TextView
    private val stateTextView: TextView
    private val messageTextView: TextView
    private val messageSeparator: View
    private val actionButton: TextView
    private val smallActionButton: TextView

    init {
        // Removes the card's content padding before inflation so the item layout sits flush
        // against the card edges.
        setContentPadding(0, 0, 0, 0)

        // With attachToRoot set to true, the inflated views become children of this card, which
        // lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_settings_subscriptions_item, this, true)

        titleTextView = findViewById(R.id.textView_settingsSubscriptions_itemTitle)
        hintTextView = findViewById(R.id.textView_settingsSubscriptions_itemHint)
        priceTextView = findViewById(R.id.textView_settingsSubscriptions_itemPrice)
        featuresTextView = findViewById(R.id.textView_settingsSubscriptions_itemFeatures)
        stateTextView = findViewById(R.id.textView_settingsSubscriptions_state)
        messageTextView = findViewById(R.id.textView_settingsSubscriptions_message)
        messageSeparator = findViewById(R.id.textView_settingsSubscriptions_separator2)
        actionButton = findViewById(R.id.button_settingsSubscriptions_action)
        smallActionButton = findViewById(R.id.button_settingsSubscriptions_smallAction)
    }

    interface Callbacks {

        fun onActionClick(code: String, type: SettingsSubscriptionsModel.Action.Type)
    }
}
