package app.campaign

import app.util5.CommonUtilsKt.parseIsoDateToMillis

/**
 * Comparator which compares campaigns by creation date.
 */
internal class CampaignComparator : Comparator<CampaignModel> {
    /**
     * Compares campaigns by creation date.
     */
    override fun compare(o1: CampaignModel, o2: CampaignModel): Int {
        // Ascending order, so the earliest created campaign sorts first.
        return compareValues(
            parseIsoDateToMillis(o1.createdAt),
            parseIsoDateToMillis(o2.createdAt),
        )
    }
}
