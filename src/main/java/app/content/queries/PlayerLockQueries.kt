/*
 * Provides the query that lists one content item's player locks in idx order. Each row carries the
 * lock's type, its iconCaption and, when present, its icon name and type. Each PlayerLocksQuery
 * registers in playerLockListeners, which writers notify to make it re-run.
 */
package app.content.queries

import java.util.concurrent.CopyOnWriteArrayList

class PlayerLockQueries(
    val database: ContentDatabase,
    val driver: com.squareup.sqldelight.db.SqlDriver,
) : com.squareup.sqldelight.TransacterImpl(driver) {
    val playerLockListeners: CopyOnWriteArrayList<com.squareup.sqldelight.Query<*>> = CopyOnWriteArrayList()

    internal inner class PlayerLocksQuery<out T : Any>(
        val contentId: String,
        mapper: (com.squareup.sqldelight.db.SqlCursor) -> T,
    ) : com.squareup.sqldelight.Query<T>(playerLockListeners, mapper) {

        // Lock and LockType are INNER joins, so a PlayerLock whose lock or lock type is missing is
        // dropped. Icon is a LEFT JOIN, so locks without an icon still appear, with iconName and
        // iconType NULL.
        override fun execute(): com.squareup.sqldelight.db.SqlCursor =
            driver.executeQuery(
                551888224,
                "SELECT LockType.type, PlayerLock.idx, Icon.name AS iconName, Icon.type AS iconType, Lock.iconCaption\n" +
                        "FROM PlayerLock\n" +
                        "INNER JOIN Lock USING(lockId)\n" +
                        "INNER JOIN LockType USING(lockTypeId)\n" +
                        "LEFT JOIN Icon USING(iconId)\n" +
                        "WHERE PlayerLock.contentId = ?\n" +
                        "ORDER BY PlayerLock.idx ASC",
                1
            ) {
                bindString(1, contentId)
            }

        override fun toString(): String = "PlayerLock.sq:selectPlayerLocks"
    }
}
