/*
 * Opens a SQLite database through Android's open helper and creates an Ads table with an
 * autoincrement ID, a name and an ad_id column. On a version increase it drops a TEMPLATE table
 * and reruns the create step, whose IF NOT EXISTS keeps an existing Ads table and its rows.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {
    public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    Context con;
    DataBaseAdapter dba;

    @Override
    public void onCreate(SQLiteDatabase db) {
       // Exceptions from this statement are caught and ignored.
       try{db.execSQL("CREATE TABLE IF NOT EXISTS Ads( ID integer primary key autoincrement,name text,ad_id text); ");}catch(Exception e){}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        try {
            db.execSQL("DROP TABLE IF EXISTS TEMPLATE");
            onCreate(db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
