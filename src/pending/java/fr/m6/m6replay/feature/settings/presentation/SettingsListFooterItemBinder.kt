/*
 * Supplies a footer row to HeaderAdapter that shows the fixed text passed in at construction.
 * onCreateViewHolder inflates settings_list_footer and wraps it in a FooterViewHolder, and
 * onBindViewHolder casts to that holder to set the text.
 */
package fr.m6.m6replay.feature.settings.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.adapter.HeaderAdapter
import fr.evradex.app.R

class SettingsListFooterItemBinder(
        private val text: CharSequence
) : HeaderAdapter.ItemBinder(R.layout.settings_list_footer) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        // The cast expects a holder created by this binder's onCreateViewHolder. Any other holder
        // type throws ClassCastException.
        val itemHolder = holder as FooterViewHolder

        itemHolder.textView.text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_list_footer, parent, false)
        return FooterViewHolder(view)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.text)
    }
}
