/*
 * Shows settings entries in a RecyclerView list, marks the entry equal to selectedItem as
 * activated, and reports taps through Callbacks. A full bind sets the title and the activated
 * state. A bind carrying SELECTION_PAYLOAD only refreshes the activated state. Each ViewHolder
 * keeps the item it is bound to so that its click listener can report it. selectedItem should be
 * set before the payload notification, because the partial bind reads it.
 */
package fr.m6.m6replay.feature.settings.presentation

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.m6.m6replay.feature.settings.model.SettingsListItem
import fr.m6.m6replay.widget.ImmutableDiffUtilItemCallback
import fr.evradex.app.R

class SettingsListAdapter(
        private val callbacks: Callbacks?
) : ListAdapter<SettingsListItem, SettingsListAdapter.ViewHolder>(ImmutableDiffUtilItemCallback()) {

    companion object {
        @JvmField
        val SELECTION_PAYLOAD = Any()
    }

    interface Callbacks {
        fun onSettingsListItemSelected(item: SettingsListItem)
    }

    var selectedItem: SettingsListItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_list_item, parent, false), callbacks)

    /**
     * Clearing the item means a recycled view reports nothing if it is clicked before the next
     * bind, and it starts unactivated.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.settingsListItem = null
        holder.textView.text = null
        holder.itemView.isActivated = false
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full bind. A non-empty list without SELECTION_PAYLOAD
        // changes nothing.
        when {
            payloads.isEmpty() -> onBindViewHolder(holder, position)
            payloads.contains(SELECTION_PAYLOAD) -> holder.itemView.isActivated = currentList[position] == selectedItem
            else -> { /* do nothing */
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = currentList[position]
        holder.settingsListItem = item
        holder.textView.text = item.getTitle(holder.textView.context)
        // The check uses ==, so an equal item instance also counts as selected.
        holder.itemView.isActivated = item == selectedItem
    }

    class ViewHolder(
            itemView: View,
            private val callbacks: Callbacks?
    ) : RecyclerView.ViewHolder(itemView) {

        val textView: TextView

        var settingsListItem: SettingsListItem? = null

        init {
            textView = itemView.findViewById(R.id.text)


            // mutate() gives this wrapped drawable its own state, so the tint is not shared with
            // other users of white_background.
            var newBg: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.white_background)?.let {
                DrawableCompat.wrap(it)
                        .mutate()
            }
            newBg?.setTintList(AppCompatResources.getColorStateList(itemView.context, R.color.settings_list_item_background))

            val oldBg = itemView.background
            // If the view already has a background, the old one is drawn underneath and the tinted
            // layer on top.
            itemView.background = if (oldBg == null) {
                newBg
            } else {
                itemView.background = null

                // Layer the tinted background over the existing one without taking its padding
                object : LayerDrawable(arrayOf(oldBg, newBg)) {
                    override fun getPadding(padding: Rect) = false
                }
            }

            // The listener is set once per holder and reads settingsListItem at click time, so it
            // always reports the item currently bound.
            itemView.setOnClickListener {
                settingsListItem?.let { callbacks?.onSettingsListItemSelected(it) }
            }
        }
    }
}
