/*
 * Immutable pair of section code and navigation groups, with a shared empty value.
 */
package app.navigation.model

import com.obnomex.component.layout.model.navigation.NavigationGroup

data class NavigationInfo(val sectionCode: String, val navigation: List<NavigationGroup>) {

    companion object {
        val empty = NavigationInfo("", emptyList())
    }
}
