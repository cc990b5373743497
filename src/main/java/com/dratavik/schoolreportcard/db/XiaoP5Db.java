/*
 * Looks up one school's row in the SQLite table xiaoxueP6 and returns its columns as a string map
 * keyed by column name, with every '%' removed from each value. getData is the only entry point.
 * It reads the whole table through a cursor, stops at the first row whose sch_code equals the
 * argument, and closes the cursor whatever happens. No state is kept between calls, and callers
 * get an empty map when no row matches or the read fails before any put.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so calls share no state beyond the database handle passed in.
 */
public class XiaoP5Db {

    /**
     * Returns a new map on each call, filled only from the first matching row. sqliteDB must
     * already be open; the method queries it but neither opens nor closes it.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try {
            String tablename = "xiaoxueP6";
            // All rows and all columns are fetched with no WHERE clause or ordering. The match is
            // therefore done in Java, and "first" means the first row in the order SQLite returns
            // them.
            cursor = sqliteDB.query(tablename, null, null, null, null, null, null);
            // scan for the first row of the given school; percent signs are stripped from the values
            while (cursor.moveToNext()) {
                String dbSchCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // A row whose stored sch_code is null does not match here. A null sch_code argument
                // throws, which ends the scan through the catch below.
                if (sch_code.equals(dbSchCode)) {
                    // Each put copies one column under a key equal to its column name, so callers
                    // read the map with the table's own names. For example, a stored value of
                    // '92.5%' becomes '92.5'; replace removes every '%', not just a trailing one.
                    // If any of these reads throws, the puts already done stay in the map and the
                    // rest are skipped.
                    map.put("xiezysjcg3h_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xiezysjcg3h_bx"))).replace("%", ""));
                    map.put("xiezysjcg3h_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xiezysjcg3h_qs"))).replace("%", ""));
                    map.put("shuimsjxy10h_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuimsjxy10h_bx"))).replace("%", ""));
                    map.put("shuimsjxy10h_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuimsjxy10h_qs"))).replace("%", ""));
                    map.put("yuwkxngdtzw_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwkxngdtzw_bx"))).replace("%", ""));
                    map.put("yuwkxngdtzw_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwkxngdtzw_qs"))).replace("%", ""));
                    map.put("shuxxkngdtzw_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxkngdtzw_bx"))).replace("%", ""));
                    map.put("shuxxkngdtzw_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxkngdtzw_qs"))).replace("%", ""));
                    map.put("youzywzy_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("youzywzy_bx"))).replace("%", ""));
                    map.put("youzywzy_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("youzywzy_qs"))).replace("%", ""));
                    map.put("youzsxzy_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("youzsxzy_bx"))).replace("%", ""));
                    map.put("youzsxzy_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("youzsxzy_qs"))).replace("%", ""));
                    map.put("dulwczy_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("dulwczy_bx"))).replace("%", ""));
                    map.put("dulwczy_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("dulwczy_qs"))).replace("%", ""));
                    map.put("xueyjjqx_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyjjqx_bx"))).replace("%", ""));
                    map.put("xueyjjqx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyjjqx_qs"))).replace("%", ""));
                    map.put("xuesxzznxk_shux", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_shux"))).replace("%", ""));
                    map.put("xuesxzznxk_yuw", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_yuw"))).replace("%", ""));
                    map.put("xuesxzznxk_yingy", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_yingy"))).replace("%", ""));
                    map.put("xuesxzznxk_my", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_my"))).replace("%", ""));
                    map.put("yuwktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_bklymytz"))).replace("%", ""));
                    map.put("yuwktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_zyklhzytz"))).replace("%", ""));
                    map.put("yuwktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_jklyytz"))).replace("%", ""));
                    map.put("shuxktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_bklymytz"))).replace("%", ""));
                    map.put("shuxktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_zyklhzytz"))).replace("%", ""));
                    map.put("shuxktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_jklyytz"))).replace("%", ""));
                    map.put("yingyktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_bklymytz"))).replace("%", ""));
                    map.put("yingyktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_zyklhzytz"))).replace("%", ""));
                    map.put("yingyktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_jklyytz"))).replace("%", ""));
                    // Stopping at the first match means a later row with the same sch_code is
                    // never read.
                    break;
                }
            }
        } catch (Exception e) {
            // Errors are only printed, never rethrown, so the caller cannot tell a failed read
            // from a school with no row. Both yield a map missing some or all keys.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return map;
    }
}
