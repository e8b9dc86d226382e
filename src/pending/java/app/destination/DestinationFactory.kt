package app.destination

import android.content.Context
import app.utils.BaseCaptionView
import com.obnomex.component.navigation.domain.Destination

/**
 * Builds the BaseCaptionView that shows a navigation Destination in the given context.
 */
interface DestinationFactory {
    fun createDestination(
        context: Context,
        destination: Destination,
        addToBackStack: Boolean,
        showImmediate: Boolean,
    ): BaseCaptionView
}
