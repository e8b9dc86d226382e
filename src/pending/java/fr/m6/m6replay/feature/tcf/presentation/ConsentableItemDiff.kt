/*
 * Compares TCF privacy list items so a RecyclerView diff can tell moved, added and changed rows
 * apart. isEquals sets item identity by id, concrete class, title and description.
 * areContentsTheSame adds the state that each subtype can toggle.
 */
package fr.m6.m6replay.feature.tcf.presentation

import androidx.recyclerview.widget.DiffUtil

object ConsentableItemDiff : DiffUtil.ItemCallback<TcfPrivacyViewModel.ContentItem>() {

    fun isEquals(oldItem: TcfPrivacyViewModel.ContentItem, newItem: TcfPrivacyViewModel.ContentItem): Boolean {
        return (oldItem.id == newItem.id
                && oldItem.javaClass == newItem.javaClass
                && oldItem.title == newItem.title
                && oldItem.description == newItem.description)
    }

    /**
     * Because title and description are part of identity, an edited text counts as a different
     * item and is shown as a remove plus an insert, not a rebind.
     */
    override fun areItemsTheSame(oldItem: TcfPrivacyViewModel.ContentItem, newItem: TcfPrivacyViewModel.ContentItem) =
        isEquals(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: TcfPrivacyViewModel.ContentItem,
        newItem: TcfPrivacyViewModel.ContentItem
    ): Boolean {
        // Same-class pairs compare their extra state: a flipped hasConsent or isExpanded rebinds
        // the row. Any other subclass falls to false and is always treated as changed.
        return when {
            oldItem is TcfPrivacyViewModel.ContentItem.TitleItem && newItem is TcfPrivacyViewModel.ContentItem.TitleItem ->
                isEquals(oldItem, newItem)

            oldItem is TcfPrivacyViewModel.ContentItem.ConsentableItem && newItem is TcfPrivacyViewModel.ContentItem.ConsentableItem ->
                isEquals(oldItem, newItem)
                        && oldItem.hasConsent == newItem.hasConsent

            oldItem is TcfPrivacyViewModel.ContentItem.ExpandableItem && newItem is TcfPrivacyViewModel.ContentItem.ExpandableItem ->
                isEquals(oldItem, newItem)
                        && oldItem.isExpanded == newItem.isExpanded

            else -> false
        }
    }

}
