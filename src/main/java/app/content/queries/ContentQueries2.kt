package app.content.queries

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The rows that hang off one Content: its icons, player images, chapters, DRM, advisory and
 * locks, plus the content summary and the image clean-up.
 */
class ContentQueries2(
  val database: ContentDatabase,
  val driver: SqlDriver,
) : TransacterImpl(driver) {
  val listeners: MutableList<Query<*>> = CopyOnWriteArrayList()

  /**
   * The LEFT JOIN keeps content without a Drm row; drmContentId is then NULL.
   */
  inner class SelectContentsInfo<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT Content.contentId, downloadId, Drm.contentId AS drmContentId,
        |    expirationTimestamp, firstPlayTimestamp, playValidityDuration
        |FROM Content
        |LEFT JOIN Drm USING(contentId)
        """.trimMargin(), 0)

    override fun toString(): String = "Content.sq:selectContentsInfo"
  }

  /**
   * Images that no ProgramImage, CatalogImage or PlayerImage link uses any more.
   */
  inner class SelectUnreferencedImages<out T : Any>(
    mapper: (SqlCursor) -> T,
  ) : Query<T>(database.playerLockDao.listeners, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(null, """
        |SELECT imageId
        |FROM Image
        |WHERE imageId NOT IN (SELECT imageId FROM ImageReference)
        """.trimMargin(), 0)

    override fun toString(): String = "Image.sq:selectUnreferencedImages"
  }

  fun deleteImages(imageIds: Collection<String>) {
    val imageIdsIndexes = createArguments(imageIds.size)
    driver.execute(null, """
        |DELETE FROM Image
        |WHERE imageId IN $imageIdsIndexes
        """.trimMargin(), imageIds.size) {
          imageIds.forEachIndexed { index, imageId ->
            bindString(index + 1, imageId)
          }
        }
    notifyQueries(1006617280) { database.playerLockDao.listeners }
  }

  /**
   * Removes every row linked to the content but the Content row itself, its History and its
   * PlayerMetadata, so that saving a content again replaces them; then the Lock rows left without
   * a PlayerLock.
   */
  fun deleteContentLinks(contentId: String) {
    for (table in LINK_DELETES) {
      driver.execute(null, table, 1) {
        bindString(1, contentId)
      }
    }
    deleteUnusedLocks()
    notifyQueries(1006617281) {
      database.contentDao.catalogIconListeners + database.drmDao.listeners +
          database.playerMetadataDao.listeners + database.playerImageDao.listeners +
          database.lockTypeDao.listeners + database.chapterDao.listeners +
          database.lockDao.listeners + database.imageRoleDao.playerLockListeners +
          database.imageDao.catalogListeners + database.imageDao.playerListeners + listeners
    }
  }

  /**
   * A Lock belongs to one PlayerLock; once that row is gone (replaced, or removed with its content
   * by the cascade) the Lock goes too.
   */
  fun deleteUnusedLocks() {
    driver.execute(null, """
        |DELETE FROM Lock
        |WHERE lockId NOT IN (SELECT lockId FROM PlayerLock)
        """.trimMargin(), 0)
    notifyQueries(1006617291) { database.imageRoleDao.playerLockListeners }
  }

  /**
   * The icon must exist first (IconQueries.insertIcon), as for the other icon links below.
   */
  fun insertCatalogIcon(contentId: String, idx: Long, name: String, type: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO CatalogIcon(contentId, iconId, idx, caption)
        |SELECT ?, iconId, ?, ?
        |FROM Icon WHERE name = ? AND type = ?
        """.trimMargin(), 5) { bindIconLink(contentId, idx, name, type, caption) }
    notifyQueries(1006617282) { database.contentDao.catalogIconListeners }
  }

  fun insertPlayerIcon(contentId: String, idx: Long, name: String, type: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO PlayerIcon(contentId, iconId, idx, caption)
        |SELECT ?, iconId, ?, ?
        |FROM Icon WHERE name = ? AND type = ?
        """.trimMargin(), 5) { bindIconLink(contentId, idx, name, type, caption) }
    notifyQueries(1006617283) { database.playerImageDao.listeners }
  }

  fun insertPlayerPersistentIcon(contentId: String, idx: Long, name: String, type: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO PlayerPersistentIcon(contentId, iconId, idx, caption)
        |SELECT ?, iconId, ?, ?
        |FROM Icon WHERE name = ? AND type = ?
        """.trimMargin(), 5) { bindIconLink(contentId, idx, name, type, caption) }
    notifyQueries(1006617284) { database.lockTypeDao.listeners }
  }

  fun insertAdvisoryIcon(contentId: String, idx: Long, name: String, type: String, caption: String) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO AdvisoryIcon(contentId, iconId, idx, caption)
        |SELECT ?, iconId, ?, ?
        |FROM Icon WHERE name = ? AND type = ?
        """.trimMargin(), 5) { bindIconLink(contentId, idx, name, type, caption) }
    notifyQueries(1006617285) { database.lockDao.listeners }
  }

  private fun com.squareup.sqldelight.db.SqlPreparedStatement.bindIconLink(
    contentId: String,
    idx: Long,
    name: String,
    type: String,
    caption: String,
  ) {
    bindString(1, contentId)
    bindLong(2, idx)
    bindString(3, caption)
    bindString(4, name)
    bindString(5, type)
  }

  /**
   * The role gets its ImageRole row on first use; the Image row must exist first.
   */
  fun insertPlayerImage(contentId: String, role: String, imageId: String, caption: String) {
    driver.execute(null, """
        |INSERT OR IGNORE INTO ImageRole(role)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindString(1, role)
        }
    driver.execute(null, """
        |INSERT OR REPLACE INTO PlayerImage(contentId, imageId, imageRoleId, caption)
        |SELECT ?, ?, imageRoleId, ?
        |FROM ImageRole WHERE role = ?
        """.trimMargin(), 4) {
          bindString(1, contentId)
          bindString(2, imageId)
          bindString(3, caption)
          bindString(4, role)
        }
    notifyQueries(1006617286) { database.playerMetadataDao.listeners }
  }

  /**
   * The chapter type gets its ChapterType row on first use.
   */
  fun insertChapter(contentId: String, type: String, tcStart: Long, tcEnd: Long) {
    driver.execute(null, """
        |INSERT OR IGNORE INTO ChapterType(type)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindString(1, type)
        }
    driver.execute(null, """
        |INSERT OR REPLACE INTO Chapter(contentId, tcStart, tcEnd, chapterTypeId)
        |SELECT ?, ?, ?, chapterTypeId
        |FROM ChapterType WHERE type = ?
        """.trimMargin(), 4) {
          bindString(1, contentId)
          bindLong(2, tcStart)
          bindLong(3, tcEnd)
          bindString(4, type)
        }
    notifyQueries(1006617287) { database.chapterDao.listeners }
  }

  /**
   * The DRM type gets its DrmType row on first use.
   */
  fun insertDrm(
    contentId: String,
    drmType: String,
    customerCode: String,
    platform: String,
    serviceCode: String,
    contentType: String,
    uid: String,
    uidType: String,
    expirationTimestamp: Long?,
    firstPlayTimestamp: Long?,
    playValidityDuration: Long?,
  ) {
    driver.execute(null, """
        |INSERT OR IGNORE INTO DrmType(type)
        |VALUES (?)
        """.trimMargin(), 1) {
          bindString(1, drmType)
        }
    driver.execute(null, """
        |INSERT OR REPLACE INTO Drm(contentId, drmTypeId, customerCode, platform, serviceCode, contentType, uid, uidType,
        |    expirationTimestamp, firstPlayTimestamp, playValidityDuration)
        |SELECT ?, drmTypeId, ?, ?, ?, ?, ?, ?, ?, ?, ?
        |FROM DrmType WHERE type = ?
        """.trimMargin(), 11) {
          bindString(1, contentId)
          bindString(2, customerCode)
          bindString(3, platform)
          bindString(4, serviceCode)
          bindString(5, contentType)
          bindString(6, uid)
          bindString(7, uidType)
          bindLong(8, expirationTimestamp)
          bindLong(9, firstPlayTimestamp)
          bindLong(10, playValidityDuration)
          bindString(11, drmType)
        }
    notifyQueries(1006617288) { database.imageDao.catalogListeners + database.imageDao.playerListeners + listeners }
  }

  fun insertAdvisory(contentId: String, title: String?, description: String?) {
    driver.execute(null, """
        |INSERT OR REPLACE INTO Advisory(contentId, title, description)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(1, contentId)
          bindString(2, title)
          bindString(3, description)
        }
    notifyQueries(1006617289) { database.imageDao.catalogListeners + database.imageDao.playerListeners }
  }

  /**
   * Adds a Lock of the given LockType (seeded by the schema) with its optional icon, then links it
   * to the content at position idx. An icon (name, type) pair with no Icon row leaves iconId NULL.
   */
  fun insertPlayerLock(
    contentId: String,
    idx: Long,
    lockType: String,
    iconName: String?,
    iconType: String?,
    iconCaption: String?,
  ) {
    driver.execute(null, """
        |INSERT INTO Lock(lockTypeId, iconId, iconCaption)
        |SELECT lockTypeId, (SELECT iconId FROM Icon WHERE name = ? AND type = ?), ?
        |FROM LockType WHERE type = ?
        """.trimMargin(), 4) {
          bindString(1, iconName)
          bindString(2, iconType)
          bindString(3, iconCaption)
          bindString(4, lockType)
        }
    // changes() is 0 when the lock type is unknown: then no Lock row was added to link.
    driver.execute(null, """
        |INSERT INTO PlayerLock(contentId, lockId, idx)
        |SELECT ?, last_insert_rowid(), ?
        |WHERE changes() > 0
        """.trimMargin(), 2) {
          bindString(1, contentId)
          bindLong(2, idx)
        }
    notifyQueries(1006617290) { database.imageRoleDao.playerLockListeners }
  }

  private companion object {
    /**
     * One DELETE per table keyed by contentId; PlayerLock comes before the Lock clean-up.
     */
    val LINK_DELETES = listOf(
        "DELETE FROM CatalogImage WHERE contentId = ?",
        "DELETE FROM CatalogIcon WHERE contentId = ?",
        "DELETE FROM PlayerImage WHERE contentId = ?",
        "DELETE FROM PlayerIcon WHERE contentId = ?",
        "DELETE FROM PlayerPersistentIcon WHERE contentId = ?",
        "DELETE FROM Chapter WHERE contentId = ?",
        "DELETE FROM Drm WHERE contentId = ?",
        "DELETE FROM Advisory WHERE contentId = ?",
        "DELETE FROM AdvisoryIcon WHERE contentId = ?",
        "DELETE FROM PlayerLock WHERE contentId = ?",
    )
  }
}
