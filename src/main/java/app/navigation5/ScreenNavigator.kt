package app.navigation5

import provider.Supplier

/**
 * A Supplier subtype under its own name, adding no members.
 */
interface ScreenNavigator : Supplier
