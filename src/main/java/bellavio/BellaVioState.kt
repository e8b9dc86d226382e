package bellavio

/**
 * Classe représentant l'état du parcours d'appairage automatique.
 */
sealed class BellaVioState
