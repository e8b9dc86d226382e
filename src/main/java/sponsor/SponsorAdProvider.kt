package sponsor

import app.presentation.LoadableView

/**
 * Makes the sponsor ad that a program page shows when its sponsor view has nothing for the
 * service; the page loads it at once.
 */
interface SponsorAdProvider {
    fun create(): LoadableView
}
