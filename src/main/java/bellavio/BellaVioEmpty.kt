package bellavio

/**
 * État indiquant qu'aucun appairage n'a été trouvé.
 */
object BellaVioEmpty : BellaVioState()
