package app.content.queries

internal class CatalogContentRowMapper : (ff.b_2) -> Any {
    val mapper: (String, String, String, String, String, String?, String?, String?, Long?, Long?, String?, String?, String?, String?, Long?, Long?, Long?) -> Any =
        CatalogContentMapper

    /**
     * Columns 0–4 (contentId, programId, section, type, downloadId) must be non-null or
     * NullPointerException is thrown. Columns 8, 9 and 14–16 are read as Long, in
     * selectCatalogContents order.
     */
    override fun invoke(cursor: ff.b_2): Any =
        mapper(
            cursor.J0(0)!!,
            cursor.J0(1)!!,
            cursor.J0(2)!!,
            cursor.J0(3)!!,
            cursor.J0(4)!!,
            cursor.J0(5),
            cursor.J0(6),
            cursor.J0(7),
            cursor.L(8),
            cursor.L(9),
            cursor.J0(10),
            cursor.J0(11),
            cursor.J0(12),
            cursor.J0(13),
            cursor.L(14),
            cursor.L(15),
            cursor.L(16),
        )
}
