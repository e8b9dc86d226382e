/*
 * Shows navigation entries as clickable text rows, and EntryDiffCallback compares each submitted
 * list with the one shown. Each view holder remembers the entry it shows, and its click listener
 * passes that entry to onEntryClick. Binding null when a row is recycled clears both the label and
 * the remembered entry, so a click on it then does nothing.
 */
package app.navigation4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obnomex.component.layout.model.navigation.NavigationEntry
import fr.evradex.app.R

class NavigationEntryAdapter(val onEntryClick: (NavigationEntry) -> Unit)
    : ListAdapter<NavigationEntry, NavigationEntryAdapter.EntryViewHolder>(NavigationEntryListFragment.EntryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EntryViewHolder(LayoutInflater.from(parent.context)
        .inflate(R.layout.settings_list_item, parent, false))

    override fun onViewRecycled(holder: EntryViewHolder) = holder.bind(null)

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) = holder.bind(getItem(position))

    inner class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var entry: NavigationEntry? = null

        val titleView: TextView
        init {
            titleView = view.findViewById(R.id.text)
            // The listener is set once per holder and reads entry at click time, so it follows
            // every later bind.
            view.setOnClickListener { entry?.also(onEntryClick) }
        }

        fun bind(entry: NavigationEntry?) {
            this.entry = entry
            titleView.text = entry?.label
        }

    }

}
