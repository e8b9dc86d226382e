/*
 * Builds a ProgramInfo from a program id, a title, an optional extra title and a description, in
 * that order.
 */
package app.content.queries

import kotlin.jvm.internal.Lambda
import app.content.select.ProgramInfo

object ProgramRowFactory : Lambda<Any>(4), (String, String, String?, String) -> Any {
    override fun invoke(programId_: String, title: String, extraTitle: String?, description: String): Any =
        ProgramInfo(programId_, title, extraTitle, description)
}
