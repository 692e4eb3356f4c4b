/*
 * Opens ads.db at version 1, inserts one row into Ads, closes it, then reopens the same file at
 * version 2: the row must still be there with both columns and the stored version must read 2, so
 * the upgrade keeps the table.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void adsTableIsCreatedAndKeptOnUpgrade() {
        DataBaseHelper helper = new DataBaseHelper(RuntimeEnvironment.getApplication(), "ads.db", null, 1);
        ContentValues row = new ContentValues();
        row.put("name", "splash");
        row.put("ad_id", "ca-app-pub-1/2");
        helper.getWritableDatabase().insert("Ads", null, row);
        // Closing first makes the next helper open the file anew and compare its version, which is
        // what runs the upgrade.
        helper.close();

        DataBaseHelper upgraded = new DataBaseHelper(RuntimeEnvironment.getApplication(), "ads.db", null, 2);
        SQLiteDatabase db = upgraded.getReadableDatabase();
        try (Cursor cursor = db.query("Ads", new String[]{"name", "ad_id"}, null, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("splash", cursor.getString(0));
            assertEquals("ca-app-pub-1/2", cursor.getString(1));
        }
        assertEquals(2, db.getVersion());
        upgraded.close();
    }
}
