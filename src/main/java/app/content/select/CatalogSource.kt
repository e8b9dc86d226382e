/*
 * A Transacter that hands out the catalog store and the content listener.
 */
package app.content.select

import com.squareup.sqldelight.Transacter

interface CatalogSource: Transacter {

  fun getStore(): CatalogStore
  fun getNotifier(): ContentListener
}
