/*
 * Holds one consent list entry as immutable properties: an id, title, description, boolean value
 * and enabled flag, with equality, hashing and string form built from all five fields.
 */
package gdpr

class GdprItemUiModel(
    id: String,
    title: String,
    description: String,
    val value: Boolean,
    val isEnabled: Boolean
) {
    val id: String
    val title: String
    val description: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GdprItemUiModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (value != other.value) return false
        return isEnabled == other.isEnabled
    }

    /**
     * Combines the same five fields that equals compares, so equal models hash alike; each boolean
     * adds 1 when true and 0 when false, so value=true, isEnabled=false adds 1 and then 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (value) 1 else 0)
        result = 31 * result + (if (isEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "GdprItemUiModel(id=$id, title=$title, description=$description, value=$value, isEnabled=$isEnabled)"
    }

    init {
        this.id = id
        this.title = title
        this.description = description
    }
}
