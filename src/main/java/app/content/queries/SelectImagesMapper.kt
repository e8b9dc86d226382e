package app.content.queries

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads the single imageId column of selectImages; the column is NOT NULL.
 */
internal object SelectImagesMapper : (SqlCursor) -> String {
  override fun invoke(cursor: SqlCursor): String = cursor.getString(0)!!
}
