/*
 * Holds the download and play-time values for one content item, with equality and hashing over all
 * six fields; each of these field names also appears on CatalogContent.
 */
package app.content.select

class ContentInfo(val contentId: String,
                  val downloadId: String,
                  val drmContentId: String?,
                  val expirationTimestamp: Long?,
                  val firstPlayTimestamp: Long?,
                  val playValidityDuration: Long?) {
  /**
   * Null fields add 0 to the hash, and equals treats two nulls as equal, so a null drmContentId on
   * both sides still matches.
   */
  override fun hashCode(): Int {
    var result = 31 * contentId.hashCode()
    result = 31 * (result + downloadId.hashCode())
    result = 31 * (result + (drmContentId?.hashCode() ?: 0))
    result = 31 * (result + (expirationTimestamp?.hashCode() ?: 0))
    result = 31 * (result + (firstPlayTimestamp?.hashCode() ?: 0))
    return result + (playValidityDuration?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return """
  |SelectContentInfo [
  |  contentId: $contentId
  |  downloadId: $downloadId
  |  drmContentId: $drmContentId
  |  expirationTimestamp: $expirationTimestamp
  |  firstPlayTimestamp: $firstPlayTimestamp
  |  playValidityDuration: $playValidityDuration
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    // Returns false for any other class, even a CatalogContent holding the same values.
    if (other == null || this::class != other::class)
      return false

    other as ContentInfo

    return contentId == other.contentId &&
           downloadId == other.downloadId &&
           drmContentId == other.drmContentId &&
           expirationTimestamp == other.expirationTimestamp &&
           firstPlayTimestamp == other.firstPlayTimestamp &&
           playValidityDuration == other.playValidityDuration
  }
}
