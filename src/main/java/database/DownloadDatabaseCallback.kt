package database

import androidx.sqlite.db.SupportSQLiteDatabase
import app.content.queries.ContentDatabase
import app.content.select.ForeignKeyEnabler
import com.squareup.sqldelight.android.AndroidSqliteDriver

/**
 * Open helper callback of download.db: creates and migrates the database through
 * ContentDatabase.Schema and its version, and turns foreign keys on each time the database opens,
 * so that the schema's ON DELETE CASCADE and RESTRICT clauses apply.
 */
class DownloadDatabaseCallback : AndroidSqliteDriver.Callback(ContentDatabase.Schema) {
    override fun onOpen(db: SupportSQLiteDatabase) {
        super.onOpen(db)
        ForeignKeyEnabler().enableForeignKeys(db)
    }
}
