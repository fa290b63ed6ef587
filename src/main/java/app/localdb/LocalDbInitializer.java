package app.localdb;

import util.Logger;

/**
 * Prepares the local history table before it is used.
 */
public class LocalDbInitializer {

    /**
     * Creates the history table if it is missing; false when the database can't be used.
     */
    public static boolean initialize() {
        try {
            // IF NOT EXISTS lets this run again without error and keeps existing rows.
            LocalDbManager.getInstance().getDbHelper().getWritableDatabase().execSQL(
                    "CREATE TABLE IF NOT EXISTS " + LocalDbManager.TABLE
                            + " (key TEXT PRIMARY KEY, value TEXT)");
            return true;
        } catch (RuntimeException e) {
            Logger.logError("LocalDbInitializer", "db init error: " + e);
            return false;
        }
    }
}
