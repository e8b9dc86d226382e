package app.destination

/**
 * Base of this package's destinations. Sealed, so a when over them can be exhaustive.
 */
sealed class AndroidDestination
