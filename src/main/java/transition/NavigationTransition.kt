package transition

import androidx.transition.Fade

/**
 * Cross-fade between the sections of the home's bottom navigation: set as enter transition of the
 * section shown and exit transition of the section detached.
 */
class NavigationTransition : Fade()
