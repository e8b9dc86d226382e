package app.content.queries

import app.content.select.PlayerContent
import com.squareup.sqldelight.db.SqlCursor

/**
 * Hands the 24 columns of selectPlayerContent to playerContentRowMapper in SELECT order. Columns
 * 0, 1, 11 and 12 (contentId, programId, assetReference, quality) are NOT NULL in Content and
 * Quality; the LEFT JOINs may leave every other column NULL.
 */
internal class PlayerContentCursorMapper : (SqlCursor) -> PlayerContent {
  override fun invoke(cursor: SqlCursor): PlayerContent = playerContentRowMapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getString(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getString(18),
      cursor.getString(19),
      cursor.getLong(20),
      cursor.getLong(21),
      cursor.getLong(22),
      cursor.getLong(23),
  )
}
