/*
 * Flattens the navigation groups into one list of entries, wraps it in a
 * BreadthFirstNavigationSequence and returns the first entry from breadthFirst() whose target
 * equals the given app target, or null when none does.
 */
package fr.m6.m6replay.feature.layout.domain

import app.layout.domain.BreadthFirstNavigationSequence
import app.util5.flattenNavigationGroups
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.layout.model.navigation.NavigationGroup

class FindNavigationEntryUseCase {

    fun find(navigation: List<NavigationGroup>, target: Target.App): NavigationEntry? {
        val navigationEntries = navigation.flattenNavigationGroups()
        val navigationSequence = BreadthFirstNavigationSequence(navigationEntries)
        // find stops at the first match, so if two entries share the target, the one yielded first
        // wins.
        return navigationSequence
                .breadthFirst().find { it.target == target }
    }
}
