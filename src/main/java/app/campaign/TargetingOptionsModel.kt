/*
 * Serializable targeting options whose equality and hash use only rule, id and lastModified, so
 * instances that differ only in defaultEvent compare equal; a null lastModified hashes as 0.
 */
package app.campaign

import targeting.TargetingOptions
import java.io.Serializable
import rules.Rule

internal data class TargetingOptionsModel(
    val rule: Rule,
    val id: String,
    val lastModified: String?,
    var defaultEvent: TargetingOptions?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other !is TargetingOptionsModel) {
            return false
        }

        return rule == other.rule &&
            id == other.id &&
            lastModified == other.lastModified
    }

    override fun hashCode() =
        ((31 * rule.hashCode() + id.hashCode()) * 31 + (lastModified?.hashCode() ?: 0))
}
