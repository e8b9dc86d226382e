/*
 * Carries the row type that CatalogStore.selectPlayerContent returns through a Query keyed by
 * profileId and contentId. It holds ids, player text, season and episode, advisory text,
 * assetReference with quality, customer, platform, service and uid values, drmType, the three
 * timestamp and duration values, and timeCode. Of its twenty-four fields only contentId,
 * programId, assetReference and quality are non-null. Equality and hashing cover all of them.
 */
package app.content.select

class PlayerContent(val contentId: String,
                    val programId: String,
                    val playerTitle: String?,
                    val playerExtraTitle: String?,
                    val playerDescription: String?,
                    val playerEndTitle: String?,
                    val season: Long?,
                    val episode: Long?,
                    val advisoryContentId: String?,
                    val advisoryTitle: String?,
                    val advisoryDescription: String?,
                    val assetReference: String,
                    val quality: String,
                    val customerCode: String?,
                    val platform: String?,
                    val serviceCode: String?,
                    val contentType: String?,
                    val uid: String?,
                    val uidType: String?,
                    val drmType: String?,
                    val expirationTimestamp: Long?,
                    val firstPlayTimestamp: Long?,
                    val playValidityDuration: Long?,
                    val timeCode: Long?) {
  /**
   * Mixes all twenty-four fields in declaration order, so swapping the values of playerTitle and
   * playerExtraTitle usually changes the hash even though the same strings are present.
   */
  override fun hashCode(): Int {
    var result = 31 * contentId.hashCode()
    result = 31 * (result + programId.hashCode())
    result = 31 * (result + (playerTitle?.hashCode() ?: 0))
    result = 31 * (result + (playerExtraTitle?.hashCode() ?: 0))
    result = 31 * (result + (playerDescription?.hashCode() ?: 0))
    result = 31 * (result + (playerEndTitle?.hashCode() ?: 0))
    result = 31 * (result + (season?.hashCode() ?: 0))
    result = 31 * (result + (episode?.hashCode() ?: 0))
    result = 31 * (result + (advisoryContentId?.hashCode() ?: 0))
    result = 31 * (result + (advisoryTitle?.hashCode() ?: 0))
    result = 31 * (result + (advisoryDescription?.hashCode() ?: 0))
    // assetReference and quality are non-null, so they hash directly with no null fallback.
    result = 31 * (result + assetReference.hashCode())
    result = 31 * (result + quality.hashCode())
    result = 31 * (result + (customerCode?.hashCode() ?: 0))
    result = 31 * (result + (platform?.hashCode() ?: 0))
    result = 31 * (result + (serviceCode?.hashCode() ?: 0))
    result = 31 * (result + (contentType?.hashCode() ?: 0))
    result = 31 * (result + (uid?.hashCode() ?: 0))
    result = 31 * (result + (uidType?.hashCode() ?: 0))
    result = 31 * (result + (drmType?.hashCode() ?: 0))
    result = 31 * (result + (expirationTimestamp?.hashCode() ?: 0))
    result = 31 * (result + (firstPlayTimestamp?.hashCode() ?: 0))
    result = 31 * (result + (playValidityDuration?.hashCode() ?: 0))
    // timeCode is added last without the trailing multiply, and a null timeCode and a timeCode of
    // 0 both add 0.
    return result + (timeCode?.hashCode() ?: 0)
  }

  /**
   * Labels the dump SelectPlayerContent and prints each null field as the text null.
   */
  override fun toString(): String {
    return """
  |SelectPlayerContent [
  |  contentId: $contentId
  |  programId: $programId
  |  playerTitle: $playerTitle
  |  playerExtraTitle: $playerExtraTitle
  |  playerDescription: $playerDescription
  |  playerEndTitle: $playerEndTitle
  |  season: $season
  |  episode: $episode
  |  advisoryContentId: $advisoryContentId
  |  advisoryTitle: $advisoryTitle
  |  advisoryDescription: $advisoryDescription
  |  assetReference: $assetReference
  |  quality: $quality
  |  customerCode: $customerCode
  |  platform: $platform
  |  serviceCode: $serviceCode
  |  contentType: $contentType
  |  uid: $uid
  |  uidType: $uidType
  |  drmType: $drmType
  |  expirationTimestamp: $expirationTimestamp
  |  firstPlayTimestamp: $firstPlayTimestamp
  |  playValidityDuration: $playValidityDuration
  |  timeCode: $timeCode
  |]
  """.trimMargin()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other)
      return true

    // The exact-class check means a CatalogContent or ContentInfo carrying the same contentId and
    // timestamps still returns false.
    if (other == null || this::class != other::class)
      return false

    other as PlayerContent

    // Stops at the first differing field, checked in declaration order; two instances that differ
    // only in timeCode go through all twenty-three earlier comparisons first.
    return contentId == other.contentId &&
           programId == other.programId &&
           playerTitle == other.playerTitle &&
           playerExtraTitle == other.playerExtraTitle &&
           playerDescription == other.playerDescription &&
           playerEndTitle == other.playerEndTitle &&
           season == other.season &&
           episode == other.episode &&
           advisoryContentId == other.advisoryContentId &&
           advisoryTitle == other.advisoryTitle &&
           advisoryDescription == other.advisoryDescription &&
           assetReference == other.assetReference &&
           quality == other.quality &&
           customerCode == other.customerCode &&
           platform == other.platform &&
           serviceCode == other.serviceCode &&
           contentType == other.contentType &&
           uid == other.uid &&
           uidType == other.uidType &&
           drmType == other.drmType &&
           expirationTimestamp == other.expirationTimestamp &&
           firstPlayTimestamp == other.firstPlayTimestamp &&
           playValidityDuration == other.playValidityDuration &&
           timeCode == other.timeCode
  }
}
