package app.content.queries

import app.content.select.CatalogStore
import app.content.select.PlayerContent
import java.util.concurrent.CopyOnWriteArrayList

class ContentQueries(
    val database: ContentDatabase,
    val driver: ff.c_2,
) : df.e_2(driver), CatalogStore {
    val catalogListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()
    val contentListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()
    val playerListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()
    val contentIdListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()
    val otherAccountListeners: CopyOnWriteArrayList<df.a_2<*>> = CopyOnWriteArrayList()

    override fun selectPlayerContent(profileId: String, contentId: String): df.a_2<PlayerContent> {
        return PlayerContentQuery(profileId, contentId, PlayerContentCursorMapper())
    }

    internal inner class CatalogContentsQuery<out T : Any>(
        val programId: String,
        mapper: (ff.b_2) -> T,
    ) : df.a_2<T>(catalogListeners, mapper) {

        /**
         * The LEFT JOINs keep content that has no Drm or Advisory row, with those columns NULL. In
         * that case advisoryContentId and drmContentId are NULL, which marks the missing row.
         * SQLite sorts NULL season or episode first under ASC.
         */
        override fun a(): ff.b_2 =
            driver.E(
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
                c(1, programId)
            }

        override fun toString(): String = "Content.sq:selectCatalogContents"
    }

    /**
     * Upsert in two steps. The UPDATE changes an existing row. The INSERT OR IGNORE adds a new one
     * and is skipped if the row already exists, provided contentId is unique in Content.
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
        // If quality matches no Quality row, the subquery yields NULL and qualityId is set to
        // NULL. That row then drops out of selectPlayerContent, whose INNER JOIN on Quality
        // requires a match.
        driver.k0(
            1418155973,
            "UPDATE Content\n" +
                    "SET section = ?, type = ?, programId = ?, downloadId = ?, ownerId = ?, accountId = ?, profileId = ?,\n" +
                    "    catalogTitle = ?, catalogExtraTitle = ?, catalogDescription = ?, season = ?, episode = ?,\n" +
                    "    playerTitle = ?, playerExtraTitle = ?, playerDescription = ?, playerEndTitle = ?,\n" +
                    "    assetReference = ?, qualityId = (SELECT qualityId FROM Quality WHERE quality = ?)\n" +
                    "WHERE contentId = ?"
        ) {
            // Positions follow the UPDATE text, where contentId is last (19). The INSERT below
            // puts it first, so the two lists differ.
            c(1, section)
            c(2, type)
            c(3, programId)
            c(4, downloadId)
            c(5, ownerId)
            c(6, accountId)
            c(7, profileId)
            c(8, catalogTitle)
            c(9, catalogExtraTitle)
            c(10, catalogDescription)
            e(11, season)
            e(12, episode)
            c(13, playerTitle)
            c(14, playerExtraTitle)
            c(15, playerDescription)
            c(16, playerEndTitle)
            c(17, assetReference)
            c(18, quality)
            c(19, contentId)
        }
        // The SELECT ... FROM Quality inserts nothing when quality is unknown, so new content with
        // an unrecognised quality is silently not stored.
        driver.k0(
            1418155974,
            "INSERT OR IGNORE INTO Content(contentId, section, type, programId, downloadId, ownerId, accountId, profileId,\n" +
                    "    catalogTitle, catalogExtraTitle, catalogDescription, season, episode,\n" +
                    "    playerTitle, playerExtraTitle, playerDescription, playerEndTitle, assetReference, qualityId)\n" +
                    "SELECT ?, ?, ?, ?, ?, ?, ?, ?,\n" +
                    "    ?, ?, ?, ?, ?,\n" +
                    "    ?, ?, ?, ?, ?, qualityId\n" +
                    "FROM Quality WHERE quality = ?"
        ) {
            c(1, contentId)
            c(2, section)
            c(3, type)
            c(4, programId)
            c(5, downloadId)
            c(6, ownerId)
            c(7, accountId)
            c(8, profileId)
            c(9, catalogTitle)
            c(10, catalogExtraTitle)
            c(11, catalogDescription)
            e(12, season)
            e(13, episode)
            c(14, playerTitle)
            c(15, playerExtraTitle)
            c(16, playerDescription)
            c(17, playerEndTitle)
            c(18, assetReference)
            c(19, quality)
        }
        h(475218196) {
            // This list spans every query group that reads Content or its joined tables. Keep it
            // in step with the identical list in removeContent.
            database.contentQueries.otherAccountListeners + database.contentQueries.contentListeners +
                    database.chapterDao.queryListeners + database.programDao.queryListeners +
                    database.lockDao.queryListeners + database.contentQueries.catalogListeners +
                    database.programImageDao.queryListeners + database.playerImageDao.queryListeners +
                    database.contentQueries.playerListeners + database.playerMetadataDao.queryListeners +
                    database.imageRoleDao.queryListeners + database.lockTypeDao.queryListeners +
                    database.contentQueries.contentIdListeners + database.drmDao.queryListeners +
                    database.contentDao.queryListeners + database.imageStatusDao.queryListeners
        }
    }

    /**
     * Deleting an unknown contentId matches no rows.
     */
    override fun removeContent(contentId: String) {
        driver.k0(
            -250343144,
            "DELETE FROM Content\n" +
                    "WHERE contentId = ?"
        ) {
            c(1, contentId)
        }
        h(-250343144) {
            // Same listener set as saveCatalogContent; change both together.
            database.contentQueries.otherAccountListeners + database.contentQueries.contentListeners +
                    database.chapterDao.queryListeners + database.programDao.queryListeners +
                    database.lockDao.queryListeners + database.contentQueries.catalogListeners +
                    database.programImageDao.queryListeners + database.playerImageDao.queryListeners +
                    database.contentQueries.playerListeners + database.playerMetadataDao.queryListeners +
                    database.imageRoleDao.queryListeners + database.lockTypeDao.queryListeners +
                    database.contentQueries.contentIdListeners + database.drmDao.queryListeners +
                    database.contentDao.queryListeners + database.imageStatusDao.queryListeners
        }
    }

    internal inner class PlayerContentQuery<out T : Any>(
        val profileId: String,
        val contentId: String,
        mapper: (ff.b_2) -> T,
    ) : df.a_2<T>(playerListeners, mapper) {

        /**
         * History's profileId test sits in the ON clause. Content with no history for that profile
         * is still returned, with timeCode NULL; moving the test into WHERE would drop such rows.
         */
        override fun a(): ff.b_2 =
            driver.E(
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
                // profileId comes first because its placeholder sits in the JOIN, before the WHERE
                // clause.
                c(1, profileId)
                c(2, contentId)
            }

        override fun toString(): String = "Content.sq:selectPlayerContent"
    }

    /**
     * The mapper is cast unchecked, so T must match what ContentIdMapper returns or reads fail at
     * use.
     */
    @Suppress("UNCHECKED_CAST")
    internal inner class OtherAccountContentIdsQuery<out T : Any>(
        val accountId: String,
    ) : df.a_2<T>(otherAccountListeners, ContentIdMapper as (ff.b_2) -> T) {

        /**
         * Rows whose accountId is NULL are excluded, because NULL <> ? is never true.
         */
        override fun a(): ff.b_2 =
            driver.E(
                -2025460997,
                "SELECT Content.contentId\n" +
                        "FROM Content\n" +
                        "WHERE accountId <> ?",
                1
            ) {
                c(1, accountId)
            }

        override fun toString(): String = "Content.sq:selectContentIdsFromOtherAccounts"
    }
}

/**
 * Parameter order must match the SELECT column order of selectPlayerContent, from contentId
 * through timeCode.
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
