/*
 * Function object that maps a splash task node to its name.
 */
package app.consent2

object GetPlanB : (SplashTaskNode) -> String {
    override fun invoke(node: SplashTaskNode) = node.name
}
