/*
 * Holds one content item as an immutable value. It groups the ids, episode and season, program,
 * catalog text, images and icons, and the player text, images keyed by string, icons and chapters.
 * It also holds the asset, locks and metadata.
 */
package app.content

/**
 * As a data class, equality and copy cover every field, and list and map fields compare by
 * content.
 */
data class Content(
    val contentId: String,
    val section: String,
    val type: String,

    val downloadId: String,
    val ownerId: String,
    val accountId: String,
    val profileId: String,

    val episode: Int?,
    val season: Int?,
    val advisory: Advisory?,
    val program: Program,

    // catalog data
    val catalogTitle: String?,
    val catalogExtraTitle: String?,
    val catalogDescription: String?,
    val catalogImages: List<Image>,
    val catalogIcons: List<IconEntry>,

    // player data
    val playerTitle: String?,
    val playerExtraTitle: String?,
    val playerDescription: String?,
    val playerEndTitle: String?,
    val playerImages: Map<String, Image>,
    val playerIcons: List<IconEntry>,
    val playerPersistentIcons: List<IconEntry>,
    val chapters: List<Chapter>,

    val asset: Asset,

    val playerLocks: List<ContentRating2>,
    val playerMetadata: Map<String, String>
)
