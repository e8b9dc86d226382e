package app.content

/**
 * Détails d'un contenu
 */
data class CatalogContent(
    /**
     * Identifiant du contenu.
     */
    val id: String,
    /**
     * section auquel est rattaché le contenu
     */
    val section: String,
    /**
     * type de contenu.
     */
    val type: String,
    /**
     * Identifiant de téléchargement du contenu
     */
    val downloadId: String,
    /**
     * Titre du contenu
     */
    val title: String?,
    /**
     * Titre additionnel
     */
    val extraTitle: String?,
    /**
     * Description du contenu
     */
    val contentDescription: String?,
    /**
     * Episode du contenu (si applicable)
     */
    val episode: Int?,
    /**
     * Saison du contenu (si applicable)
     */
    val season: Int?,
    /**
     * Avertissement associé
     */
    val advisory: Advisory?,
    /**
     * Liste d'images liées au contenu
     */
    val images: List<Image>,
    /**
     * Liste d'icônes liées au contenu
     */
    val icons: List<IconEntry>,
    /**
     * Validité des droits DRM associés au contenu
     */
    val drmValidity: DrmValidity?
)
