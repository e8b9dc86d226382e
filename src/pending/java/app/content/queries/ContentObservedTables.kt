/*
 * On each call, concatenates into a new list the listener lists of several DAOs reached through
 * the given ProgramQueries' database. A single notification can then re-run queries over program,
 * player metadata, advisory, DRM and history data.
 */
package app.content.queries

internal class ContentObservedTables(val imageTable: ProgramQueries) : () -> List<com.squareup.sqldelight.Query<*>> {

    override fun invoke(): List<com.squareup.sqldelight.Query<*>> {
        val impl = imageTable.database
        return impl.programDao.listQueryListeners +
                impl.playerMetadataDao.queryListeners +
                impl.advisoryDao.queryListeners +
                impl.drmDao.queryListeners +
                impl.historyDao.queryListeners +
                impl.programDao.detailQueryListeners
    }
}
