/*
 * Carries what playback needs for one item: texts, episode and season, images keyed by string,
 * icons, the asset, chapters, locks and metadata.
 */
package app.content

/**
 * Unlike Content, it adds a nullable timeCode and leaves out the ids, catalog data and program.
 */
data class PlayerContent(
    val id: String,
    val title: String?,
    val extraTitle: String?,
    val contentDescription: String?,
    val endTitle: String?,
    val episode: Int?,
    val season: Int?,
    val advisory: Advisory?,
    val images: Map<String, Image>,

    val icons: List<IconEntry>,
    val persistentIcons: List<IconEntry>,
    val asset: Asset,
    val chapters: List<Chapter>,
    val timeCode: Long?,
    val locks: List<ContentRating2>,
    val playerMetadata: Map<String, String>
)
