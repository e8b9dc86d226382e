/*
 * Shows a list of subscription models, each in a SettingsSubscriptionView built in code that fills
 * the width and wraps its height. Every row shares the callbacks given to the adapter.
 */
package fr.m6.m6replay.feature.settings.subscriptions.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.m6.tornado.molecule.settings.SettingsSubscriptionView
import fr.m6.tornado.molecule.settings.SettingsSubscriptionsModel

class SettingsSubscriptionsAdapter(val callbacks: SettingsSubscriptionView.Callbacks) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolder(val view: SettingsSubscriptionView) : RecyclerView.ViewHolder(view)

    /**
     * Null gives zero rows. Setting this does not notify the adapter, so the owner must call a
     * notify method afterwards.
     */
    var items: List<SettingsSubscriptionsModel>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = SettingsSubscriptionView(parent.context)
        return ViewHolder(view).apply {
            view.callbacks = callbacks
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun getItemCount() = items?.count() ?: 0

    /**
     * The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).view.model = items?.get(position)
    }
}
