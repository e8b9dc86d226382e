/*
 * Holds a named boolean value as an immutable data class with value-based equality.
 */
package gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
