package app.content

/**
 * Only drm may be null; reference and quality are always set.
 */
data class Asset(
    /**
     * Référence de la ressource
     */
    val reference: String,
    /**
     * Qualité de la ressource
     */
    val quality: String,
    /**
     * Détails DRM associés (null si non disponible)
     */
    val drm: Drm?
)
