package ads

/**
 * Marker of the ad break reports; the tagging plans that implement it need no member of it.
 */
interface AdBreakListener
