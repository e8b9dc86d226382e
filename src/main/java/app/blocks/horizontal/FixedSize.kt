/*
 * Describes a fixed width, 16f with unit 1 by default, with value equality: two instances are
 * equal when both width and unit match, and hashCode mixes the same two fields.
 */
package app.blocks.horizontal


class FixedSize(
    val width: Float = 16f,
    val unit: Int = 1
) : PartialVisibleWidth() {
    override fun toString(): String {
        return "Fixed(width=$width, unit=$unit)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedSize) return false

        if (width != other.width) return false
        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + unit
        return result
    }
}
