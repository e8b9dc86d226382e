package app.content.queries

import com.squareup.sqldelight.db.SqlCursor

/**
 * Reads the single contentId column of selectContentIdsFromOtherAccounts; the column is NOT NULL.
 */
internal object ContentIdMapper : (SqlCursor) -> String {
  override fun invoke(cursor: SqlCursor): String = cursor.getString(0)!!
}
