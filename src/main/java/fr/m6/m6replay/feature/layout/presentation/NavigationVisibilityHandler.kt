package fr.m6.m6replay.feature.layout.presentation

/**
 * Able to request the visibility of the navigation.
 */
interface NavigationVisibilityHandler {

    /**
     * True asks to show the navigation, false to hide it.
     */
    fun requestNavigationVisibility(visible: Boolean)

}
