/*
 * Reads one school's row from the gaozhongP1 table into a map of strings keyed by column name.
 * getData queries the whole table and scans it in Java, comparing each row's sch_code with the one
 * asked for. The first matching row has its paired _bx and _qs columns copied with every percent
 * sign stripped, and then the scan stops. The cursor is closed whenever one was opened, and errors
 * are printed rather than thrown. Callers therefore get a map back, which is empty when nothing
 * matched.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class GaoP1Db {
    /**
     * A null sch_code makes the first comparison throw NullPointerException, which the catch
     * absorbs, so the result is an empty map. An empty table gives the same result.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            String tableName = "gaozhongP1";
            // No selection is passed, so every row and column is fetched and the filtering happens
            // in the loop below.
            cursor = sqliteDB.query(tableName, null, null, null, null, null, null);
            // moveToNext returns false after the last row, so when no row matches the loop ends
            // with the map still empty.
            while (cursor.moveToNext()) {
                // A row with a null sch_code does not match, and the scan goes on.
                if (sch_code.equals(cursor.getString(cursor.getColumnIndex("sch_code")))) {
                    // Each value goes through StringTools.check and then loses every "%". For
                    // example, "85.5%" is stored as "85.5" and "12%%" as "12".
                    map.put("qinjjy_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("qinjjy_bx"))).replace("%", ""));
                    map.put("qinjjy_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("qinjjy_qs"))).replace("%", ""));
                    map.put("zunjwf_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("zunjwf_bx"))).replace("%", ""));
                    map.put("zunjwf_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("zunjwf_qs"))).replace("%", ""));
                    map.put("tuanjys_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("tuanjys_bx"))).replace("%", ""));
                    map.put("tuanjys_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("tuanjys_qs"))).replace("%", ""));
                    map.put("leyzr_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("leyzr_bx"))).replace("%", ""));
                    map.put("leyzr_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("leyzr_qs"))).replace("%", ""));
                    map.put("zilzq_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("zilzq_bx"))).replace("%", ""));
                    map.put("zilzq_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("zilzq_qs"))).replace("%", ""));
                    map.put("legxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("legxs_bx"))).replace("%", ""));
                    map.put("legxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("legxs_qs"))).replace("%", ""));
                    map.put("shehzr_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shehzr_bx"))).replace("%", ""));
                    map.put("shehzr_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shehzr_qs"))).replace("%", ""));
                    map.put("jitys_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("jitys_bx"))).replace("%", ""));
                    map.put("jitys_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("jitys_qs"))).replace("%", ""));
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
                    // That makes 34 keys in all: one _bx and one _qs for each of the 17 names,
                    // each key equal to its column name.
                    map.put("renslx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("renslx_qs"))).replace("%", ""));
                    // Only the first matching row is used; later rows with the same sch_code are
                    // never read.
                    break;
                }
            }
        } catch (Exception e) {
            // A failure partway through, such as reading a column the table lacks, leaves only the
            // keys put before it. That partial map is still returned.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor whether the scan matched, failed or ran out
            // of rows.
            if (cursor != null) cursor.close();
        }
        return map;
    }
}
