/*
 * Reads and writes content rows through the SQLDelight driver and serves them as the CatalogStore.
 * Each inner query class holds its bound arguments and runs its SQL only when executed. It
 * registers in one of this class's listener lists so it can be told to re-run. saveCatalogContent
 * upserts in two steps, an UPDATE and then an INSERT OR IGNORE, and both steps resolve the quality
 * name through the Quality table. removeContent deletes by id. Both writers then call
 * notifyQueries over one fixed set of listener lists taken from other DAOs on database.
 */
package app.content.queries

import app.content.select.CatalogStore
import app.content.select.PlayerContent
import java.util.concurrent.CopyOnWriteArrayList

class ContentQueries(
    val database: ContentDatabase,
    val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver), CatalogStore {
    /**
     * CatalogContentsQuery instances register here. CopyOnWriteArrayList lets notification iterate
     * a snapshot while queries add or remove themselves from other threads.
     */
    val catalogListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
    val contentListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
    /**
     * PlayerContentQuery instances register here.
     */
    val playerListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
    val contentIdListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()
    /**
     * OtherAccountContentIdsQuery instances register here.
     */
    val otherAccountListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

    /**
     * Builds the query without touching the database. The SQL runs when the caller executes it,
     * and PlayerContentCursorMapper converts the row.
     */
    override fun selectPlayerContent(profileId: String, contentId: String): com.squareup.sqldelight.Query<PlayerContent> {
        return PlayerContentQuery(profileId, contentId, PlayerContentCursorMapper())
    }

    /**
     * Lists one program's content with its catalog texts, advisory and DRM timing fields. The LEFT
     * JOINs keep content that lacks Drm or Advisory rows and leave those columns NULL. A content
     * item with several Advisory rows would appear once per match.
     */
    internal inner class CatalogContentsQuery<out T : Any>(
        val programId: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(catalogListeners, mapper) {

        /**
         * The 17 selected columns line up by position with CatalogContentRowMapper's reads. SQLite
         * sorts NULL first in ASC, so rows without a season come before numbered ones: seasons (2,
         * NULL, 1) come back as NULL, 1, 2.
         */
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                -1275828095,
                "SELECT Content.contentId, programId, section, type, downloadId,\n" +
                        "    catalogTitle, catalogExtraTitle, catalogDescription, season, episode,\n" +
                        "    Advisory.contentId AS advisoryContentId, Advisory.title AS advisoryTitle, Advisory.description AS advisoryDescription,\n" +
                        "    Drm.contentId AS drmContentId, expirationTimestamp, firstPlayTimestamp, playValidityDuration\n" +
                        "FROM Content\n" +
                        "LEFT JOIN Drm USING(contentId)\n" +
                        "LEFT JOIN Advisory ON Content.contentId == Advisory.contentId\n" +
                        "WHERE programId = ?\n" +
                        "ORDER BY season ASC, episode ASC",
                1
            ) {
                bindString(1, programId)
            }

        override fun toString(): String = "Content.sq:selectCatalogContents"
    }

    /**
     * Upserts one content row keyed by contentId. Placeholder order differs between the two
     * statements: contentId is last in the UPDATE and first in the INSERT. Each bind index below
     * is therefore set per statement and must follow its own SQL. Nullable arguments bind as SQL
     * NULL.
     */
    override fun saveCatalogContent(
        section: String,
        type: String,
        programId: String,
        downloadId: String,
        ownerId: String,
        accountId: String,
        profileId: String,
        catalogTitle: String?,
        catalogExtraTitle: String?,
        catalogDescription: String?,
        season: Long?,
        episode: Long?,
        playerTitle: String?,
        playerExtraTitle: String?,
        playerDescription: String?,
        playerEndTitle: String?,
        assetReference: String,
        quality: String,
        contentId: String,
    ) {
        // Step one overwrites the listed columns of an existing row, and columns not listed keep
        // their values. If no Quality row has the given name, the subquery yields NULL, and that
        // NULL is what the UPDATE writes to qualityId.
        driver.execute(
            1418155973,
            "UPDATE Content\n" +
                    "SET section = ?, type = ?, programId = ?, downloadId = ?, ownerId = ?, accountId = ?, profileId = ?,\n" +
                    "    catalogTitle = ?, catalogExtraTitle = ?, catalogDescription = ?, season = ?, episode = ?,\n" +
                    "    playerTitle = ?, playerExtraTitle = ?, playerDescription = ?, playerEndTitle = ?,\n" +
                    "    assetReference = ?, qualityId = (SELECT qualityId FROM Quality WHERE quality = ?)\n" +
                    "WHERE contentId = ?",
            19
        ) {
            bindString(1, section)
            bindString(2, type)
            bindString(3, programId)
            bindString(4, downloadId)
            bindString(5, ownerId)
            bindString(6, accountId)
            bindString(7, profileId)
            bindString(8, catalogTitle)
            bindString(9, catalogExtraTitle)
            bindString(10, catalogDescription)
            bindLong(11, season)
            bindLong(12, episode)
            bindString(13, playerTitle)
            bindString(14, playerExtraTitle)
            bindString(15, playerDescription)
            bindString(16, playerEndTitle)
            bindString(17, assetReference)
            bindString(18, quality)
            bindString(19, contentId)
        }
        // Step two creates the row when step one matched none. INSERT OR IGNORE skips a row that
        // breaks a uniqueness constraint instead of failing, so if contentId is unique, an
        // existing row stays as step one left it. The SELECT FROM Quality yields one row per
        // matching quality, so an unknown quality name inserts nothing.
        driver.execute(
            1418155974,
            "INSERT OR IGNORE INTO Content(contentId, section, type, programId, downloadId, ownerId, accountId, profileId,\n" +
                    "    catalogTitle, catalogExtraTitle, catalogDescription, season, episode,\n" +
                    "    playerTitle, playerExtraTitle, playerDescription, playerEndTitle, assetReference, qualityId)\n" +
                    "SELECT ?, ?, ?, ?, ?, ?, ?, ?,\n" +
                    "    ?, ?, ?, ?, ?,\n" +
                    "    ?, ?, ?, ?, ?, qualityId\n" +
                    "FROM Quality WHERE quality = ?",
            19
        ) {
            bindString(1, contentId)
            bindString(2, section)
            bindString(3, type)
            bindString(4, programId)
            bindString(5, downloadId)
            bindString(6, ownerId)
            bindString(7, accountId)
            bindString(8, profileId)
            bindString(9, catalogTitle)
            bindString(10, catalogExtraTitle)
            bindString(11, catalogDescription)
            bindLong(12, season)
            bindLong(13, episode)
            bindString(14, playerTitle)
            bindString(15, playerExtraTitle)
            bindString(16, playerDescription)
            bindString(17, playerEndTitle)
            bindString(18, assetReference)
            bindString(19, quality)
        }
        // Runs after both writes so that listeners see the final state. Inside a transaction,
        // TransacterImpl defers the notification to commit; outside one, the listed queries are
        // told to re-run immediately.
        notifyQueries(475218196) {
            database.imageDao.otherAccountListeners + database.imageDao.contentListeners +
                    database.chapterDao.listeners + database.programDao.programListeners +
                    database.lockDao.listeners + database.imageDao.catalogListeners +
                    database.programImageDao.listeners + database.playerImageDao.listeners +
                    database.imageDao.playerListeners + database.playerMetadataDao.listeners +
                    database.imageRoleDao.playerLockListeners + database.lockTypeDao.listeners +
                    database.imageDao.contentIdListeners + database.drmDao.listeners +
                    database.contentDao.catalogIconListeners + database.imageStatusDao.listeners
        }
    }

    /**
     * Deletes one row by id. An id that matches nothing deletes nothing, yet the notification
     * below still fires.
     */
    override fun removeContent(contentId: String) {
        driver.execute(
            -250343144,
            "DELETE FROM Content\n" +
                    "WHERE contentId = ?",
            1
        ) {
            bindString(1, contentId)
        }
        // Uses the same listener set as saveCatalogContent, so whatever refreshes on a save also
        // refreshes on a removal.
        notifyQueries(-250343144) {
            database.imageDao.otherAccountListeners + database.imageDao.contentListeners +
                    database.chapterDao.listeners + database.programDao.programListeners +
                    database.lockDao.listeners + database.imageDao.catalogListeners +
                    database.programImageDao.listeners + database.playerImageDao.listeners +
                    database.imageDao.playerListeners + database.playerMetadataDao.listeners +
                    database.imageRoleDao.playerLockListeners + database.lockTypeDao.listeners +
                    database.imageDao.contentIdListeners + database.drmDao.listeners +
                    database.contentDao.catalogIconListeners + database.imageStatusDao.listeners
        }
    }

    /**
     * Loads one content item for the player, with its quality name, DRM details, advisory and the
     * given profile's History timeCode. Because of the INNER JOIN on Quality, a content item whose
     * qualityId is NULL or has no Quality row returns no row at all.
     */
    internal inner class PlayerContentQuery<out T : Any>(
        val profileId: String,
        val contentId: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(playerListeners, mapper) {

        /**
         * The profile test sits in the History join's ON clause rather than in WHERE. Content with
         * no history for that profile therefore still yields one row, with timeCode NULL; in
         * WHERE, the test would drop such content.
         */
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                -511211514,
                "SELECT Content.contentId, programId, playerTitle, playerExtraTitle, playerDescription, playerEndTitle, season, episode,\n" +
                        "    Advisory.contentId AS advisoryContentId, Advisory.title AS advisoryTitle, Advisory.description AS advisoryDescription,\n" +
                        "    assetReference, quality, customerCode, platform, serviceCode, contentType, uid, uidType, DrmType.type AS drmType,\n" +
                        "    expirationTimestamp, firstPlayTimestamp, playValidityDuration, timeCode\n" +
                        "FROM Content\n" +
                        "INNER JOIN Quality USING(qualityId)\n" +
                        "LEFT JOIN Drm USING(contentId)\n" +
                        "LEFT JOIN DrmType USING(drmTypeId)\n" +
                        "LEFT JOIN Advisory ON Content.contentId == Advisory.contentId\n" +
                        "LEFT JOIN History ON Content.contentId = History.contentId AND History.profileId = ?\n" +
                        "WHERE Content.contentId = ?",
                2
            ) {
                // Placeholders are numbered by position in the SQL, and the History ? comes before
                // the WHERE ?, so profileId is 1 and contentId is 2.
                bindString(1, profileId)
                bindString(2, contentId)
            }

        override fun toString(): String = "Content.sq:selectPlayerContent"
    }

    /**
     * Always maps with ContentIdMapper through an unchecked cast, so T must match that mapper's
     * result. A mismatch surfaces as ClassCastException where the rows are used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    internal inner class OtherAccountContentIdsQuery<out T : Any>(
        val accountId: String,
    ) : com.squareup.sqldelight.Query<T>(otherAccountListeners, ContentIdMapper as (com.squareup.sqldelight.db.SqlCursor) -> T) {

        /**
         * Returns ids whose accountId differs from the argument. Under SQL's NULL rules, rows with
         * a NULL accountId fail <> and are left out.
         */
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                -2025460997,
                "SELECT Content.contentId\n" +
                        "FROM Content\n" +
                        "WHERE accountId <> ?",
                1
            ) {
                bindString(1, accountId)
            }

        override fun toString(): String = "Content.sq:selectContentIdsFromOtherAccounts"
    }
}

/**
 * Takes the 24 columns of selectPlayerContent in SELECT order and builds a PlayerContent from them
 * unchanged. contentId, programId, assetReference and quality are the non-null ones, and quality
 * comes through the INNER JOIN on Quality.
 */
internal val playerContentRowMapper = {
        contentId_: String,
        programId: String,
        playerTitle: String?,
        playerExtraTitle: String?,
        playerDescription: String?,
        playerEndTitle: String?,
        season: Long?,
        episode: Long?,
        advisoryContentId: String?,
        advisoryTitle: String?,
        advisoryDescription: String?,
        assetReference: String,
        quality: String,
        customerCode: String?,
        platform: String?,
        serviceCode: String?,
        contentType: String?,
        uid: String?,
        uidType: String?,
        drmType: String?,
        expirationTimestamp: Long?,
        firstPlayTimestamp: Long?,
        playValidityDuration: Long?,
        timeCode: Long?,
    ->
    PlayerContent(
        contentId_,
        programId,
        playerTitle,
        playerExtraTitle,
        playerDescription,
        playerEndTitle,
        season,
        episode,
        advisoryContentId,
        advisoryTitle,
        advisoryDescription,
        assetReference,
        quality,
        customerCode,
        platform,
        serviceCode,
        contentType,
        uid,
        uidType,
        drmType,
        expirationTimestamp,
        firstPlayTimestamp,
        playValidityDuration,
        timeCode,
    )
}
