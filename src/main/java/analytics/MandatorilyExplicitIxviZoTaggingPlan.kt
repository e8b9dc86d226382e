package analytics

/**
 * Reports the display of the mandatorily explicit account consent screen.
 */
interface MandatorilyExplicitIxviZoTaggingPlan {
    fun reportPageView()
}
