package app.destination

import android.content.Context
import fr.m6.m6replay.feature.layout.presentation.AndroidDestination
import com.obnomex.component.navigation.domain.Destination

/**
 * Builds the AndroidDestination that shows a navigation Destination in the given context.
 */
interface DestinationFactory {
    fun createDestination(
        context: Context,
        destination: Destination,
        addToBackStack: Boolean,
        showImmediate: Boolean,
    ): AndroidDestination
}
