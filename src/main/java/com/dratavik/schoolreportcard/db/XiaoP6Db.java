/*
 * Fetches one school's values from the SQLite table xiaoxueP7 and returns them as a map from
 * column name to text, with all '%' characters removed. getData walks every row of an unfiltered
 * cursor, copies 20 columns from the first row whose sch_code equals the argument, then stops. The
 * cursor is closed in a finally block, and nothing is cached between calls.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class XiaoP6Db {

    /**
     * A null sch_code makes the first comparison throw, which the catch turns into an empty map.
     * The database handle is used but left open for the caller.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            String tablename = "xiaoxueP7";
            // With null selection and projection the whole table is read. Lookup cost grows with
            // the row count rather than using any index on sch_code.
            cursor = sqliteDB.query(tablename, null, null, null, null, null, null);
            // scan for the first row of the given school; percent signs are stripped from the values
            while (cursor.moveToNext()) {
                String dbSchCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // A null sch_code cell in the table does not match, and the scan goes on.
                if (sch_code.equals(dbSchCode)) {
                    // Column names double as map keys. For example, '7%' is stored as '7' in the
                    // map, and a value without '%' passes through unchanged after
                    // StringTools.check.
                    map.put("pingdygmsyfzsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("pingdygmsyfzsp_bx"))).replace("%", ""));
                    map.put("pingdygmsyfzsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("pingdygmsyfzsp_qs"))).replace("%", ""));
                    map.put("xueysp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xueysp_bx"))).replace("%", ""));
                    map.put("xueysp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xueysp_qs"))).replace("%", ""));
                    map.put("yundyjkfzsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfzsp_bx"))).replace("%", ""));
                    map.put("yundyjkfzsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfzsp_qs"))).replace("%", ""));
                    map.put("renjjlyzw_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("renjjlyzw_bx"))).replace("%", ""));
                    map.put("renjjlyzw_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("renjjlyzw_qs"))).replace("%", ""));
                    map.put("xingqtcyshsj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xingqtcyshsj_bx"))).replace("%", ""));
                    map.put("xingqtcyshsj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xingqtcyshsj_qs"))).replace("%", ""));
                    map.put("xueyfdsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfdsp_bx"))).replace("%", ""));
                    map.put("xueyfdsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfdsp_qs"))).replace("%", ""));
                    map.put("bucxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("bucxs_bx"))).replace("%", ""));
                    map.put("bucxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("bucxs_qs"))).replace("%", ""));
                    map.put("chengjylccb_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("chengjylccb_bx"))).replace("%", ""));
                    map.put("chengjylccb_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("chengjylccb_qs"))).replace("%", ""));
                    map.put("feizlys_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("feizlys_bx"))).replace("%", ""));
                    map.put("feizlys_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("feizlys_qs"))).replace("%", ""));
                    map.put("jinxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("jinxs_bx"))).replace("%", ""));
                    map.put("jinxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("jinxs_qs"))).replace("%", ""));
                    // Only the first matching row is used; later rows with the same code are
                    // ignored.
                    break;
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the method still returns the map, holding
            // whatever keys were put before the failure.
            e.printStackTrace();
        } finally {
            // Closing here runs on success, after the break and after an exception. The null test
            // covers a query that threw before a cursor existed.
            if (cursor != null) cursor.close();
        }
        return map;
    }
}
