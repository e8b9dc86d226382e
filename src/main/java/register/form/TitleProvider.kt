/*
 * Supplies a single title string through getTitle.
 */
package register.form

interface TitleProvider {
    fun getTitle(): String
}
