/*
 * Binds a list of content items to three kinds of rows: a title layout, a single switch row for
 * consentable items and an expandable double-switch row. getItemViewType picks the type from the
 * item's class, and onCreateViewHolder builds the matching view. onBindViewHolder then recognizes
 * the row by its view class and casts the item to match, so these three mappings must stay in
 * step. Switch changes and arrow clicks go to the constructor callbacks together with the item
 * bound at that time.
 */
package fr.m6.m6replay.feature.tcf.presentation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.m6.tornado.molecule.DoubleExtendedSwitch
import fr.m6.tornado.molecule.ExtendedSwitch
import fr.evradex.app.R

class TcfPrivacyAdapter(
    context: Context,
    private val itemClickListener: (TcfPrivacyViewModel.ContentItem.ConsentableItem, Boolean) -> Unit,
    private val expandableItemToggleListener: (TcfPrivacyViewModel.ContentItem.ExpandableItem) -> Unit
) : ListAdapter<TcfPrivacyViewModel.ContentItem, RecyclerView.ViewHolder>(ConsentableItemDiff) {

    /**
     * Built once from the constructor context and used only for title rows.
     */
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * The when has no else branch, so any new ContentItem subtype needs a case here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is TcfPrivacyViewModel.ContentItem.ExpandableItem -> VIEW_TYPE_DOUBLE_EXTENDED_SWITCH
        is TcfPrivacyViewModel.ContentItem.ConsentableItem -> VIEW_TYPE_EXTENDED_SWITCH
        is TcfPrivacyViewModel.ContentItem.TitleItem -> VIEW_TYPE_TITLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder.itemView
        // Rows are recognized by view class, not by view type; the casts below hold only while
        // onCreateViewHolder creates these classes for the matching types.
        if (item is DoubleExtendedSwitch) {
            val itemExtendedSwitch = getItem(position) as TcfPrivacyViewModel.ContentItem.ExpandableItem
            item.title = itemExtendedSwitch.title
            item.setDetailsText(itemExtendedSwitch.description, animated = false)
            // Expandable rows show no switches, only the title, the details text and the arrow.
            item.switch0.visibility = View.GONE
            item.switch1.visibility = View.GONE
            item.setDetailsVisibility(itemExtendedSwitch.isExpanded, animated = false)
            // The arrow flips the view's expanded state with animation, then reports the item
            // captured at bind time; the item's own isExpanded is not changed here.
            item.setOnArrowClickListener {
                item.setDetailsVisibility(!item.isExpanded, animated = true)
                expandableItemToggleListener(itemExtendedSwitch)
            }
        } else if (item is ExtendedSwitch) {
            val itemConsentable = getItem(position) as TcfPrivacyViewModel.ContentItem.ConsentableItem
            item.title = itemConsentable.title
            item.description = itemConsentable.description
            item.isChecked = itemConsentable.hasConsent
            // The callback receives the item captured at bind time and the switch's new checked
            // state.
            item.setOnSwitchClickListener { _, isChecked ->
                itemClickListener(itemConsentable, isChecked)
            }
        } else {
            // Any other row is a title; only the base item's title and description are read, so no
            // cast is needed.
            val itemTitle = getItem(position)

            item.findViewById<TextView>(R.id.textview_tcfPrivacyTitle_title).text = itemTitle.title
            item.findViewById<TextView>(R.id.textview_tcfPrivacyTitle_description).text = itemTitle.description

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            // Only title rows are inflated, with the parent's layout params and without attaching;
            // the switch rows are built in code.
            VIEW_TYPE_TITLE -> layoutInflater.inflate(R.layout.tcfprivacy_title_item, parent, false)
            VIEW_TYPE_EXTENDED_SWITCH -> ExtendedSwitch(parent.context)
            else -> DoubleExtendedSwitch(parent.context)
        }
        // A plain anonymous holder is enough because binding works on itemView directly.
        return object : RecyclerView.ViewHolder(view) {}
    }

    companion object {
        /**
         * Values 4 and 5 must equal the item decoration's constants, which choose the dividers
         * from them.
         */
        private const val VIEW_TYPE_TITLE = 4
        private const val VIEW_TYPE_EXTENDED_SWITCH = 5
        private const val VIEW_TYPE_DOUBLE_EXTENDED_SWITCH = 6
    }
}
