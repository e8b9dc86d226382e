package app.navigation5

import functional.Supplier

/**
 * Adds no members of its own; everything comes from Supplier.
 */
interface ScreenNavigator : Supplier
