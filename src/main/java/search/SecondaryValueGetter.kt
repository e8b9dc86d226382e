/*
 * Supplies the view model's current offset on every call, as PrimaryValueGetter does.
 */
package search

import app.search.ContentTemplate

class SecondaryValueGetter(private val viewModel: ContentTemplate) : Function0<Int> {
    override operator fun invoke(): Int {
        return viewModel.offset
    }
}
