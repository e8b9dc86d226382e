package app.content.select

import android.database.sqlite.SQLiteDatabase

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import androidx.sqlite.db.SupportSQLiteDatabase

@Instrumented
class ForeignKeyEnabler {
    fun enableForeignKeys(db: SupportSQLiteDatabase) {
        // Widening to Any lets the check below test the runtime class against the framework type.
        val target: Any = db
        // A plain framework database goes through the monitoring wrapper
        if (target !is SQLiteDatabase) {
            db.execSQL("PRAGMA foreign_keys=ON;")
        } else {
            SQLiteInstrumentation.execSQL(target, "PRAGMA foreign_keys=ON;")
        }
    }
}
