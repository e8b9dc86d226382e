// Stand-in for the in-app feedback SDK's LorroviaInternal: its dependency graph (component) and the
// session tracker in it. Without a graph, or one that lacks the tracker, one shared tracker serves.
package com.lorrovia.sdk.ixrarex

import di2.Scope
import session.SessionTracker

object LorroviaInternal {

    @JvmStatic
    @Volatile
    var component: Scope? = null

    private val defaultSessionTracker = SessionTracker()

    @JvmStatic
    fun getSessionTracker(component: Scope?): SessionTracker =
        component?.get(SessionTracker::class.java) ?: defaultSessionTracker
}
