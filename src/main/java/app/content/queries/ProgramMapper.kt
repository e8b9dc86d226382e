/*
 * Builds a ProgramInfo from four values; only subTitle may be null, and it is passed through
 * unchanged.
 */
package app.content.queries

import app.content.select.ProgramInfo

object ProgramMapper : Function4<String, String, String?, String, ProgramInfo> {
    override fun invoke(
        programId: String,
        title: String,
        subTitle: String?,
        description: String
    ) = ProgramInfo(programId, title, subTitle, description)
}
