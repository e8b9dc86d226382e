package jalretra

import java.io.Closeable

/**
 * This interface represents an (sql) connection.
 * It is closeable and it is able to run queries and to execute statements against the database.
 */
internal interface SqlConnection : Closeable {

    /**
     * Receives both the previous and the target version on upgrade.
     */
    interface ConnectionCallback {
        fun onCreate(connection: SqlConnection)
        fun onUpgrade(connection: SqlConnection, oldVersion: Int, newVersion: Int)
    }

    val reader: com.squareup.sqldelight.Transacter.Transaction

    val writer: com.squareup.sqldelight.Transacter.Transaction

    /**
     * The returned cursor is Closeable; the caller closes it once reading ends.
     */
    fun query(id: Int?, sql: String, argCount: Int, binder: (StatementBinder) -> Unit): ResultCursor

    fun execute(id: Int?, sql: String, binder: (StatementBinder) -> Unit)
}
