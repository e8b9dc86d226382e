/*
 * A Transacter with one call, notifyContent, keyed only by contentId.
 */
package app.content.select

import com.squareup.sqldelight.Transacter

interface ContentListener: Transacter {

  fun notifyContent(contentId: String)
}
