/*
 * Looks up one school's row in the zhongxue2016P6 table of an SQLite database that is already
 * open, and returns its figures as a map of strings. The static method queries the whole table and
 * walks it row by row, comparing the sch_code column with the requested code. It copies the
 * columns of the first matching row into the map, with each column's name as its key. Each value
 * goes through StringTools.check and has every percent sign stripped. The map is empty when no row
 * matches, so callers can test its size first; the cursor is closed before returning, while the
 * database stays with the caller.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 中学数据库 获取查询对应学校信息的dao类
 */

public class ZhongP5Db {
    /**
     * Returns a new HashMap on every call. sch_code must be non-null: a null code makes the equals
     * call below throw on the first row, and that exception is caught, so an empty map comes back.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            String table = "zhongxue2016P6";
            // No selection is passed, so every row is read and the match is made in Java; the cost
            // grows with the size of the table, not with the result.
            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("sch_code"));
                // The requested code is on the left of equals, so a row whose sch_code is null
                // simply fails to match instead of throwing.
                if (sch_code.equals(code)) {
                    // Each value is stored under its own column name, and replace removes every
                    // percent sign. A text such as 85.3% therefore reaches the map as 85.3, which
                    // can be parsed as a number.
                    map.put("xiezysjcg3h_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xiezysjcg3h_bx"))).replace("%", ""));
                    map.put("xiezysjcg3h_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xiezysjcg3h_qs"))).replace("%", ""));

                    map.put("shuimsjxy9h_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuimsjxy9h_bx"))).replace("%", ""));
                    map.put("shuimsjxy9h_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuimsjxy9h_qs"))).replace("%", ""));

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

                    // These four xuesxzznxk columns are read singly, not in _bx/_qs pairs like the
                    // columns above.
                    map.put("xuesxzznxk_shux", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_shux"))).replace("%", ""));

                    map.put("xuesxzznxk_yuw", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_yuw"))).replace("%", ""));

                    map.put("xuesxzznxk_yingy", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_yingy"))).replace("%", ""));

                    map.put("xuesxzznxk_wul", StringTools.check(cursor.getString(cursor.getColumnIndex("xuesxzznxk_wul"))).replace("%", ""));

                    map.put("yuwktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_bklymytz"))).replace("%", ""));
                    map.put("yuwktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_zyklhzytz"))).replace("%", ""));
                    map.put("yuwktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yuwktty_jklyytz"))).replace("%", ""));

                    map.put("shuxktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_bklymytz"))).replace("%", ""));
                    map.put("shuxktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_zyklhzytz"))).replace("%", ""));
                    map.put("shuxktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxktty_jklyytz"))).replace("%", ""));

                    map.put("yingyktty_bklymytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_bklymytz"))).replace("%", ""));
                    map.put("yingyktty_zyklhzytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_zyklhzytz"))).replace("%", ""));
                    map.put("yingyktty_jklyytz", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyktty_jklyytz"))).replace("%", ""));

                    // Stops at the first match, so when several rows share a code only the first
                    // one the cursor yields is used.
                    break;
                }
            }
        } catch (Exception e) {
            // The exception is only printed. Keys put before the failure stay in the returned map,
            // so a partly filled map can come back.
            e.printStackTrace();
        } finally {
            // Runs on both the success path and the failure path; cursor is still null only if the
            // query call itself threw.
            if (cursor != null) cursor.close();
        }
        return map;
    }


}
