/*
 * Opens a SQLDelight database over one SqlDriver and holds the SQL that lays out and upgrades its
 * SQLite schema. The class builds all its query objects during construction, each from this
 * transacter and the same driver, and hands two of them to callers through the CatalogSource
 * interface. The nested Schema object is what a driver is given: create builds version 4 on an
 * empty database in one pass, while migrate adds to an existing database the tables and indexes
 * introduced after versions 1, 2 and 3. Content sits at the centre: twelve tables cascade their
 * rows from it, and it cascades from Program.
 */
package app.content.queries

import app.content.select.CatalogSource
import app.content.select.CatalogStore
import app.content.select.ContentListener
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Transaction handling comes from TransacterImpl over the given driver; the driver is not kept as
 * a property here, only passed on to each query object below.
 */
public class ContentDatabase(
    driver: SqlDriver,
) : TransacterImpl(driver), CatalogSource {
  /**
   * Property names do not match the query types they hold: iconDao is a DatabaseQueries, imageDao
   * a ContentQueries, and so on, so go by the type when choosing one.
   */
  public val iconDao: DatabaseQueries = DatabaseQueries(this, driver)

  public val lockDao: AdvisoryIconQueries = AdvisoryIconQueries(this, driver)

  public val contentDao: CatalogIconQueries = CatalogIconQueries(this, driver)

  public val drmDao: CatalogImageQueries = CatalogImageQueries(this, driver)

  public val chapterDao: ChapterQueries = ChapterQueries(this, driver)

  public val advisoryDao: ImageStatusQueries = ImageStatusQueries(this, driver)

  /**
   * imageDao is the instance returned by getStore, so ContentQueries has to implement
   * CatalogStore; changing this property's type breaks that override.
   */
  public val imageDao: ContentQueries = ContentQueries(this, driver)

  public val playerIconDao: ProgramQueries3 = ProgramQueries3(this, driver)

  public val catalogIconDao: ProgramQueries = ProgramQueries(this, driver)

  public val catalogImageDao: ImageRoleQueries = ImageRoleQueries(this, driver)

  public val programImageDao: IconRoleQueries = IconRoleQueries(this, driver)

  public val programIconDao: IconQueries = IconQueries(this, driver)

  public val playerLockDao: ImageQueries = ImageQueries(this, driver)

  public val qualityDao: ContentQueries2 = ContentQueries2(this, driver)

  public val historyDao: PlayerQueries = PlayerQueries(this, driver)

  public val playerImageDao: IconQueries2 = IconQueries2(this, driver)

  public val playerMetadataDao: PlayerImageQueries = PlayerImageQueries(this, driver)

  public val imageRoleDao: PlayerLockQueries = PlayerLockQueries(this, driver)

  public val imageStatusDao: PlayerMetadataQueries = PlayerMetadataQueries(this, driver)

  public val lockTypeDao: PlayerIconQueries = PlayerIconQueries(this, driver)

  public val drmTypeDao: ProgramQueries2 = ProgramQueries2(this, driver)

  public val chapterTypeDao: ProgramIconQueries = ProgramIconQueries(this, driver)

  public val advisoryIconDao: ProgramImageQueries = ProgramImageQueries(this, driver)

  /**
   * playerPersistentIconDao doubles as the notifier returned by getNotifier, which compiles only
   * while QualityQueries implements ContentListener.
   */
  public val playerPersistentIconDao: QualityQueries = QualityQueries(this, driver)

  public val programDao: QueryListeners = QueryListeners(this, driver)

  /**
   * Both CatalogSource getters return the same stored instance on every call rather than building
   * a new one.
   */
  override fun getStore(): CatalogStore = imageDao

  override fun getNotifier(): ContentListener = playerPersistentIconDao

  /**
   * A stateless singleton: a driver compares version with the stored one to choose between create
   * for a fresh database and migrate for an older one.
   */
  public object Schema : SqlDriver.Schema {
    // migrate below brings an older database up to this version, one step at a time.
    override val version: Int = 4

    /**
     * Builds the whole current schema on an empty database. Some tables name foreign key targets
     * created further down, such as CatalogIcon referring to Content; SQLite resolves the target
     * when rows are written, not at CREATE TABLE. Indexes and seed rows must still follow their
     * tables. The CREATE INDEX statements and PlayerMetadata have no IF NOT EXISTS, so running
     * this twice on one database fails.
     */
    override fun create(connection: SqlDriver) {
      // iconId is an INTEGER PRIMARY KEY, so it aliases the SQLite rowid and an insert that omits
      // it gets the next free number.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Icon (
          |  iconId INTEGER NOT NULL PRIMARY KEY,
          |  name TEXT NOT NULL,
          |  type TEXT NOT NULL)
          """.trimMargin(), 0)
      // idx is part of the key, so one icon can sit at several positions for the same content.
      // Deleting the Icon or the Content row removes these links by cascade, which SQLite carries
      // out only while foreign key support is on for the connection.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS CatalogIcon (
          |  contentId TEXT NOT NULL,
          |  iconId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, iconId, idx),
          |  CONSTRAINT fk_CatalogIcon_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_CatalogIcon_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // One caption per content and image pair; deleting either side drops the link.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS CatalogImage (
          |  contentId TEXT NOT NULL,
          |  imageId TEXT NOT NULL,
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, imageId),
          |  CONSTRAINT fk_CatalogImage_Image
          |    FOREIGN KEY (imageId)
          |    REFERENCES Image (imageId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_CatalogImage_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // The checks allow a zero-length chapter: tcStart 10 with tcEnd 10 passes, tcEnd 9 is
      // rejected. ChapterType uses RESTRICT, so a type still named by any chapter cannot be
      // deleted.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Chapter (
          |  contentId TEXT NOT NULL,
          |  tcStart INTEGER NOT NULL CHECK(tcStart >= 0),
          |  tcEnd INTEGER NOT NULL CHECK(tcEnd >= tcStart),
          |  chapterTypeId INTEGER NOT NULL,
          |  PRIMARY KEY (contentId, tcStart, tcEnd),
          |  CONSTRAINT fk_Chapter_ChapterType
          |    FOREIGN KEY (chapterTypeId)
          |    REFERENCES ChapterType (chapterTypeId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_Chapter_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Lookup table of image states; create seeds it with four rows further down.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ImageStatus (
          |  imageStatusId INTEGER NOT NULL PRIMARY KEY,
          |  status TEXT NOT NULL)
          """.trimMargin(), 0)
      // The key is contentId alone, so each content has at most one DRM row. The three nullable
      // columns accept NULL or any value from 0 up; -1 fails its CHECK.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Drm (
          |  contentId TEXT NOT NULL,
          |  drmTypeId INTEGER NOT NULL,
          |  customerCode TEXT NOT NULL,
          |  platform TEXT NOT NULL,
          |  serviceCode TEXT NOT NULL,
          |  contentType TEXT NOT NULL,
          |  uid TEXT NOT NULL,
          |  uidType TEXT NOT NULL,
          |  expirationTimestamp INTEGER CHECK(expirationTimestamp IS NULL OR expirationTimestamp >= 0),
          |  firstPlayTimestamp INTEGER CHECK(firstPlayTimestamp IS NULL OR firstPlayTimestamp >= 0),
          |  playValidityDuration INTEGER CHECK(playValidityDuration IS NULL OR playValidityDuration >= 0),
          |  PRIMARY KEY (contentId),
          |  CONSTRAINT fk_Drm_DrmType
          |    FOREIGN KEY (drmTypeId)
          |    REFERENCES DrmType (drmTypeId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_Drm_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Links images to a program rather than to one content item; cascades from both Program and
      // Image.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ProgramImage (
          |  programId TEXT NOT NULL,
          |  imageId TEXT NOT NULL,
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (programId, imageId),
          |  CONSTRAINT fk_ProgramImage_Program
          |    FOREIGN KEY (programId)
          |    REFERENCES Program (programId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_ProgramImage_Image
          |    FOREIGN KEY (imageId)
          |    REFERENCES Image (imageId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // At most one advisory per content, and both text fields may be NULL.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Advisory (
          |  contentId TEXT NOT NULL,
          |  title TEXT,
          |  description TEXT,
          |  PRIMARY KEY (contentId),
          |  CONSTRAINT fk_Advisory_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // The key allows two different locks at the same idx, but the unique index on contentId and
      // idx created below rejects that: rows (c, 5, 0) and (c, 6, 0) cannot both exist, so each
      // position holds one lock.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS PlayerLock (
          |  contentId TEXT NOT NULL,
          |  lockId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  PRIMARY KEY (contentId, lockId, idx),
          |  CONSTRAINT fk_PlayerLock_Lock
          |    FOREIGN KEY (lockId)
          |    REFERENCES Lock (lockId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_PlayerLock_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Free-form key and value pairs per content; each key appears once per content and its value
      // may be NULL.
      connection.execute(null,
          """
          |CREATE TABLE PlayerMetadata (
          |  contentId TEXT NOT NULL,
          |  key TEXT NOT NULL,
          |  value TEXT,
          |  PRIMARY KEY (contentId, key),
          |  CONSTRAINT fk_PlayerMetadata_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE
          |)
          """.trimMargin(), 0)
      // Create seeds no chapter types, so a Chapter insert needs its ChapterType row written first
      // or the foreign key fails.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ChapterType (
          |  chapterTypeId INTEGER NOT NULL PRIMARY KEY,
          |  type TEXT NOT NULL)
          """.trimMargin(), 0)
      // Same shape and cascade rules as CatalogIcon, keyed by content, icon and position.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS AdvisoryIcon (
          |  contentId TEXT NOT NULL,
          |  iconId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, iconId, idx),
          |  CONSTRAINT fk_AdvisoryIcon_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_AdvisoryIcon_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Same shape as CatalogIcon; migrate adds this table when moving from version 3 or below.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS PlayerPersistentIcon (
          |  contentId TEXT NOT NULL,
          |  iconId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, iconId, idx),
          |  CONSTRAINT fk_PlayerPersistentIcon_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_PlayerPersistentIcon_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Deleting a Program removes its Content rows and, through their own cascades, every row in
      // the tables that reference Content. Quality uses RESTRICT, so a quality still in use cannot
      // be deleted. downloadId is made unique by an index below.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Content (
          |  contentId TEXT NOT NULL,
          |  section TEXT NOT NULL,
          |  type TEXT NOT NULL,
          |  programId TEXT NOT NULL,
          |  downloadId TEXT NOT NULL,
          |  ownerId TEXT NOT NULL,
          |  accountId TEXT NOT NULL,
          |  profileId TEXT NOT NULL,
          |  catalogTitle TEXT,
          |  catalogExtraTitle TEXT,
          |  catalogDescription TEXT,
          |  season INTEGER,
          |  episode INTEGER,
          |  playerTitle TEXT,
          |  playerExtraTitle TEXT,
          |  playerDescription TEXT,
          |  playerEndTitle TEXT,
          |  assetReference TEXT NOT NULL,
          |  qualityId INTEGER NOT NULL,
          |  PRIMARY KEY (contentId),
          |  CONSTRAINT fk_Content_Program
          |    FOREIGN KEY (programId)
          |    REFERENCES Program (programId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_Content_Quality
          |    FOREIGN KEY (qualityId)
          |    REFERENCES Quality (qualityId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Icons attached to a program, with the same position rule as the content icon tables.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ProgramIcon (
          |  programId TEXT NOT NULL,
          |  iconId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (programId, iconId, idx),
          |  CONSTRAINT fk_ProgramIcon_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_ProgramIcon_Program
          |    FOREIGN KEY (programId)
          |    REFERENCES Program (programId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // No drm types are seeded, so a Drm insert needs a matching DrmType row first.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS DrmType (
          |  drmTypeId INTEGER NOT NULL PRIMARY KEY,
          |  type TEXT NOT NULL)
          """.trimMargin(), 0)
      // iconId may be NULL, and SQLite skips the foreign key check for a NULL key, so a lock can
      // exist without an icon. Deleting an Icon deletes the locks that use it, which in turn
      // removes their PlayerLock rows.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Lock (
          |  lockId INTEGER NOT NULL PRIMARY KEY,
          |  lockTypeId INTEGER NOT NULL,
          |  iconId INTEGER,
          |  iconCaption TEXT,
          |  CONSTRAINT fk_Lock_LockType
          |    FOREIGN KEY (lockTypeId)
          |    REFERENCES LockType (lockTypeId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_Lock_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Root of the content tree; it references no other table.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Program (
          |  programId TEXT NOT NULL,
          |  title TEXT NOT NULL,
          |  extraTitle TEXT,
          |  description TEXT NOT NULL,
          |  PRIMARY KEY (programId))
          """.trimMargin(), 0)
      // Seeded below with one type, which receives lockTypeId 1 when the table starts empty.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS LockType (
          |  lockTypeId INTEGER NOT NULL PRIMARY KEY,
          |  type TEXT NOT NULL)
          """.trimMargin(), 0)
      // Same shape and cascade rules as CatalogIcon.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS PlayerIcon (
          |  contentId TEXT NOT NULL,
          |  iconId INTEGER NOT NULL,
          |  idx INTEGER NOT NULL CHECK(idx >= 0),
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, iconId, idx),
          |  CONSTRAINT fk_PlayerIcon_Icon
          |    FOREIGN KEY (iconId)
          |    REFERENCES Icon (iconId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_PlayerIcon_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // No qualities are seeded, so Content rows need a Quality row inserted first.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Quality (
          |  qualityId INTEGER NOT NULL PRIMARY KEY,
          |  quality TEXT NOT NULL)
          """.trimMargin(), 0)
      // Status uses RESTRICT, so a status still held by any image cannot be deleted. Deleting an
      // Image cascades to CatalogImage, ProgramImage and PlayerImage.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS Image (
          |  imageId TEXT NOT NULL,
          |  ratio REAL NOT NULL,
          |  imageStatusId INTEGER NOT NULL,
          |  PRIMARY KEY (imageId),
          |  CONSTRAINT fk_Image_ImageStatus
          |    FOREIGN KEY (imageStatusId)
          |    REFERENCES ImageStatus (imageStatusId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // imageRoleId is part of the key, so one image can serve several roles for the same content,
      // one row per role.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS PlayerImage (
          |  contentId TEXT NOT NULL,
          |  imageId TEXT NOT NULL,
          |  imageRoleId INTEGER NOT NULL,
          |  caption TEXT NOT NULL,
          |  PRIMARY KEY (contentId, imageId, imageRoleId),
          |  CONSTRAINT fk_PlayerImage_Image
          |    FOREIGN KEY (imageId)
          |    REFERENCES Image (imageId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_PlayerImage_ImageRole
          |    FOREIGN KEY (imageRoleId)
          |    REFERENCES ImageRole (imageRoleId)
          |    ON DELETE RESTRICT
          |    ON UPDATE CASCADE,
          |  CONSTRAINT fk_PlayerImage_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // No roles are seeded; PlayerImage rows need a matching ImageRole first.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS ImageRole (
          |  imageRoleId INTEGER NOT NULL PRIMARY KEY,
          |  role TEXT NOT NULL)
          """.trimMargin(), 0)
      // One playback position per content and profile; a new position for the same pair must
      // update the row, since a second insert violates the key. profileId has no foreign key.
      connection.execute(null,
          """
          |CREATE TABLE IF NOT EXISTS History (
          |  contentId TEXT NOT NULL,
          |  profileId TEXT NOT NULL,
          |  timeCode INTEGER NOT NULL CHECK(timeCode >= 0),
          |  PRIMARY KEY (contentId, profileId),
          |  CONSTRAINT fk_History_Content
          |    FOREIGN KEY (contentId)
          |    REFERENCES Content (contentId)
          |    ON DELETE CASCADE
          |    ON UPDATE CASCADE)
          """.trimMargin(), 0)
      // Lists the images that at least one link table still uses. An image linked only through
      // PlayerImage drops out of the view once its Content is deleted, because the cascade removes
      // that link while the Image row itself stays.
      connection.execute(null,
          """
          |CREATE VIEW IF NOT EXISTS ImageReference AS
          |SELECT imageId
          |FROM Image
          |WHERE EXISTS (SELECT 1 FROM ProgramImage WHERE imageId = Image.imageId LIMIT 1)
          |        OR EXISTS (SELECT 1 FROM CatalogImage WHERE imageId = Image.imageId LIMIT 1)
          |        OR EXISTS (SELECT 1 FROM PlayerImage WHERE imageId = Image.imageId LIMIT 1)
          """.trimMargin(), 0)
      // The same icon name may exist under different types, but not twice with the same type.
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX name_type_UNIQUE ON Icon (name, type)
          """.trimMargin(), 0)
      // Indexes on child key columns let a delete or update of a parent row find its children
      // without scanning the whole child table.
      connection.execute(null,
          """
          |CREATE INDEX fk_CatalogIcon_Icon_idx ON CatalogIcon (iconId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_CatalogImage_Image_idx ON CatalogImage (imageId)
          """.trimMargin(), 0)
      // Also speeds the RESTRICT check made when a ChapterType row is deleted.
      connection.execute(null,
          """
          |CREATE INDEX fk_Chapter_ChapterType_idx ON Chapter (chapterTypeId)
          """.trimMargin(), 0)
      // Must exist before the seed inserts below, since INSERT OR IGNORE skips only rows that
      // break a constraint.
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX status_UNIQUE ON ImageStatus (status)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Drm_DrmType_idx ON Drm (drmTypeId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Drm_Content_idx ON Drm (contentId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_ProgramImage_Image_idx ON ProgramImage (imageId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_PlayerLock_Lock_idx ON PlayerLock (lockId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX PlayerLock_contentId_idx_UNIQUE ON PlayerLock (contentId, idx)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX ChapterType_type_UNIQUE ON ChapterType (type)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_AdvisoryIcon_Icon_idx ON AdvisoryIcon (iconId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_PlayerPersistentIcon_Icon_idx ON PlayerPersistentIcon (iconId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Content_Quality_idx ON Content (qualityId)
          """.trimMargin(), 0)
      // Plain indexes for lookups that filter Content by account, owner or profile.
      connection.execute(null,
          """
          |CREATE INDEX accountId_idx ON Content (accountId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX ownerId_idx ON Content (ownerId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX profileId_idx ON Content (profileId)
          """.trimMargin(), 0)
      // A second Content row with an existing downloadId fails to insert.
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX downloadId_UNIQUE ON Content (downloadId)
          """.trimMargin(), 0)
      // Serves queries filtering on programId alone, programId with season, or all three, because
      // SQLite uses the leftmost columns of a composite index.
      connection.execute(null,
          """
          |CREATE INDEX programId_season_episode_idx ON Content (programId, season, episode)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_ProgramIcon_Icon_idx ON ProgramIcon (iconId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX type_UNIQUE ON DrmType (type)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Lock_LockType_idx ON Lock (lockTypeId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Lock_Icon_idx ON Icon (iconId)
          """.trimMargin(), 0)
      // Precedes the LockType seed for the same reason as status_UNIQUE precedes the status seeds.
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX LockType_type_UNIQUE ON LockType (type)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_PlayerIcon_Icon_idx ON PlayerIcon (iconId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX quality_UNIQUE ON Quality (quality)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_Image_ImageStatus_idx ON Image (imageStatusId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_PlayerImage_Image_idx ON PlayerImage (imageId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE INDEX fk_PlayerImage_ImageRole_idx ON PlayerImage (imageRoleId)
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |CREATE UNIQUE INDEX role_UNIQUE ON ImageRole (role)
          """.trimMargin(), 0)
      // On an empty table the four statuses get imageStatusId 1 to 4 in the order written; the
      // unique index on status means repeating these inserts adds nothing.
      connection.execute(null,
          """
          |INSERT OR IGNORE INTO ImageStatus (status) VALUES ('unavailable')
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |INSERT OR IGNORE INTO ImageStatus (status) VALUES ('downloading')
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |INSERT OR IGNORE INTO ImageStatus (status) VALUES ('available')
          """.trimMargin(), 0)
      connection.execute(null,
          """
          |INSERT OR IGNORE INTO ImageStatus (status) VALUES ('deleting')
          """.trimMargin(), 0)
      // The only lock type seeded; locks of other types need their LockType row inserted first.
      connection.execute(null,
          """
          |INSERT OR IGNORE INTO LockType (type) VALUES ('contentRatingAdvisory')
          """.trimMargin(), 0)
    }

    // Runs every migration step that lies between the two schema versions.
    override fun migrate(
      connection: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ) {
      // Each step runs when the range from oldVersion to newVersion crosses it, so steps apply in
      // ascending order and one jump can run several: 1 to 4 runs all three blocks, 2 to 3 runs
      // only the PlayerMetadata block, and 4 to 4 runs none.
      if (oldVersion <= 1 && newVersion > 1) {
        // Version 1 to 2: adds LockType, Lock and PlayerLock with their indexes and seed, matching
        // the definitions in create.
        connection.execute(null,
            """
            |CREATE TABLE IF NOT EXISTS LockType (
            |  lockTypeId INTEGER NOT NULL PRIMARY KEY,
            |  type TEXT NOT NULL)
            """.trimMargin(), 0)
        // Created before the seed insert so that OR IGNORE has a unique constraint to act on.
        connection.execute(null, """CREATE UNIQUE INDEX LockType_type_UNIQUE ON LockType (type)""",
            0)
        connection.execute(null, """INSERT OR IGNORE INTO LockType (type) VALUES ('contentRatingAdvisory')""",
            0)
        // Written after LockType, mirroring the dependency order, though SQLite would accept
        // either order at CREATE time.
        connection.execute(null,
            """
            |CREATE TABLE IF NOT EXISTS Lock (
            |  lockId INTEGER NOT NULL PRIMARY KEY,
            |  lockTypeId INTEGER NOT NULL,
            |  iconId INTEGER,
            |  iconCaption TEXT,
            |  CONSTRAINT fk_Lock_LockType
            |    FOREIGN KEY (lockTypeId)
            |    REFERENCES LockType (lockTypeId)
            |    ON DELETE RESTRICT
            |    ON UPDATE CASCADE,
            |  CONSTRAINT fk_Lock_Icon
            |    FOREIGN KEY (iconId)
            |    REFERENCES Icon (iconId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE)
            """.trimMargin(), 0)
        connection.execute(null,
            """
            |CREATE INDEX fk_Lock_LockType_idx ON Lock (lockTypeId)
            """.trimMargin(), 0)
        connection.execute(null,
            """
            |CREATE INDEX fk_Lock_Icon_idx ON Icon (iconId)
            """.trimMargin(), 0)
        // Gets the same two indexes as in create, including the unique one that allows one lock
        // per position per content.
        connection.execute(null,
            """
            |CREATE TABLE IF NOT EXISTS PlayerLock (
            |  contentId TEXT NOT NULL,
            |  lockId INTEGER NOT NULL,
            |  idx INTEGER NOT NULL CHECK(idx >= 0),
            |  PRIMARY KEY (contentId, lockId, idx),
            |  CONSTRAINT fk_PlayerLock_Lock
            |    FOREIGN KEY (lockId)
            |    REFERENCES Lock (lockId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE,
            |  CONSTRAINT fk_PlayerLock_Content
            |    FOREIGN KEY (contentId)
            |    REFERENCES Content (contentId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE)
            """.trimMargin(), 0)
        connection.execute(null,
            """
            |CREATE INDEX fk_PlayerLock_Lock_idx ON PlayerLock (lockId)
            """.trimMargin(), 0)
        connection.execute(null,
            """
            |CREATE UNIQUE INDEX PlayerLock_contentId_idx_UNIQUE ON PlayerLock (contentId, idx)
            """.trimMargin(), 0)
      }
      // Version 2 to 3: adds only PlayerMetadata; existing tables and rows are left as they are.
      if (oldVersion <= 2 && newVersion > 2) {
        connection.execute(null,
            """
            |CREATE TABLE PlayerMetadata (
            |  contentId TEXT NOT NULL,
            |  key TEXT NOT NULL,
            |  value TEXT,
            |  PRIMARY KEY (contentId, key),
            |  CONSTRAINT fk_PlayerMetadata_Content
            |    FOREIGN KEY (contentId)
            |    REFERENCES Content (contentId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE
            |)
            """.trimMargin(), 0)
      }
      // Version 3 to 4: adds PlayerPersistentIcon and its icon index, the last step up to the
      // current version 4.
      if (oldVersion <= 3 && newVersion > 3) {
        connection.execute(null,
            """
            |CREATE TABLE IF NOT EXISTS PlayerPersistentIcon (
            |  contentId TEXT NOT NULL,
            |  iconId INTEGER NOT NULL,
            |  idx INTEGER NOT NULL CHECK(idx >= 0),
            |  caption TEXT NOT NULL,
            |  PRIMARY KEY (contentId, iconId, idx),
            |  CONSTRAINT fk_PlayerPersistentIcon_Icon
            |    FOREIGN KEY (iconId)
            |    REFERENCES Icon (iconId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE,
            |  CONSTRAINT fk_PlayerPersistentIcon_Content
            |    FOREIGN KEY (contentId)
            |    REFERENCES Content (contentId)
            |    ON DELETE CASCADE
            |    ON UPDATE CASCADE)
            """.trimMargin(), 0)
        // Without this index, deleting an Icon would scan the whole new table to carry out the
        // cascade.
        connection.execute(null,
            """
            |CREATE INDEX fk_PlayerPersistentIcon_Icon_idx ON PlayerPersistentIcon (iconId)
            """.trimMargin(), 0)
      }
    }
  }
}
