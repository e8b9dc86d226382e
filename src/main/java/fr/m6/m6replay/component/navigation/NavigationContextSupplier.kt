package fr.m6.m6replay.component.navigation

/**
 * Write side of the navigation context. A null argument leaves that field unchanged.
 */
interface NavigationContextSupplier {
    
    /** Returns true if new context was delivered to all subscribers. */
    fun update(section: String?, profileUid: String?): Boolean
    
}
