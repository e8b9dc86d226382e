/*
 * Groups two string lists, one for removal and one for download.
 */
package app.content

data class PendingImageOperations(
    val remove: List<String>,
    val download: List<String>
)
