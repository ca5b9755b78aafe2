/*
 * Manages a prebuilt SQLite message database kept at a directory path taken from shared
 * preferences. ensureDatabase prepares the file: it copies sql/MessageManager.db from the assets
 * when nothing exists at dbPath, or deletes and recopies it when the file's dbVersion table holds
 * a number below DATABASE_VERSION. The other methods open dbPath directly, read or change the
 * message table, map rows to Message objects with favorite stored as 1 or 0, and close the
 * connection before returning.
 */
package com.dordatro.marathikatta.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dordatro.marathikatta.models.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MessageDatabaseHelper extends SQLiteOpenHelper {




    // DB properties
    private final Context context;
    /**
     * Saved directory plus "/MessageManager.db", so a saved "a/b" gives "a/b/MessageManager.db".
     * Every method reads or writes this file.
     */
    private String dbPath;
    /** The connection that the last call opened; closeDatabase closes it. */
    private SQLiteDatabase database;
    private static final String DATABASE_NAME = "MessageManager.db";
    /**
     * Compared with version_id from the file's dbVersion table: a stored 9 makes ensureDatabase
     * replace the file with the asset copy, while a stored 10 or more keeps it.
     */
    private static final int DATABASE_VERSION = 10;

    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(
                "MyPrefsFile", Context.MODE_PRIVATE);
        String dbFilePath = prefs.getString("dbFilePath", null);
        Log.e("restoredText","restoredText" + dbFilePath);
        // Precondition: "dbFilePath" must already be saved in "MyPrefsFile". Otherwise
        // dbFilePath is null and the StringBuffer constructor throws NullPointerException.
        dbPath = new StringBuffer(dbFilePath).append("/").append(DATABASE_NAME).toString();
        Log.e("DatabaseHelper", "pathToSaveDBFile" +dbPath);

    }
    /**
     * Copies the database from the local assets-folder to the database path.
     *
     * @throws java.io.IOException if there is no database in the assets-folder or source or
     *                             destination is not accessible.
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Open the destination file and the local db as input stream
        OutputStream myOutput = new FileOutputStream(dbPath);
        InputStream myInput = context.getAssets().open("sql/" + DATABASE_NAME);

        // Transfer bytes from the input file to the output file
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, and each pass writes only length bytes, so a
        // final chunk shorter than 1024 bytes is copied exactly.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    /**
     * Reads the version-number of the database at the current database-path.
     *
     * @return Version-number of the database
     */
    private int readDbVersion() {

        // Uses its own read-only connection, not the database field. Only the first row is read;
        // an empty dbVersion table makes getInt throw, and ensureDatabase does not catch it.
        SQLiteDatabase mydb = SQLiteDatabase.openDatabase(dbPath,null,SQLiteDatabase.OPEN_READONLY);
        String sql = "SELECT version_id FROM dbVersion";
        Cursor cursor = mydb.rawQuery(sql, null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
            mydb.close();
        }

    }

    /**
     * Empty, and so is onUpgrade: no method here calls getReadableDatabase or getWritableDatabase,
     * which are what run these hooks.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Returns the row id from insert, which is -1 when SQLite rejects the row, or 0 when an
     * exception was printed. The language column is always written as an empty string.
     */
    public long insertMessage(Message message) {
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, 20);
            ContentValues values = new ContentValues();
            values.put("id", message.getId());
            values.put("content", message.getContent());
            values.put("created_at", message.getCreatedAt());
            values.put("category", message.getCategory());
            values.put("language", "");
            values.put("favorite", message.isFavorite() ? 1 : 0);
            return database.insert("message", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return 0;
    }

    /**
     * Each element goes through insertMessage, so every message opens and closes its own
     * connection. Results are ignored and 0 is always returned. A non-Message element throws
     * ClassCastException, which is printed here and stops the loop after the rows already
     * inserted.
     */
    public long insertMessages(ArrayList messageList) {
        try {
            for (Object object:messageList){
                Message message = (Message) object;
                insertMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }



    /**
     * Rows come back newest created_at first. Because rows are added one by one, an exception part
     * way returns the rows read so far, not null.
     */
    public List getMessagesByCategory(String category) {

        List result = null;

        try {
            result = new ArrayList();
            String selectQuery = "SELECT  * FROM message WHERE " +
                    "category=? " +
                    "ORDER BY created_at DESC";
            Log.e("DatabaseHelper",selectQuery);
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            // String.valueOf turns a null category into the text "null", which is then matched
            // literally.
            Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(category)});
            Message message;
            if( cursor.moveToFirst()){
                do {
                    message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    message.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    message.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite"))==0 ? false : true);
                    result.add(message);

                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            // closeDatabase only closes an open connection, so the second call in finally is a
            // no-op after this one.
            closeDatabase();
        }
        catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }

        return result;
    }

    /**
     * No file means copy; a file reporting a version below DATABASE_VERSION means delete then
     * copy; otherwise nothing changes. Copy IOExceptions are only logged, so the method returns
     * normally even when no usable copy was made, while failures in readDbVersion reach the
     * caller.
     */
    public void ensureDatabase(){

        if(databaseExists()){
            Log.d("DatabaseHelper", "Database exists.");
            int dbVersion = readDbVersion();
            if(DATABASE_VERSION > dbVersion){
                Log.d("DatabaseHelper", "Database version is higher than old.");
                deleteDatabase();
                try {
                    copyDatabaseFromAssets();
                } catch (IOException e) {
                    Log.e("DatabaseHelper",e.getMessage());
                }
            }
        } else{
            //Copy db
            try {
                Log.d("DatabaseHelper", "copyDataBase.");
                copyDatabaseFromAssets();
            } catch (IOException e) {
                Log.e("DatabaseHelper",e.getMessage());
            }
        }
    }

    /**
     * Uses a local connection rather than the database field and catches nothing, so open or
     * delete failures reach the caller. An id that matches no row changes nothing.
     */
    public void deleteMessage(long messageId) {
        Log.e("updateToDo", "updateToDo");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null, 4);
        db.delete("message", "id=?", new String[]{String.valueOf(messageId)});
        db.close();
    }

    /**
     * Writes only the favorite column for the row with the message's id. Returns the count of
     * changed rows, which is 0 when no row matches or when an exception was printed.
     */
    public int updateFavorite(Message message) {
        int result =0;
        try {
            database = SQLiteDatabase.openDatabase(dbPath, null, 4);
            ContentValues cv = new ContentValues();
            cv.put("favorite", message.isFavorite() ? 1 : 0);
            result = database.update("message", cv, "id = ?", new String[]{String.valueOf(message.getId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase();
        }
        return result;
    }

    /**
     * Open and query sit outside the try, so their failures reach the caller. The result is null
     * only when the cursor has no first row.
     */
    public String getLatestDateByCategory(String categoryId) {
        String selectQuery = "SELECT  MAX(created_at) FROM message WHERE category = ?";
        String date = null;
        Log.e("DatabaseHelper",selectQuery);
        database = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(categoryId)});
        try {
            // An aggregate without GROUP BY always yields one row, with MAX giving NULL when no
            // message matches, so this branch runs for an empty category too.
            if( cursor.moveToFirst()){
                // The value is read as an int and turned into its decimal text, so 42 becomes
                // "42".
                date =cursor.getInt(0)+"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }

        return date;
    }

    /**
     * True whenever a file exists at dbPath; the file is not opened or checked for a message
     * table.
     */
    public boolean databaseExists() {
        boolean result = false;
        File db = null;
        try {
            db = new File(dbPath);
            result = db.exists();
        } catch (SQLiteException e) {
            Log.d("DatabaseHelper", e.getMessage());
        }
        return result;
    }

    /**
     * Version changes are handled by ensureDatabase replacing the whole file, which also discards
     * rows inserted and favorites set since the previous copy.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void deleteDatabase(){
        File db = new File(dbPath);
        if(db.exists()){
            db.delete();
            Log.d("DatabaseHelper","Database deleted.");
        }

    }

    /**
     * Same row mapping, newest-first order and partial-result behaviour as getMessagesByCategory,
     * for rows matched by favorite='1'.
     */
    public List getFavoriteMessages() {
        List result = new ArrayList();

        try {
            String selectQuery = "SELECT  * FROM message WHERE " +
                    "favorite='1' " +
                    "ORDER BY created_at DESC";
            Log.e("DatabaseHelper",selectQuery);
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = database.rawQuery(selectQuery, null);
            Message message;
            if( cursor.moveToFirst()){
                do {
                    message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    message.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    message.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite"))==0 ? false : true);
                    result.add(message);

                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeDatabase();
        }

        return result;
    }


    /**
     * Every message, with the same mapping and newest-first order as getMessagesByCategory.
     */
    public List getAllMessages() {
        List result = new ArrayList();

        try {
            String selectQuery = "SELECT  * FROM message ORDER BY created_at DESC";
            Log.e("DatabaseHelper",selectQuery);
            database = SQLiteDatabase.openDatabase(dbPath, null,
                    SQLiteDatabase.OPEN_READONLY);
            Cursor cursor = database.rawQuery(selectQuery, null);
            Message message;
            if( cursor.moveToFirst()){
                do {
                    message = new Message();
                    message.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    message.setContent(cursor.getString(cursor.getColumnIndex("content")));
                    message.setCreatedAt(cursor.getString(cursor.getColumnIndex("created_at")));
                    message.setCategory(cursor.getString(cursor.getColumnIndex("category")));
                    message.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite"))==0 ? false : true);
                    result.add(message);

                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            closeDatabase();
        }

        return result;
    }

    /**
     * Same as getLatestDateByCategory without the category filter: one aggregate row is read with
     * getInt into decimal text, or null is returned when there is no first row.
     */
    public String getLatestDate() {
        String selectQuery = "SELECT  MAX(created_at) FROM message";
        Log.e("DatabaseHelper",selectQuery);
        database = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery(selectQuery, null);
        String date= null;
        try {
            if( cursor.moveToFirst()){
                date =cursor.getInt(0)+"";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            closeDatabase();
        }

        return date;
    }

    /**
     * Closes whichever connection the last method stored in database; the isOpen check makes
     * repeated calls harmless.
     */
    public void closeDatabase() {
        SQLiteDatabase db = database;
        if (db != null && db.isOpen()) {
            db.close();
        }
    }
}
