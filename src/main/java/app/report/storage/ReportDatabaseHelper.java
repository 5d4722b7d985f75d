/*
 * Opens the report SQLite database in one of two ways: through SQLiteOpenHelper under a fixed name
 * at version 1, or straight from databaseFile when that field is set. Both getters call onCreate
 * on every open, so a subclass must supply onCreate, and its statements must accept a schema that
 * already exists.
 */
package app.report.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class ReportDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set this before the first get call to open that file instead. That path bypasses the
     * helper's version handling, so onUpgrade never runs for it.
     */
    public File databaseFile = null;

    public ReportDatabaseHelper(Context context) {
        super(context, "chuanglan_sdk_report.db", null, 1);
    }

    @Override
    public final SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase database = databaseFile == null ? super.getReadableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        onCreate(database);
        return database;
    }

    @Override
    public final SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase database = databaseFile == null ? super.getWritableDatabase()
                : SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
        onCreate(database);
        return database;
    }

    /** Version 1 is the only version, so there is never anything to upgrade. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Not meant to run on this class itself
        throw null;
    }
}
