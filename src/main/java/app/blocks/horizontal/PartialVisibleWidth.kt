package app.blocks.horizontal

/**
 * Width a horizontal block reserves for its partially visible last item: AutoWidth, Ratio or
 * FixedSize. Sealed, so a when over them can be exhaustive.
 */
sealed class PartialVisibleWidth
