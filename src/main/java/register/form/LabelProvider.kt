/*
 * Supplies four display strings: primary, secondary, header and footer text.
 */
package register.form

interface LabelProvider {
    val primaryText: String
    val secondaryText: String
    val header: String
    val footerText: String
}
