/*
 * Exposes an optional Bookmark, which implementations may return as null.
 */
package app.text

import com.obnomex.component.layout.model.Bookmark

interface BookmarkSource {

    val bookmark: Bookmark?
}
