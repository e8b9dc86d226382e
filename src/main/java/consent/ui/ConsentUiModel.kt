package consent.ui

/**
 * A row of the TCF vendors list: a header, or an IAB vendor the user can consent to.
 */
abstract class ConsentUiModel
