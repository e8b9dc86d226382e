/*
 * Holds a scope and the set of child splash task nodes gathered under it.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks

import toothpick.Scope

class ChildNodeBuilder(val scope: Scope) {
    val children: MutableSet<SplashTaskNode> = mutableSetOf()
}
