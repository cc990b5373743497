/*
 * Reads the row for one school from the SQLite table zhongxue2016P1 and returns 18 of its columns
 * as strings keyed by column name, each with '%' stripped. getData runs a full-table query,
 * compares each row's sch_code in Java, fills the map from the first match and breaks out.
 * Failures are logged and end the lookup early. The cursor is always released in finally.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class ZhongP1Db {

    /**
     * The returned map is never null. It is empty when no row matches or the query fails, and
     * partly filled if a column read fails midway.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            String tablename = "zhongxue2016P1";
            // No filter is passed to query, so every row is loaded and tested one by one.
            cursor = sqliteDB.query(tablename, null, null, null, null, null, null);
            // scan for the first row of the given school; percent signs are stripped from the values
            while (cursor.moveToNext()) {
                String dbSchCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // A row with a null stored code does not match, and the scan goes on.
                if (sch_code.equals(dbSchCode)) {
                    // Every value goes through StringTools.check before replace; for example,
                    // '100%' is returned as '100'. The _bx and _qs columns are read as separate
                    // keys.
                    map.put("wenmlm_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("wenmlm_bx"))).replace("%", ""));
                    map.put("wenmlm_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("wenmlm_qs"))).replace("%", ""));
                    map.put("reald_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("reald_bx"))).replace("%", ""));
                    map.put("reald_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("reald_qs"))).replace("%", ""));
                    map.put("aihhj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("aihhj_bx"))).replace("%", ""));
                    map.put("aihhj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("aihhj_qs"))).replace("%", ""));
                    map.put("chengssx_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("chengssx_bx"))).replace("%", ""));
                    map.put("chengssx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("chengssx_qs"))).replace("%", ""));
                    map.put("zunztr_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("zunztr_bx"))).replace("%", ""));
                    map.put("zunztr_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("zunztr_qs"))).replace("%", ""));
                    map.put("zizzx_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("zizzx_bx"))).replace("%", ""));
                    map.put("zizzx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("zizzx_qs"))).replace("%", ""));
                    map.put("aigqg_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("aigqg_bx"))).replace("%", ""));
                    map.put("aigqg_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("aigqg_qs"))).replace("%", ""));
                    map.put("minzrt_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("minzrt_bx"))).replace("%", ""));
                    map.put("minzrt_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("minzrt_qs"))).replace("%", ""));
                    map.put("renslx_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("renslx_bx"))).replace("%", ""));
                    map.put("renslx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("renslx_qs"))).replace("%", ""));
                    // Breaking here keeps the first match and skips any duplicate rows further on.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is null only if query itself threw, hence the check before close.
            if (cursor != null) cursor.close();
        }
        return map;
    }
}
