/*
 * Keeps a TabLayout's filter tabs in step with a set of available search filters and tracks the
 * selected filter in status. status is restored from the saved-state registry, and a
 * SearchFilterStateSaver is registered under the same key. User taps reach the listener through
 * tabListener. updateTabs sets isUpdating so that its own selections do not echo back through that
 * listener, and it reports selections itself. selectTab and updateTabs do nothing until
 * setTabLayout supplies a layout.
 */
package search

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.material.tabs.TabLayout
import fr.m6.m6replay.feature.search.model.SearchFilter
import java.util.EnumSet

internal class SearchFilterTabsHelper(savedStateRegistryOwner: SavedStateRegistryOwner, private val listener: OnFilterSelectedListener?) {
    fun interface OnFilterSelectedListener {
        fun onFilterSelected(filter: SearchFilter, comesFromSelection: Boolean)
    }

    private var tabLayout: TabLayout? = null
    fun setTabLayout(tabLayout: TabLayout?) {
        // Skips the same layout, so tabListener is never added twice; moving to a new layout
        // detaches the listener from the old one.
        if (this.tabLayout != tabLayout) {
            this.tabLayout?.removeOnTabSelectedListener(tabListener)
            tabLayout?.addOnTabSelectedListener(tabListener)
            this.tabLayout = tabLayout
        }
    }

    val tabListener: TabLayout.OnTabSelectedListener
    private var isUpdating = false
    /**
     * Starts as ALL unless a saved value is restored below.
     */
    lateinit var status: SearchFilter
    val savedState: SavedStateRegistry

    init {
        status = SearchFilter.ALL
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Ignored while updateTabs runs, since that method dispatches its own selections.
                if (!isUpdating) {
                    dispatchFilterSelected(tab.tag as SearchFilter, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        savedState = savedStateRegistryOwner.savedStateRegistry

        val bundle: Bundle? = savedState.consumeRestoredStateForKey("SearchFilterHelper")
        if (bundle != null) {
            val savedFilter = bundle.getString("selected_filter")
            if (savedFilter != null) {
                // valueOf throws if the saved name matches no SearchFilter.
                status = SearchFilter.valueOf(savedFilter)
            }
        }
        // Registered under the same key it was restored from, and the saver is given this helper.
        savedState.registerSavedStateProvider("SearchFilterHelper", SearchFilterStateSaver(this))
    }

    fun selectTab(filter: SearchFilter) {
        val tabLayout = this.tabLayout ?: return
        var position = 0
        val count = tabLayout.tabCount
        while (position < count) {
            val tab = tabLayout.getTabAt(position)
            // Tags are compared by identity. If the matching tab is already selected, TabLayout
            // reports a reselection, which is ignored.
            if (tab != null && tab.tag === filter) {
                tab.select()
                break
            }
            ++position
        }
    }

    fun updateTabs(tabs: EnumSet<SearchFilter>) {
        val tabLayout = this.tabLayout ?: return
        isUpdating = true
        if (tabs.isEmpty()) {
            tabLayout.removeAllTabs()
        } else {
            // Only a layout that was empty gets the saved status selected again; otherwise the
            // current selection is kept.
            val selectFirstTab = tabLayout.tabCount == 0
            val currentFilter = status
            val selectedFilter = if (selectFirstTab) currentFilter else null
            var index = 0
            // Walks the filters in enum order while index tracks the layout position, so tabs stay
            // in enum order. Example with filters A, B, C, tabs [A, C] and wanted {A, B}: A
            // matches at 0, B is inserted at 1 giving [A, B, C], and C, found at 2 but unwanted,
            // is removed.
            for (filter in SearchFilter.values()) {
                val tab = tabLayout.getTabAt(index)
                val tabFilter = tab?.tag as? SearchFilter
                if (tabs.contains(filter)) {
                    if (filter !== tabFilter) {
                        val newTab = tabLayout.newTab()
                        newTab.setText(filter.titleRes)
                        newTab.tag = filter
                        // The first tab added to an empty layout becomes selected; no callback
                        // fires because isUpdating is set.
                        tabLayout.addTab(newTab, index, tabLayout.tabCount == 0)
                    }
                    if (filter === selectedFilter) {
                        tabLayout.getTabAt(index)?.select()
                        dispatchFilterSelected(filter, false)
                    }
                    ++index
                } else if (filter === tabFilter) {
                    tabLayout.removeTabAt(index)
                }
            }
            // If the selected tab no longer matches status, for example because that filter's tab
            // was removed, the first tab is selected and reported as a selection.
            val selectedTab = tabLayout.getTabAt(tabLayout.selectedTabPosition)
            if (selectedTab != null && selectedTab.tag !== status) {
                val filter = tabLayout.getTabAt(0)
                filter?.apply {
                    select()
                    dispatchFilterSelected(tag as SearchFilter, true)
                }
            }
        }
        isUpdating = false
    }

    fun clearTabs() {
        updateTabs(EnumSet.noneOf(SearchFilter::class.java))
    }

    /**
     * Updates status before notifying, so the listener sees the new value.
     */
    private fun dispatchFilterSelected(tabFilter: SearchFilter, fromTabListener: Boolean) {
        status = tabFilter
        listener?.onFilterSelected(tabFilter, fromTabListener)
    }
}
