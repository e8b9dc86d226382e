package app.content.queries

internal class CatalogIconRowMapper : (ff.b_2) -> Any {
    val mapper: (Long, String, String, String) -> Any = CatalogIconMapper

    /**
     * Column order follows selectCatalogIcons. A NULL in any of the four columns throws
     * NullPointerException.
     */
    override fun invoke(cursor: ff.b_2): Any =
        mapper(
            cursor.L(0)!!,
            cursor.J0(1)!!,
            cursor.J0(2)!!,
            cursor.J0(3)!!,
        )
}
