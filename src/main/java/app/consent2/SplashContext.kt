/*
 * Holds a Toothpick scope and a set of registered nodes that keeps insertion order and drops
 * duplicates.
 */
package app.consent2

import toothpick.Scope

class SplashContext(val scope: Scope) {

    val registeredNodes: LinkedHashSet<SplashTaskNode> = LinkedHashSet()
}
