/*
 * Enum of link styles whose only constant, UNDERLINE, implements applyStyle as a no-op.
 */
package app.ui2

enum class LinkStyle {
    UNDERLINE {
        override fun applyStyle() {}
    };

    abstract fun applyStyle()
}
