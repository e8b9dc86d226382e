/*
 * Holds one catalog entry: ids, catalog text, season and episode, advisory text, drmContentId, and
 * expirationTimestamp, firstPlayTimestamp and playValidityDuration, with equality and hashing
 * across all seventeen fields. Five fields are non-null (contentId, programId, section, type,
 * downloadId), and the rest may be null. Its fields overlap ContentInfo and PlayerContent, but
 * equals requires the exact class, so instances of those types never compare equal to it even when
 * the shared values match.
 */
package app.content.select

class CatalogContent(val contentId: String,
                     val programId: String,
                     val section: String,
                     val type: String,
                     val downloadId: String,
                     val catalogTitle: String?,
                     val catalogExtraTitle: String?,
                     val catalogDescription: String?,
                     val season: Long?,
                     val episode: Long?,
                     val advisoryContentId: String?,
                     val advisoryTitle: String?,
                     val advisoryDescription: String?,
                     val drmContentId: String?,
                     val expirationTimestamp: Long?,
                     val firstPlayTimestamp: Long?,
                     val playValidityDuration: Long?) {
  /**
   * A null field adds 0, so an entry with a null season and one with season 0 contribute the same
   * here, while equals still tells them apart.
   */
  override fun hashCode(): Int {
    var result = 31 * contentId.hashCode()
    result = 31 * (result + programId.hashCode())
    result = 31 * (result + section.hashCode())
    result = 31 * (result + type.hashCode())
    result = 31 * (result + downloadId.hashCode())
    result = 31 * (result + (catalogTitle?.hashCode() ?: 0))
    result = 31 * (result + (catalogExtraTitle?.hashCode() ?: 0))
    result = 31 * (result + (catalogDescription?.hashCode() ?: 0))
    result = 31 * (result + (season?.hashCode() ?: 0))
    result = 31 * (result + (episode?.hashCode() ?: 0))
    result = 31 * (result + (advisoryContentId?.hashCode() ?: 0))
    result = 31 * (result + (advisoryTitle?.hashCode() ?: 0))
    result = 31 * (result + (advisoryDescription?.hashCode() ?: 0))
    result = 31 * (result + (drmContentId?.hashCode() ?: 0))
    result = 31 * (result + (expirationTimestamp?.hashCode() ?: 0))
    result = 31 * (result + (firstPlayTimestamp?.hashCode() ?: 0))
    // The final field is added without a further multiply by 31, and Int overflow across the
    // seventeen steps wraps without error.
    return result + (playValidityDuration?.hashCode() ?: 0)
  }

  override fun toString(): String {
    return """
  |SelectCatalogContents [
  |  contentId: $contentId
  |  programId: $programId
  |  section: $section
  |  type: $type
  |  downloadId: $downloadId
  |  catalogTitle: $catalogTitle
  |  catalogExtraTitle: $catalogExtraTitle
  |  catalogDescription: $catalogDescription
  |  season: $season
  |  episode: $episode
  |  advisoryContentId: $advisoryContentId
  |  advisoryTitle: $advisoryTitle
  |  advisoryDescription: $advisoryDescription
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

    // Rejects null and every other class, so a ContentInfo holding the same shared fields never
    // equals this.
    if (other == null || this::class != other::class)
      return false

    other as CatalogContent

    // Compares the same seventeen fields that hashCode mixes, which keeps equal instances hashing
    // alike; nullable pairs match when both are null.
    return contentId == other.contentId &&
           programId == other.programId &&
           section == other.section &&
           type == other.type &&
           downloadId == other.downloadId &&
           catalogTitle == other.catalogTitle &&
           catalogExtraTitle == other.catalogExtraTitle &&
           catalogDescription == other.catalogDescription &&
           season == other.season &&
           episode == other.episode &&
           advisoryContentId == other.advisoryContentId &&
           advisoryTitle == other.advisoryTitle &&
           advisoryDescription == other.advisoryDescription &&
           drmContentId == other.drmContentId &&
           expirationTimestamp == other.expirationTimestamp &&
           firstPlayTimestamp == other.firstPlayTimestamp &&
           playValidityDuration == other.playValidityDuration
  }
}
