/*
 * Keeps a TabLayout of search filters in step with the filters a search makes available, and
 * tracks which filter is selected. The selection survives recreation through the owner's
 * SavedStateRegistry. It is restored in init before any tabs exist and reselected by the first
 * updateAvailableFilters call. Changes reach the Listener through onApplyFilter, where
 * userInteraction tells taps apart from selections made while tabs are rebuilt. setFilterTabs must
 * come first, because the update and select methods do nothing without a TabLayout.
 */
package fr.m6.m6replay.feature.search

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.google.android.material.tabs.TabLayout
import fr.m6.m6replay.feature.search.model.SearchFilter
import java.util.EnumSet

internal class SearchFilterHelper(savedStateRegistryOwner: SavedStateRegistryOwner, val listener: Listener?) {
    var selectedFilter: SearchFilter = SearchFilter.ALL
        private set

    private var filterTabs: TabLayout? = null
    /**
     * True only while updateAvailableFilters edits tabs, so selections it triggers are not
     * reported by onTabSelected.
     */
    private var filtersAreUpdating: Boolean = false

    private val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab) {
            // Do nothing
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            // Do nothing
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (!filtersAreUpdating) {
                // updateAvailableFilters tags every tab it creates with its SearchFilter, so the
                // cast holds for those tabs.
                val filter = tab.tag as SearchFilter
                selectedFilter = filter
                listener?.onApplyFilter(filter, true)
            }
        }
    }

    init {
        val savedStateRegistry = savedStateRegistryOwner.savedStateRegistry

        // Restores the filter saved under this class's simple name. valueOf throws if the stored
        // name matches no constant.
        savedStateRegistry.consumeRestoredStateForKey(SearchFilterHelper::class.java.simpleName)?.also { bundle ->
            bundle.getString(STATE_SELECTED_FILTER)?.also {
                selectedFilter = SearchFilter.valueOf(it)
            }
        }

        // The registry refuses a second provider under the same key, so only one helper can
        // register per owner.
        savedStateRegistry.registerSavedStateProvider(SearchFilterHelper::class.java.simpleName, object : SavedStateRegistry.SavedStateProvider {
            override fun saveState(): Bundle {
                val bundle = Bundle()
                bundle.putString(STATE_SELECTED_FILTER, selectedFilter.name)
                return bundle
            }
        })
    }

    /**
     * Records and reports a filter without touching the tabs; it is used for the restored
     * selection during a rebuild.
     */
    private fun applyFilter(filter: SearchFilter, userInteraction: Boolean) {
        selectedFilter = filter
        listener?.onApplyFilter(filter, userInteraction)
    }

    fun clearAvailableFilters() {
        updateAvailableFilters(EnumSet.noneOf(SearchFilter::class.java))
    }

    /**
     * Selecting a tab fires onTabSelected, which records the filter and reports it with
     * userInteraction true unless an update is running. Nothing happens when no tab carries the
     * filter.
     */
    fun selectFilter(filter: SearchFilter) {
        val filterTabs = filterTabs
        if (filterTabs != null) {
            for (i in 0 until filterTabs.tabCount) {
                val tab = filterTabs.getTabAt(i)
                // Identity comparison works because enum constants are singletons.
                if (tab != null && tab.tag === filter) {
                    tab.select()
                    break
                }
            }
        }
    }

    fun setFilterTabs(filterTabs: TabLayout?) {
        // Moves the selection listener from the old TabLayout to the new one so that only the
        // current tabs report; passing null detaches it.
        if (this.filterTabs != filterTabs) {
            this.filterTabs?.also {
                it.removeOnTabSelectedListener(onTabSelectedListener)
            }

            filterTabs?.addOnTabSelectedListener(onTabSelectedListener)

            this.filterTabs = filterTabs
        }
    }

    fun updateAvailableFilters(availableFilters: EnumSet<SearchFilter>) {
        val filterTabs = filterTabs
        if (filterTabs != null) {
            filtersAreUpdating = true

            // If there are no tabs yet, reselect the previously selected filter
            val previousSelectedFilter = if (filterTabs.tabCount == 0) selectedFilter else null

            when {
                // With no filters every tab is removed, and selectedFilter is left unchanged.
                availableFilters.isEmpty() -> filterTabs.removeAllTabs()
                else -> {
                    var tabIndex = 0
                    // Walks the filters in enum order while tabIndex tracks the next tab.
                    // Available filters missing at tabIndex are inserted there, and unavailable
                    // ones found there are removed. For example, tabs [A, C] with {A, B}
                    // available: A matches, B is inserted at 1, and C, now at 2, is removed.
                    for (filter in SearchFilter.values()) {
                        val currentTab = filterTabs.getTabAt(tabIndex)
                        val currentFilter = currentTab?.tag as? SearchFilter

                        if (availableFilters.contains(filter)) {
                            if (filter != currentFilter) {
                                val tab = filterTabs.newTab()
                                tab.setText(filter.label)
                                tab.tag = filter
                                filterTabs.addTab(tab, tabIndex)
                            }

                            // Only on the first build, the restored filter's tab is selected and
                            // reported with userInteraction false. The tab listener stays silent
                            // because filtersAreUpdating is set.
                            if (filter === previousSelectedFilter) {
                                filterTabs.getTabAt(tabIndex)?.select()
                                applyFilter(filter, false)
                            }

                            tabIndex++
                        } else if (filter == currentFilter) {
                            filterTabs.removeTabAt(tabIndex)

                            // Don't increment tabIndex
                        }
                    }

                    // If the selected tab doesn't match the selected filter, select the first one
                    val selectedTab = filterTabs.getTabAt(filterTabs.selectedTabPosition)
                    // Handles a selected filter that is no longer available, or a TabLayout that
                    // selected a different tab on its own. The first tab is selected and reported
                    // directly with userInteraction true, since the tab listener is muted here.
                    if (selectedTab != null && selectedTab.tag != selectedFilter) {
                        filterTabs.getTabAt(0)?.also {
                            it.select()
                            selectedFilter = it.tag as SearchFilter
                            listener?.onApplyFilter(selectedFilter, true)
                        }
                    }
                }
            }

            // Reset after the rebuild so that later taps reach the listener again.
            filtersAreUpdating = false
        }
    }

    companion object {
        private const val STATE_SELECTED_FILTER = "selected_filter"
    }

    interface Listener {
        fun onApplyFilter(filter: SearchFilter, userInteraction: Boolean)
    }
}
