/*
 * Opens the app's SQLite database and hands schema creation and every version change to a fixed
 * list of table migrations. Each callback blocks the calling thread with runBlocking. It runs the
 * migrations in list order and waits for the first emission of each flow before moving to the
 * next.
 */
package lorrovia.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import config.ConfigTable
import events.db.EventQueueTable
import events.db.EventTrackingTable
import events.db.EventsTable
import feedbackdb.FeedbackTable
import forms.FormsSchema
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import results.ResultsTable

internal class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    private val migrations = listOf<DatabaseMigration>(
        ResultsTable(),
        FormsSchema(),
        ConfigTable(),
        FeedbackTable(),
        EventsTable(),
        EventTrackingTable(),
        EventQueueTable()
    )

    override fun onCreate(db: SQLiteDatabase?) = runBlocking {
        if (db == null) return@runBlocking
        migrations.forEach { it.create(db).first() }
    }

    /**
     * Version numbers are ignored, so every migration's update runs whatever the old and new
     * versions are.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        if (db == null) return@runBlocking
        migrations.forEach { it.update(db).first() }
    }

    /**
     * A downgrade runs the same update path as an upgrade.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) = runBlocking {
        if (db == null) return@runBlocking
        migrations.forEach { it.update(db).first() }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    companion object {
        const val DATABASE_NAME: String = "lorrovia.db"
        const val DATABASE_VERSION: Int = 9
    }
}
