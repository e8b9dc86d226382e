package app.content

/**
 * Chapitre d'un contenu
 */
data class Chapter(
    /**
     * Début du chapitre (timecode)
     */
    val tcStart: Int,
    /**
     * Fin du chapitre (timecode)
     */
    val tcEnd: Int,
    /**
     * Type du chapitre
     */
    val type: String
)
