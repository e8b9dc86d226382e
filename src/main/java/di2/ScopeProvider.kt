/*
 * Lets an object hand out the Scope used for dependency lookups.
 */
package di2

interface ScopeProvider {

    val scope: Scope
}
