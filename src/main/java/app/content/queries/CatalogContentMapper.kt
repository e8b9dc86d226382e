/*
 * Builds one CatalogContent from a row of selectCatalogContents that has already been split into
 * its seventeen typed columns, passing each value on in the same position.
 */
package app.content.queries

import app.content.select.CatalogContent

/**
 * Parameter order must match the SELECT column order of selectCatalogContents, as
 * CatalogContentRowMapper reads them.
 */
internal object CatalogContentMapper : (String, String, String, String, String, String?, String?, String?, Long?, Long?, String?, String?, String?, String?, Long?, Long?, Long?) -> CatalogContent {
  /**
   * Only the first five values are non-null; any later one, such as season or drmContentId,
   * reaches CatalogContent as null when its column is NULL, with no default put in its place.
   */
  override fun invoke(
    contentId: String,
    programId: String,
    section: String,
    type: String,
    downloadId: String,
    catalogTitle: String?,
    catalogExtraTitle: String?,
    catalogDescription: String?,
    season: Long?,
    episode: Long?,
    advisoryContentId: String?,
    advisoryTitle: String?,
    advisoryDescription: String?,
    drmContentId: String?,
    expirationTimestamp: Long?,
    firstPlayTimestamp: Long?,
    playValidityDuration: Long?,
  ): CatalogContent = CatalogContent(contentId, programId, section, type, downloadId, catalogTitle,
      catalogExtraTitle, catalogDescription, season, episode, advisoryContentId, advisoryTitle,
      advisoryDescription, drmContentId, expirationTimestamp, firstPlayTimestamp,
      playValidityDuration)
}
