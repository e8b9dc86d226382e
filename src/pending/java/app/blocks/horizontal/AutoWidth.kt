package app.blocks.horizontal

import app.utils.BaseCaptionView

/**
 * Reserves no width for a partially visible item.
 */
object AutoWidth : BaseCaptionView()
