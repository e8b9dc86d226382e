/*
 * Declares one entry point that receives an action as a no-argument lambda.
 */
package app.callbacks2

interface ActionRegistrar {
    fun execute(action: () -> Unit)
}
