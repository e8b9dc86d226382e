/*
 * Pairs an item id with the action info it belongs to.
 */
package app.localvideo

import app.blocks.ActionInfo

data class DownloadPayload(val itemId: String, val actionInfo: ActionInfo)
