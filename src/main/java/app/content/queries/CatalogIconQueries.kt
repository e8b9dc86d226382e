package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class CatalogIconQueries(
    val database: ContentDatabase,
    val driver: ff.c_2,
) : df.e_2(driver) {
    val catalogIconListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()

    internal inner class CatalogIconsQuery<out T : Any>(
        val contentId: String,
        mapper: (ff.b_2) -> T,
    ) : df.a_2<T>(catalogIconListeners, mapper) {

        // The INNER JOIN drops CatalogIcon rows whose iconId has no Icon row. Rows come in
        // ascending idx, the icon's display position for this content.
        override fun a(): ff.b_2 =
            driver.E(
                2073124492,
                "SELECT CatalogIcon.idx, Icon.name, Icon.type, CatalogIcon.caption\n" +
                        "FROM CatalogIcon\n" +
                        "INNER JOIN Icon USING(iconId)\n" +
                        "WHERE CatalogIcon.contentId = ?\n" +
                        "ORDER BY CatalogIcon.idx ASC",
                1
            ) {
                c(1, contentId)
            }

        override fun toString(): String = "CatalogIcon.sq:selectCatalogIcons"
    }
}
