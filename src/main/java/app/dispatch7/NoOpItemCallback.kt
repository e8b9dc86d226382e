/*
 * Implements a one-argument function that accepts a StepsPager.StepViewHolder and ignores it.
 */
package app.dispatch7

object NoOpItemCallback : Function1<StepsPager.StepViewHolder, Unit> {
    override fun invoke(viewHolder: StepsPager.StepViewHolder): Unit {
        return Unit
    }
}
