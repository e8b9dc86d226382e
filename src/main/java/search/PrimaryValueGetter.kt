/*
 * Supplies the view model's current offset each time it is invoked.
 */
package search

import app.search.ContentTemplate

class PrimaryValueGetter(private val viewModel: ContentTemplate) : Function0<Int> {
    override operator fun invoke(): Int {
        return viewModel.offset
    }
}
