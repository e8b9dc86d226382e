package consent.ui

/**
 * A row of the TCF purposes list: a purpose, or the redirection to the partners list.
 */
abstract class ConsentListItem
