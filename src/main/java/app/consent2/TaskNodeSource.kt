/*
 * Supplies a read-only set of splash task nodes.
 */
package app.consent2

interface TaskNodeSource {

    val nodes: Set<SplashTaskNode>
}
