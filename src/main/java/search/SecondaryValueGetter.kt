package search

import app.search.ContentTemplate

class SecondaryValueGetter(private val viewModel: ContentTemplate) : Function0<Any> {
    override operator fun invoke(): Any {
        // Reads the same offset as PrimaryValueGetter, fresh on every call.
        return viewModel.offset
    }
}
