/*
 * A settings-list footer that plugs into HeaderWrapperAdapter as a header binder. Its layout id
 * doubles as the view type. It inflates the footer layout into a holder and binds the given text
 * to that holder's text view.
 */
package app.settings.footer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.headers.HeaderWrapperAdapter
import fr.evradex.app.R

class SettingsFooterItem(private val text: CharSequence) :
        HeaderWrapperAdapter.HeaderBinder<SettingsFooterItem.FooterViewHolder>(viewType = R.layout.settings_list_footer) {
    override fun bindHeader(holder: FooterViewHolder) {
        holder.textView.text = text
    }

    override fun createHeaderHolder(parent: ViewGroup): FooterViewHolder {
        // The view is not attached here, because RecyclerView attaches the holder's view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_list_footer, parent, false)
        return FooterViewHolder(view)
    }

    class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById(R.id.text)
    }
}
