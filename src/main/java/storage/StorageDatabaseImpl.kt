/*
 * Maps the download store's models to rows and back. saveEntry writes one program and one content
 * with every image, icon, chapter, DRM, advisory, lock and metadata entry linked to them. The
 * reads (getRecord, getEntriesFor, allEntries, getProgram) rebuild those models with one query per
 * linked table and join the results in Kotlin. Images carry a status: metadata reports which to
 * drop and which to fetch, insertKeys marks the ones being fetched, and deleteKeys removes the
 * dropped ones. Icons and images live in shared tables keyed by id or name, and content rows link
 * to them.
 */
package storage

import app.content.Advisory
import app.content.Asset
import app.content.CatalogContent
import app.content.Chapter
import app.content.Content
import app.content.ContentInfo
import app.content.ContentRating2
import app.content.Drm
import app.content.DrmValidity
import app.content.Icon
import app.content.IconEntry
import app.content.Image
import app.content.PendingImageOperations
import app.content.PlayerContent
import app.content.Program
import app.content.queries.CatalogContentRowMapper
import app.content.queries.CatalogIconRowMapper
import app.content.queries.ContentDatabase
import app.content.queries.DurationRowMapper
import app.content.queries.IconTypeMapper
import app.content.queries.ImageMapper
import app.content.queries.ImageModelFactory
import app.content.queries.MapCursorToRow
import app.content.queries.PlayerPersistentIconMapper
import app.content.queries.SelectImagesMapper
import app.content.queries.StatsRowMapper
import app.content.queries.StringPairRowMapper
import app.content.select.AdvisoryIcon
import app.content.select.CatalogImage
import app.content.select.ChapterInfo
import app.content.select.PlayerIcon
import app.content.select.PlayerImage
import app.content.select.PlayerLock
import app.content.select.PlayerMetadata
import app.content.select.PlayerPersistentIcon
import app.content.select.ProgramIcon
import app.content.select.ProgramInfo
import com.squareup.sqldelight.db.SqlDriver
import app.content.select.CatalogContent as CatalogContentRow
import app.content.select.ContentInfo as ContentInfoRow

/**
 * The download database (download.db) behind StorageDatabase, over ContentDatabase's queries.
 * Every read and write of several tables runs in one transaction, so a reader never sees a
 * content half saved. Closing it closes the driver.
 */
class StorageDatabaseImpl(private val driver: SqlDriver) : StorageDatabase {

    /**
     * Built once over the driver. Every DAO below is reached through it, and close() shuts the
     * same driver, after which none of them can be used.
     */
    private val database = ContentDatabase(driver)

    /**
     * Images no link uses any more, to remove from the image cache, and images still
     * 'unavailable', to download.
     */
    override val metadata: PendingImageOperations
        get() = database.transactionWithResult {
            // Images that no program or content links to any more.
            val remove = database.qualityDao.SelectUnreferencedImages(SelectImagesMapper).executeAsList()
            // Ids of images whose status is still the seeded 'unavailable' value, so they have not
            // been fetched yet.
            val download = database.playerLockDao.SelectImagesQuery<String>(IMAGE_STATUS_UNAVAILABLE).executeAsList()
            // An image that is both unreferenced and unavailable only goes into remove, so it is
            // never fetched. For example, download [a, b] and remove [b] give download [a],
            // keeping its order.
            PendingImageOperations(remove, download - remove.toSet())
        }

    /**
     * A single query outside any transaction. Columns 0 and 1 are asserted non-null. Column 2 is
     * the Drm row's content id, and when it is null drmValidity gives null.
     */
    override val allLists: List<ContentInfo>
        get() = database.qualityDao.SelectContentsInfo { cursor ->
            ContentInfoRow(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2),
                cursor.getLong(3),
                cursor.getLong(4),
                cursor.getLong(5),
            )
        }.executeAsList().map { row ->
            ContentInfo(
                contentId = row.contentId,
                downloadId = row.downloadId,
                drmValidity = drmValidity(row.drmContentId, row.expirationTimestamp, row.firstPlayTimestamp, row.playValidityDuration),
            )
        }

    /**
     * Lists the programs, then reads each one's images and icons through toProgram, which is 1 +
     * 2n queries for n programs. The transaction keeps a save from slipping in between them.
     */
    override val allEntries: List<Program>
        get() = database.transactionWithResult {
            database.drmTypeDao.SelectPrograms(StatsRowMapper()).executeAsList().map { toProgram(it as ProgramInfo) }
        }

    /**
     * Null when no program row has this id. Otherwise its images and icons are read in the same
     * transaction.
     */
    override fun getProgram(program: String): Program? = database.transactionWithResult {
        (database.drmTypeDao.SelectProgram(program, StatsRowMapper()).executeAsOneOrNull() as ProgramInfo?)?.let(::toProgram)
    }

    /**
     * Saves the program, the content and everything linked to them; the links saved before for
     * this content and program are replaced, the content's History is kept.
     */
    override fun saveEntry(program: Content) {
        // The parameter is named program but holds the whole Content, so it is aliased here.
        val content = program
        database.transaction {
            // The program row and its images and icons are written first, inside the same
            // transaction as the content.
            saveProgram(content.program)

            // The Content row reads its qualityId from Quality, so the quality goes in first.
            database.playerPersistentIconDao.notifyContent(content.asset.quality)
            // Season and episode are Int? in the model and are stored as Long?. The reads convert
            // them back with toInt.
            database.imageDao.saveCatalogContent(
                content.section,
                content.type,
                content.program.id,
                content.downloadId,
                content.ownerId,
                content.accountId,
                content.profileId,
                content.catalogTitle,
                content.catalogExtraTitle,
                content.catalogDescription,
                content.season?.toLong(),
                content.episode?.toLong(),
                content.playerTitle,
                content.playerExtraTitle,
                content.playerDescription,
                content.playerEndTitle,
                content.asset.reference,
                content.asset.quality,
                content.contentId,
            )

            val contentId = content.contentId
            val links = database.qualityDao
            // Every earlier link of this content is removed first, so the inserts below cannot
            // duplicate or clash with the rows of an earlier save. Player metadata sits in another
            // DAO and is cleared on the next line.
            links.deleteContentLinks(contentId)
            database.imageStatusDao.deletePlayerMetadata(contentId)

            // The shared image row is inserted before the link that refers to it. The Float ratio
            // is stored as a Double.
            for (image in content.catalogImages) {
                database.playerLockDao.insertImage(image.id, image.ratio.toDouble())
                database.drmDao.insertCatalogImage(contentId, image.id, image.caption)
            }
            for (entry in content.catalogIcons) {
                // The icon row (name and type) must exist before the link that names it. The
                // caption and position are stored on the link.
                insertIcon(entry.icon)
                links.insertCatalogIcon(contentId, entry.index.toLong(), entry.icon.name, entry.icon.type, entry.icon.caption)
            }
            // playerImages maps a role to one image, so each role gets at most one link.
            for ((role, image) in content.playerImages) {
                database.playerLockDao.insertImage(image.id, image.ratio.toDouble())
                links.insertPlayerImage(contentId, role, image.id, image.caption)
            }
            for (entry in content.playerIcons) {
                insertIcon(entry.icon)
                links.insertPlayerIcon(contentId, entry.index.toLong(), entry.icon.name, entry.icon.type, entry.icon.caption)
            }
            for (entry in content.playerPersistentIcons) {
                insertIcon(entry.icon)
                links.insertPlayerPersistentIcon(contentId, entry.index.toLong(), entry.icon.name, entry.icon.type, entry.icon.caption)
            }
            // Chapter times are Ints stored as Longs. getRecord narrows them back.
            for (chapter in content.chapters) {
                links.insertChapter(contentId, chapter.type, chapter.tcStart.toLong(), chapter.tcEnd.toLong())
            }
            // A Drm row is written only when the asset has DRM. The reads treat a missing Drm row
            // as no validity.
            content.asset.drm?.let { drm ->
                links.insertDrm(
                    contentId,
                    drm.drmType,
                    drm.customerCode,
                    drm.platform,
                    drm.serviceCode,
                    drm.contentType,
                    drm.uid,
                    drm.uidType,
                    drm.drmValidity.expirationTimestamp,
                    drm.drmValidity.firstPlayTimestamp,
                    drm.drmValidity.playValidityDuration,
                )
            }
            // The Advisory row and its icons are written only when the content has an advisory.
            // advisory() returns null when that row is absent.
            content.advisory?.let { advisory ->
                links.insertAdvisory(contentId, advisory.title, advisory.advisoryDescription)
                for (entry in advisory.icons) {
                    insertIcon(entry.icon)
                    links.insertAdvisoryIcon(contentId, entry.index.toLong(), entry.icon.name, entry.icon.type, entry.icon.caption)
                }
            }
            // The lock's position in the list is stored as its index. Only ContentRatingAdvisory
            // locks are written, and toLock reads back only that type.
            content.playerLocks.forEachIndexed { index, lock ->
                when (lock) {
                    is ContentRating2.ContentRatingAdvisory -> {
                        insertIcon(lock.icon)
                        links.insertPlayerLock(contentId, index.toLong(), LOCK_TYPE_CONTENT_RATING_ADVISORY, lock.icon.name, lock.icon.type, lock.icon.caption)
                    }
                }
            }
            // Each key/value pair becomes one row tied to the content.
            for ((key, value) in content.playerMetadata) {
                database.imageStatusDao.insertPlayerMetadata(contentId, key, value)
            }
        }
    }

    /**
     * Removes the content (its links go by cascade), then what it leaves unused, in one
     * transaction.
     */
    override fun delete(program: String) {
        // The removal is TransactionBlock's work, given the database, the id and this store.
        // database.transaction runs it as one unit.
        database.transaction(body = TransactionBlock(database, program, this))
    }

    /**
     * Drops the programs left without content and the locks left without a content.
     */
    internal fun synchronizeData() {
        // Orphans are found by query, not by tracking what was removed. Programs go first, then
        // locks.
        database.drmTypeDao.deleteProgramsWithoutContent()
        database.qualityDao.deleteUnusedLocks()
    }

    /**
     * Each catalog row costs two more queries, one for images and one for icons. All of them run
     * in one transaction.
     */
    override fun getEntriesFor(program: String): List<CatalogContent> = database.transactionWithResult {
        database.imageDao.CatalogContentsQuery(program, CatalogContentRowMapper()).executeAsList().map { row ->
            row as CatalogContentRow
            CatalogContent(
                id = row.contentId,
                section = row.section,
                type = row.type,
                downloadId = row.downloadId,
                title = row.catalogTitle,
                extraTitle = row.catalogExtraTitle,
                contentDescription = row.catalogDescription,
                episode = row.episode?.toInt(),
                season = row.season?.toInt(),
                advisory = advisory(row.contentId, row.advisoryContentId, row.advisoryTitle, row.advisoryDescription),
                images = database.drmDao.SelectCatalogImages(row.contentId, DurationRowMapper()).executeAsList()
                    .map { (it as CatalogImage).let { image -> Image(image.imageId, image.ratio.toFloat(), image.caption) } },
                icons = database.contentDao.CatalogIconsQuery(row.contentId, CatalogIconRowMapper()).executeAsList()
                    .map { (it as ProgramIcon).let { icon -> iconEntry(icon.idx, icon.name, icon.type, icon.caption) } },
                drmValidity = drmValidity(row.drmContentId, row.expirationTimestamp, row.firstPlayTimestamp, row.playValidityDuration),
            )
        }
    }

    /**
     * The content as the player reads it, with the resume position of profileId; null when no
     * content is stored under contentId.
     */
    override fun getRecord(app: String, club: String): PlayerContent? = database.transactionWithResult {
        // The two parameters are the content id and the profile whose resume position is read.
        val contentId = app
        val profileId = club
        // The profile id comes first in the query. No row ends the transaction block with null.
        val row = database.imageDao.selectPlayerContent(profileId, contentId).executeAsOneOrNull()
            ?: return@transactionWithResult null
        // Held in a local so the null check smart-casts. When drmType is set, the other DRM
        // columns must be present, or the !! below throws NullPointerException.
        val drmType = row.drmType
        // Player images are keyed by role, and if two rows share a role, associate keeps the last
        // one. Locks that toLock rejects and metadata entries with a null value are dropped rather
        // than failing the read.
        PlayerContent(
            id = row.contentId,
            title = row.playerTitle,
            extraTitle = row.playerExtraTitle,
            contentDescription = row.playerDescription,
            endTitle = row.playerEndTitle,
            episode = row.episode?.toInt(),
            season = row.season?.toInt(),
            advisory = advisory(row.contentId, row.advisoryContentId, row.advisoryTitle, row.advisoryDescription),
            images = database.playerMetadataDao.SelectPlayerImagesQuery(contentId) { cursor ->
                ImageModelFactory(cursor.getString(0)!!, cursor.getString(1)!!, cursor.getDouble(2)!!, cursor.getString(3)!!)
            }.executeAsList().associate { image: PlayerImage ->
                image.role to Image(image.imageId, image.ratio.toFloat(), image.caption)
            },
            icons = database.playerImageDao.SelectPlayerIconsQuery(contentId, MapCursorToRow()).executeAsList()
                .map { (it as PlayerIcon).let { icon -> iconEntry(icon.idx, icon.name, icon.type, icon.caption) } },
            persistentIcons = database.lockTypeDao.SelectPlayerPersistentIcons(contentId, PlayerPersistentIconMapper()).executeAsList()
                .map { (it as PlayerPersistentIcon).let { icon -> iconEntry(icon.idx, icon.name, icon.type, icon.caption) } },
            asset = Asset(
                reference = row.assetReference,
                quality = row.quality,
                drm = if (drmType == null) null else Drm(
                    contentId = row.contentId,
                    drmType = drmType,
                    customerCode = row.customerCode!!,
                    platform = row.platform!!,
                    serviceCode = row.serviceCode!!,
                    contentType = row.contentType!!,
                    uid = row.uid!!,
                    uidType = row.uidType!!,
                    drmValidity = DrmValidity(row.expirationTimestamp, row.firstPlayTimestamp, row.playValidityDuration),
                ),
            ),
            chapters = database.chapterDao.SelectChapters(contentId, IconTypeMapper()).executeAsList()
                .map { (it as ChapterInfo).let { chapter -> Chapter(chapter.tcStart.toInt(), chapter.tcEnd.toInt(), chapter.type) } },
            timeCode = row.timeCode,
            locks = database.imageRoleDao.PlayerLocksQuery(contentId) { cursor ->
                PlayerLock(cursor.getString(0)!!, cursor.getLong(1)!!, cursor.getString(2), cursor.getString(3), cursor.getString(4))
            }.executeAsList().mapNotNull(::toLock),
            playerMetadata = database.imageStatusDao.SelectPlayerMetadata(contentId, StringPairRowMapper()).executeAsList()
                .mapNotNull { (it as PlayerMetadata).let { entry -> entry.value?.let { value -> entry.key to value } } }
                .toMap(),
        )
    }

    /**
     * A single query with no transaction. It returns the matching content ids as strings.
     */
    override fun getContentIds(accountId: String): List<String> =
        database.imageDao.OtherAccountContentIdsQuery<String>(accountId).executeAsList()

    /**
     * The images whose download starts now.
     */
    override fun insertKeys(keys: Collection<String>) {
        // An empty collection runs no statement at all.
        if (keys.isNotEmpty()) database.playerLockDao.markDownloading(keys)
    }

    /**
     * The images removed from the image cache.
     */
    override fun deleteKeys(keys: Collection<String>) {
        // An empty collection runs no statement at all.
        if (keys.isNotEmpty()) database.qualityDao.deleteImages(keys)
    }

    override fun close() {
        // Closing the driver ends every query through database.
        driver.close()
    }

    /**
     * Runs inside saveEntry's transaction. The program's image and icon links are deleted and
     * written again, so the stored links match program.images and program.icons exactly.
     */
    private fun saveProgram(program: Program) {
        database.drmTypeDao.saveProgram(program.id, program.title, program.extraTitle, program.programDescription)
        database.advisoryIconDao.deleteProgramImages(program.id)
        for (image in program.images) {
            database.playerLockDao.insertImage(image.id, image.ratio.toDouble())
            database.advisoryIconDao.insertProgramImage(program.id, image.id, image.caption)
        }
        database.drmTypeDao.deleteProgramIcons(program.id)
        for (entry in program.icons) {
            insertIcon(entry.icon)
            database.drmTypeDao.insertProgramIcon(program.id, entry.index.toLong(), entry.icon.name, entry.icon.type, entry.icon.caption)
        }
    }

    /**
     * Stores only the icon's name and type. The caption and the position go on each link that uses
     * it.
     */
    private fun insertIcon(icon: Icon) {
        database.programIconDao.insertIcon(icon.name, icon.type)
    }

    /**
     * Two queries per program, one for images and one for icons, keyed by programId.
     */
    private fun toProgram(info: ProgramInfo): Program = Program(
        id = info.programId,
        title = info.title,
        extraTitle = info.extraTitle,
        programDescription = info.description,
        images = database.advisoryIconDao.SelectProgramImages(info.programId, DurationRowMapper()).executeAsList()
            .map { (it as CatalogImage).let { image -> Image(image.imageId, image.ratio.toFloat(), image.caption) } },
        icons = database.chapterTypeDao.SelectProgramIconsQuery(info.programId, CatalogIconRowMapper()).executeAsList()
            .map { (it as ProgramIcon).let { icon -> iconEntry(icon.idx, icon.name, icon.type, icon.caption) } },
    )

    /**
     * advisoryContentId is NULL when the content has no Advisory row.
     */
    private fun advisory(contentId: String, advisoryContentId: String?, title: String?, description: String?): Advisory? =
        if (advisoryContentId == null) null else Advisory(
            title,
            description,
            database.lockDao.SelectAdvisoryIcons(contentId, ImageMapper()).executeAsList()
                .map { (it as AdvisoryIcon).let { icon -> iconEntry(icon.idx, icon.name, icon.type, icon.caption) } },
        )

    /**
     * drmContentId is NULL when the content has no Drm row.
     */
    private fun drmValidity(drmContentId: String?, expirationTimestamp: Long?, firstPlayTimestamp: Long?, playValidityDuration: Long?): DrmValidity? =
        if (drmContentId == null) null else DrmValidity(expirationTimestamp, firstPlayTimestamp, playValidityDuration)

    /**
     * The stored Long index is narrowed to Int. Icon takes type, name and caption in that order,
     * unlike this method's parameters.
     */
    private fun iconEntry(idx: Long, name: String, type: String, caption: String) =
        IconEntry(idx.toInt(), Icon(type, name, caption))

    /**
     * A lock of an unknown type, or whose icon is gone, is left out.
     */
    private fun toLock(lock: PlayerLock): ContentRating2? {
        // A lock whose icon name or type came back null is dropped. A null caption becomes an
        // empty string.
        val name = lock.iconName ?: return null
        val type = lock.iconType ?: return null
        // Only the seeded advisory type maps to a model, and every other type gives null.
        return when (lock.type) {
            LOCK_TYPE_CONTENT_RATING_ADVISORY -> ContentRating2.ContentRatingAdvisory(Icon(type, name, lock.iconCaption.orEmpty()))
            else -> null
        }
    }

    /**
     * The values must match the schema's seeded rows exactly, since they are compared as plain
     * strings in SQL and in toLock.
     */
    private companion object {
        // Seeded in ImageStatus and LockType by ContentDatabase.Schema.
        const val IMAGE_STATUS_UNAVAILABLE = "unavailable"
        /**
         * Written by saveEntry for each advisory lock and matched by toLock when reading, so both
         * sides use this one constant.
         */
        const val LOCK_TYPE_CONTENT_RATING_ADVISORY = "contentRatingAdvisory"
    }
}
