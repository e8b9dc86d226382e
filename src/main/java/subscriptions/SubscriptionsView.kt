/*
 * Shows settings subscriptions as two stacked sections, current subscriptions and available
 * offers, each with a title and a list of item views. Setting models splits the list by model type
 * and rebuilds both lists from scratch. A section, title included, is hidden when it has no
 * entries. Each item view receives the callback value present at the moment it is built.
 */
package subscriptions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import fr.m6.m6replay.drawable.BundleDrawable
import fr.evradex.app.R
import kotlin.properties.Delegates
import app.settings.subscriptions.SettingsSubscriptionsModel as SubscriptionItemModel
import app.settings.subscriptions.SubscriptionItemView
import app.asset.AppUiUtils

class SubscriptionsView(context: Context) : LinearLayout(context) {

    private val currentTitle: TextView
    private val availableTitle: TextView
    private val currentContainer: LinearLayout
    private val availableContainer: LinearLayout

    /**
     * Assigning null leaves the items and visibility already shown unchanged; only a non-null list
     * redraws.
     */
    var models: List<SubscriptionItemModel>? by Delegates.observable(null) { _, _, new ->
        if (new != null) {
            // Models whose type is neither Subscribed nor Unsubscribed are dropped from both
            // sections.
            val currentModels = new.filter { it.type is SubscriptionItemModel.ModelType.Subscribed }
            val availableModels = new.filter { it.type is SubscriptionItemModel.ModelType.Unsubscribed }
            // Clearing both containers first makes each assignment replace rather than append:
            // setting 3 subscribed models and then 2 leaves 2 item views.
            currentContainer.removeAllViews()
            availableContainer.removeAllViews()
            if (currentModels.isNotEmpty()) {
                currentTitle.visibility = View.VISIBLE
                currentContainer.visibility = View.VISIBLE
                currentModels.forEach {
                    val itemView = createItemView(it)
                    currentContainer.addView(itemView, createItemLayoutParams(itemView))
                }
            } else {
                currentTitle.visibility = View.GONE
                currentContainer.visibility = View.GONE
            }

            if (availableModels.isNotEmpty()) {
                availableTitle.visibility = View.VISIBLE
                availableContainer.visibility = View.VISIBLE
                availableModels.forEach {
                    val itemView = createItemView(it)
                    availableContainer.addView(itemView, createItemLayoutParams(itemView))
                }
            } else {
                availableTitle.visibility = View.GONE
                availableContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Read only when item views are built, so a callback set after models reaches existing items
     * only after models is assigned again.
     */
    var callback: SubscriptionItemView.Callbacks? = null

    init {
        // The titles and lists stand one under the other.
        orientation = VERTICAL
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.settings_subscriptions_content, this, true)
        currentTitle = findViewById(R.id.textView_currentSubscriptions_title)
        availableTitle = findViewById(R.id.textView_availableOffers_title)
        currentContainer = findViewById(R.id.subscriptions_container)
        availableContainer = findViewById(R.id.availableOffers_container)
    }

    private fun createItemLayoutParams(view: SubscriptionItemView): ViewGroup.LayoutParams {
        return MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT).apply {
            // Every item, the first included, gets a 15 dp top gap converted to pixels with the
            // item's resources.
            topMargin = AppUiUtils.dpToPx(15, view.resources)
        }
    }

    private fun createItemView(model: SubscriptionItemModel): SubscriptionItemView {
        return SubscriptionItemView(context).apply {
            bindModel(
                model = model,
                icon = BundleDrawable.Builder(context).apply { path = model.logoPath }.build()
            )
            callbacks = callback
        }
    }
}
