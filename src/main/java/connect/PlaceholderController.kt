package connect

import app.presentation.Placeholder

/**
 * A feature that fills a page's container with a placeholder of its own. PlayerHolder resolves the
 * current one (none while no feature is registered), and the pages show its placeholder only once
 * isPlaceholderReady is true.
 */
interface PlaceholderController {
    fun isPlaceholderReady(): Boolean
    fun getPlaceholder(): Placeholder
}
