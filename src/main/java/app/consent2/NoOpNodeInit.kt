/*
 * A builder that does nothing, so passing it ends a branch of the chain.
 */
package app.consent2

object NoOpNodeInit : (SplashContext) -> Unit {

    override fun invoke(node: SplashContext) = Unit
}
