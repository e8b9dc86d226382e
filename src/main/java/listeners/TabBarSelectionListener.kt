package listeners

import com.google.android.material.tabs.TabLayout
import fr.m6.tornado.molecule.TabBar

/**
 * Forwards the tab selections of a [TabBar] made by the user. When the click listener returns
 * false, the previous tab is selected again. Selections made while selectionCallbackEnabled is off
 * only update currentTab.
 */
class TabBarSelectionListener(private val tabBar: TabBar) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tabBar.selectionCallbackEnabled) {
            val accepted = tabBar.onSelectorClickListener?.invoke(tab.position) ?: true
            if (!accepted) {
                val previousTab = tabBar.currentTab
                if (previousTab != null && previousTab !== tab) {
                    tabBar.selectionCallbackEnabled = false
                    previousTab.select()
                    tabBar.selectionCallbackEnabled = true
                }
                return
            }
        }
        tabBar.currentTab = tab
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        if (tabBar.selectionCallbackEnabled) {
            tabBar.onSelectorReselectedListener?.invoke(tab.position)
        }
    }
}
