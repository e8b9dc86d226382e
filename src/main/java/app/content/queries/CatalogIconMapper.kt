/*
 * Builds a ProgramIcon from a catalog icon row's four values, passed through unchanged in order.
 */
package app.content.queries

import app.content.select.ProgramIcon

internal object CatalogIconMapper : (Long, String, String, String) -> ProgramIcon {
    override fun invoke(idx: Long, name: String, type: String, caption: String): ProgramIcon =
        ProgramIcon(
            idx,
            name,
            type,
            caption,
        )
}
