/*
 * Function object that maps a splash task node to its errorBit value.
 */
package app.consent2

object GetPlanC : (SplashTaskNode) -> Int {
    override fun invoke(node: SplashTaskNode) = node.errorBit
}
