package tagging

import ixvizo.IxviZo

/**
 * Reports the account events that the account forms send once a change was saved.
 */
interface TaggingPlan {
    fun reportIxviZoUpdate(ixviZo: IxviZo)
}
