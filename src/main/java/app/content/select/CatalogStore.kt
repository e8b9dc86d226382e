package app.content.select

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Store for catalog rows. As a Transacter, several of these calls can be grouped in one
 * transaction.
 */
interface CatalogStore: Transacter {

  fun saveCatalogContent(contentId: String,
    programId: String,
                         section: String,
                         type: String,
                         downloadId: String,
                         catalogTitle: String,
                         catalogExtraTitle: String,
                         catalogDescription: String,
                         season: String,
                         episode: String,
                         expirationTimestamp: Long?,
                         firstPlayTimestamp: Long?,
                         advisoryContentId: String,
                         advisoryTitle: String,
                         advisoryDescription: String,
                         drmContentId: String,
                         catalogSection: String,
                         drmType: String,
                         uidType: String)

  /**
   * Looks up by section and contentId together. The returned Query runs only when it is executed.
   */
  fun queryPlayerContent(section: String, contentId: String) : Query<PlayerContent>

  fun removeContent(contentId: String)
}
