package app.content

/**
 * Avertissement associé à un contenu
 */
data class Advisory(
    /**
     * Titre de l'avertissement
     */
    val title: String?,
    /**
     * Description de l'avertissement
     */
    val advisoryDescription: String?,
    /**
     * Liste d'icônes associées (sous forme d'objets IconEntry)
     */
    val icons: List<IconEntry>
)
