package search

import app.search.ContentTemplate

class PrimaryValueGetter(private val viewModel: ContentTemplate) : Function0<Any> {
    override operator fun invoke(): Any {
        // Reads the view model's offset on every call, not once at construction.
        return viewModel.offset
    }
}
