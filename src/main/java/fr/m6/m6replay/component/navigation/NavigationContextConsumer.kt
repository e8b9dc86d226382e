package fr.m6.m6replay.component.navigation

/**
 * Read side of the navigation context. NavigationContextImpl also implements the write side.
 */
interface NavigationContextConsumer {

    /** Always successfully delivers current value. */
    val currentContext: NavigationContext
    
}
