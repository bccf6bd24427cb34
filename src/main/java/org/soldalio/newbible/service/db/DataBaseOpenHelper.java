/*
 * Ships a prebuilt SQLite database, niv.sqlite, in the app assets and copies it to the app's
 * database path when no readable database is found there, then keeps one read-write handle open.
 * The constructor resolves the path, loads a stored version number from SharedPreferences and
 * calls openDataBase, which in turn runs createDataBase. Errors during opening are only logged, so
 * getDb can return null. The greenDAO helper is extended, but its create and upgrade hooks are
 * left empty, and write-ahead logging is turned off whenever a database is created or opened.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.db.DaoMaster;
import org.soldalio.newbible.util.Settings;

public class DataBaseOpenHelper extends DaoMaster.DevOpenHelper {

    private static final String DB_NAME = "niv.sqlite";

    private SQLiteDatabase dataBase;
    private final Context context;
    private int currentDBVer;
    private String dbPath;

    /**
     * context and dbPath must be set before restoreCurrentDBVersion and openDataBase, because both
     * of them read these fields.
     */
    public DataBaseOpenHelper(Context context) {
        super(context, getDbName());
        this.context = context;

        dbPath = context.getDatabasePath(getDbName()).getPath();
        restoreCurrentDBVersion();
        try {
            openDataBase();
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
    }

    /**
     * Existence is tested by opening the file read-only; a missing file or one SQLite cannot open
     * both count as absent, and the handle is closed at once.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        try {
            String myPath = getDatabasePath();
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    /**
     * Output is flushed and closed before input.
     */
    private void closeStreams(final InputStream myInput, final OutputStream myOutput) throws IOException {
        if (myOutput != null) {
            myOutput.flush();
            myOutput.close();
        }
        if (myInput != null) {
            myInput.close();
        }
    }

    private void disableWAL(SQLiteDatabase db) {
        try {
            db.disableWriteAheadLogging();
        } catch (Exception ignore) {
        }
    }

    public static String getDbName() {
        return DB_NAME;
    }

    /**
     * Without the "dbCurrentVer" key the version defaults to 1.
     */
    private void restoreCurrentDBVersion() {
        SharedPreferences preferences = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        currentDBVer = preferences.getInt("dbCurrentVer", 1);
    }

    /**
     * Closes the handle opened by openDataBase, then the helper's own.
     */
    @Override
    public synchronized void close() {
        if (dataBase != null) {
            dataBase.close();
        }

        super.close();

    }

    /**
     * Copies the asset over whatever file is at dbPath in 1024-byte chunks until read returns 0 or
     * -1; the finally closes both streams while an IOException still reaches createDataBase.
     */
    public void copyDataBase() throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;
        try {
            myInput = context.getAssets().open(getDbName());

// Path to the just created empty db
            String outFileName = getDatabasePath();

//Open the empty db as the output stream
            myOutput = new FileOutputStream(outFileName);

//transfer bytes from the input file to the output file

            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
        } finally {
            closeStreams(myInput, myOutput);
        }
    }

    /**
     * On a later start, when the database already exists, the page-swipe hint setting is switched
     * off and saved.
     */
    public void createDataBase() {

        boolean dbExist = checkDataBase();
        if (!dbExist) {
//By calling this method and empty database will be created into the default system path
            //of your application so we are going to be able to overwrite that database with our database.
            this.getReadableDatabase();
            try {
                copyDataBase();

            } catch (IOException e) {
                // The flag on MainActivity records that the copy failed.
                MainActivity.copyDbError = true;
                // A partial file would pass as the database on the next start.
                new File(getDatabasePath()).delete();
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        } else {
            Settings.getInstance().setHintPagesSwipe(false);
            Settings.getInstance().save();
            Log.i(this.getClass().toString(), "Database already exists");
        }
    }

    public int getCurrentDBVer() {
        return currentDBVer;
    }

    public String getDatabasePath() {
        return dbPath;
    }

    public SQLiteDatabase getDb() {
        return dataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Write-ahead logging is turned off on create and on open so the data stays in the single
        // file at dbPath. Failures are ignored.
        disableWAL(db);
    }

    /**
     * Left empty, so no tables are created here; the schema comes from the copied asset.
     */
    @Override
    public void onCreate(Database db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Write-ahead logging is disabled before the parent's onOpen runs.
        disableWAL(db);
        super.onOpen(db);
    }

    /**
     * Does nothing on a version change, so the copied file is kept as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Opens lazily: the first call copies the asset if needed and opens read-write, and later
     * calls return the same handle. If opening throws, dataBase stays null and the next call tries
     * again.
     */
    SQLiteDatabase openDataBase() {
        if (dataBase == null) {
            createDataBase();
            String myPath = getDatabasePath();
            dataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        }
        return dataBase;
    }

    /**
     * The in-memory version is set to 1 before preferences are touched, so it changes even when
     * the preference write is skipped.
     */
    public void updateDbVersion() {
        currentDBVer = 1;
        SharedPreferences preferences = context.getSharedPreferences("DataBase_preference", Context.MODE_PRIVATE);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.putInt("dbCurrentVer", currentDBVer);
        editor.apply();
    }


}
