/*
 * Singleton BaseCaptionView subtype for a destination with no payload.
 */
package app.destination

import app.utils.BaseCaptionView

object EmptyDestination : BaseCaptionView()
