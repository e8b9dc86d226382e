/*
 * Shows the settings entries in a RecyclerView with a version footer, fed by the view model's item
 * LiveData, and forwards each tap both to a host Callbacks and to the tagging plan. The host is
 * the parent fragment or else the activity, held from onAttach to onDetach; the views and adapter
 * live in viewHolder from onCreateView to onDestroyView. When the host enables selection, the
 * selectedItem setter keeps the adapter's highlighted row in step, and every list emission
 * restores it from the current or saved FragmentItem tag, falling back to the first row.
 */
package fr.m6.m6replay.feature.settings.presentation

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.R.attr
import fr.m6.m6replay.common.inject.injectedViewModels
import fr.m6.m6replay.feature.settings.model.SettingsListItem
import fr.m6.m6replay.helper.DividerItemDecoration
import fr.m6.m6replay.media.getCurrentVersionCode
import fr.m6.m6replay.media.getCurrentVersionName
import fr.m6.m6replay.media.resolveDrawableAttribute
import fr.m6.m6replay.media.tornadoColorPrimary30
import fr.m6.tornado.adapter.HeaderAdapter
import fr.evradex.app.R

class SettingsListFragment : Fragment() {

    /**
     * Implemented by the host; isSelectionEnabled is checked on every selection change and list
     * emission, so the host can switch it at any time.
     */
    interface Callbacks {

        fun isSelectionEnabled(): Boolean

        fun onSettingsListItemSelected(item: SettingsListItem?)
    }

    /**
     * Groups the views of one inflated layout with its adapter so they can be dropped together in
     * onDestroyView.
     */
    private class ViewHolder(view: View, val adapter: SettingsListAdapter) {

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)

        val progressBar: View = view.findViewById(R.id.progress)

    }

    private var callbacks: Callbacks? = null

    // Also moves the adapter's highlighted row when selection is enabled
    private var selectedItem: SettingsListItem? = null
        set(value) {
            // Stored before any view check, so a value set while no view exists is still picked up
            // by the next list emission.
            field = value

            if (callbacks?.isSelectionEnabled() == true) {
                // With no view there is nothing to highlight, so the setter returns with only the
                // field updated.
                val adapter = viewHolder?.adapter ?: return
                if (adapter.selectedItem != value) {
                    val previousItem = adapter.selectedItem
                    adapter.selectedItem = value

                    // Only the rows of the old and new selection are rebound with the partial
                    // payload; moving from row 2 to row 5 notifies just 2 and 5.
                    for (i in 0 until adapter.itemCount) {
                        val item = adapter.getItem(i)
                        if (item == previousItem || item == value) {
                            adapter.notifyItemChanged(i, SettingsListAdapter.SELECTION_PAYLOAD)
                        }
                    }
                }
            }
        }

    private var viewHolder: ViewHolder? = null

    private val viewModel: SettingsListViewModel by injectedViewModels()

    private val adapterCallbacks = object : SettingsListAdapter.Callbacks {
        override fun onSettingsListItemSelected(item: SettingsListItem) {
            // Only FragmentItem taps move the selection; other items reach the host and tagging
            // without changing the highlight.
            if (item is SettingsListItem.FragmentItem) {
                selectedItem = item
            }
            callbacks?.onSettingsListItemSelected(item)

            val taggingPlan = viewModel.taggingPlan
            when (item) {
                SettingsListItem.Account -> taggingPlan.reportSettingsInformationClick()
                SettingsListItem.Subscription -> taggingPlan.reportSettingsSubscriptionClick()
                SettingsListItem.Profiles -> taggingPlan.reportSettingsManageProfileClick()
                SettingsListItem.IxviZo -> taggingPlan.reportSettingsPrivacySettingsClick()
                SettingsListItem.Logout -> taggingPlan.reportSettingsLogoutClick()
                SettingsListItem.ParentalControl -> taggingPlan.reportSettingsParentalControlClick()
                SettingsListItem.AccountDevicesManagement -> taggingPlan.reportSettingsManageDeviceClick()
                is SettingsListItem.LinkItem -> when (item.type.ordinal) {
                    0 -> taggingPlan.reportSettingsPrivacyRulesClick()
                    1 -> taggingPlan.reportSettingsTermsOfUseClick()
                    2 -> taggingPlan.reportSettingsSubscriptionClick()
                    4 -> taggingPlan.reportSettingsFaqClick()
                    else -> "event link type ${item.type} has not been implemented yet"
                }
                else -> "event type $item has not been implemented yet"
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Read once here; it is used only while no FragmentItem is currently selected.
        val savedItemTag = savedInstanceState?.getString(STATE_SELECTED_ITEM)
        viewModel.itemsList.observe(viewLifecycleOwner, Observer { list ->
            val selectedItemTag = ((selectedItem as? SettingsListItem.FragmentItem)?.tag ?: savedItemTag)
            // A null tag or one absent from the new list clears the selection.
            selectedItem = list.find { it is SettingsListItem.FragmentItem && it.tag == selectedItemTag }

            viewHolder?.apply {
                adapter.submitList(list)
                if (callbacks?.isSelectionEnabled() == true) {
                    var selectedIndex = selectedItem?.let { list.indexOf(it) } ?: -1
                    // With selection enabled an empty match falls back to row 0, even if that item
                    // is not a FragmentItem and so will not be saved.
                    if (selectedIndex < 0 && !list.isEmpty()) {
                        selectedItem = list[0]
                        selectedIndex = 0
                    }
                    if (selectedIndex >= 0) {
                        recyclerView.scrollToPosition(selectedIndex)
                    }
                    // The host is told on every emission, with null when the list is empty.
                    callbacks?.onSettingsListItemSelected(if (selectedIndex >= 0) selectedItem else null)
                }
                progressBar.isVisible = false
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment is preferred; if neither it nor the activity implements Callbacks,
        // host calls are skipped.
        val parent = parentFragment ?: activity
        if (parent is Callbacks) {
            callbacks = parent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.settings_list_fragment2, container, false)

        val adapter = SettingsListAdapter(adapterCallbacks)

        // The footer text combines app name, version name and version code.
        val footerItemBinder = SettingsListFooterItemBinder(
            getString(
                R.string.settings_version_text,
                getString(R.string.app_name),
                requireContext().getCurrentVersionName(),
                requireContext().getCurrentVersionCode()
            )
        )

        viewHolder = ViewHolder(view, adapter).apply {
            toolbar.apply {
                setTitle(R.string.settings_list_title)
                navigationIcon = context.resolveDrawableAttribute(attr.ic_arrowleftwithbase)
                setNavigationContentDescription(R.string.all_upNavigation_cd)
                setNavigationOnClickListener {
                    requireActivity().onBackPressed()
                }
            }

            recyclerView.apply {
                val divider = requireContext().theme.tornadoColorPrimary30(TypedValue())
                val dec = DividerItemDecoration(LinearLayoutManager.VERTICAL, divider, 1)
                // The footer follows the rows, so indices in SettingsListAdapter equal
                // RecyclerView positions, which scrollToPosition relies on.
                this.adapter = HeaderAdapter(footerItemBinder, adapter, HeaderAdapter.Mode.FOOTER)
                layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                addItemDecoration(dec)
                setHasFixedSize(true)
            }
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cleared so the selection setter and the observer stop touching views that are gone.
        viewHolder = null
    }

    override fun onDetach() {
        super.onDetach()

        callbacks = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only a FragmentItem's tag is persisted; any other selection saves null.
        outState.putString(STATE_SELECTED_ITEM, (selectedItem as? SettingsListItem.FragmentItem)?.tag)
    }

    companion object {
        private const val STATE_SELECTED_ITEM = "selected_item"
    }
}
