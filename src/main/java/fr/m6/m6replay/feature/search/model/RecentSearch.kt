/*
 * Holds a remembered search entry keyed by a numeric id, with an optional code, title and image
 * reference. It is read and written as JSON through RecentSearchJsonAdapter.
 */
package fr.m6.m6replay.feature.search.model

import fr.m6.m6replay.model.Image
import fr.m6.m6replay.model.replay.Program
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecentSearch(val id: Long, val code: String?, val title: String?, val imageIdentifier: String?) {

    /**
     * The code is taken from the subtitle. The image is the one for the role, else the main image,
     * else null.
     */
    constructor(program: Program, role: Image.Role) : this(
        program.programId,
        program.subtitle,
        program.title,
        program.getImage(role)?.url ?: program.mainImage?.url
    )

    /**
     * Identity is the id alone, so two entries with the same id but different titles are equal,
     * and hashCode agrees.
     */
    override fun equals(other: Any?): Boolean {
        return (other is RecentSearch) && id == other.id
    }

    override fun hashCode() = id.hashCode()
}
