package promoter

import app.presentation.LoadableView

/**
 * Makes one promoter ad, sized like a promoter tile of the program page; the page loads it at
 * once.
 */
interface PromoterAdProvider {
    fun create(): LoadableView
}
