/*
 * Sealed root of the navigation types, so `when` checks over its subclasses can be exhaustive.
 */
package navigation

sealed class Navigation
