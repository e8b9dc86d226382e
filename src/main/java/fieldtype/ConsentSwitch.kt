package fieldtype

/**
 * A consent field of a form shown as a switch, with the line shown under its title.
 */
interface ConsentSwitch {
    fun getDescription(): String?
}
