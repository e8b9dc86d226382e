/*
 * Turns one cursor row into a call to CatalogContentMapper by reading 17 columns by position. The
 * positions and nullability line up with the column list of selectCatalogContents in
 * ContentQueries, so the two must change together.
 */
package app.content.queries

internal class CatalogContentRowMapper : (com.squareup.sqldelight.db.SqlCursor) -> Any {
    val mapper: (String, String, String, String, String, String?, String?, String?, Long?, Long?, String?, String?, String?, String?, Long?, Long?, Long?) -> Any =
        CatalogContentMapper

    /**
     * Columns 0 to 4 use !!, so a NULL in any of them throws NullPointerException; all other
     * columns pass NULL through.
     */
    override fun invoke(cursor: com.squareup.sqldelight.db.SqlCursor): Any =
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8),
            cursor.getLong(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13),
            cursor.getLong(14),
            cursor.getLong(15),
            cursor.getLong(16),
        )
}
