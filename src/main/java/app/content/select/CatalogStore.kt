/*
 * Declares save, select and remove operations on catalog content, and inherits transaction support
 * from Transacter.
 */
package app.content.select

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface CatalogStore: Transacter {

  /**
   * Takes nineteen values, among them accountId, profileId, the four player titles,
   * catalogSection, drmType and uidType, none of which CatalogContent carries.
   */
  fun saveCatalogContent(contentId: String,
    programId: String,
                         section: String,
                         type: String,
                         downloadId: String,
                         accountId: String,
                         profileId: String,
                         catalogTitle: String?,
                         catalogExtraTitle: String?,
                         catalogDescription: String?,
                         season: Long?,
                         episode: Long?,
                         playerTitle: String?,
                         playerExtraTitle: String?,
                         playerDescription: String?,
                         playerEndTitle: String?,
                         catalogSection: String,
                         drmType: String,
                         uidType: String)

  /**
   * Looks up by profileId and contentId together. The returned Query runs only when it is executed.
   */
  fun selectPlayerContent(profileId: String, contentId: String) : Query<PlayerContent>

  /**
   * Takes only contentId, with no profileId, unlike selectPlayerContent.
   */
  fun removeContent(contentId: String)
}
