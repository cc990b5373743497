/*
 * Returns the first xiaoxueP4 row matching a school code as a map of 26 column names to values
 * with "%" removed. getData reads the whole table through one cursor, compares sch_code on each
 * row, and stops after copying the first match. Most keys end in numeric suffixes rather than
 * _bx/_qs pairs, so callers must use these exact key strings. Exceptions are printed, and the map
 * is returned as it stands.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 小学表4
 */

public class XiaoP4Db {
    /**
     * 获取表格中的数据
     *
     * @param sqliteDB
     * @param sch_code
     * @return
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        // The result is never null. It is empty when no row matches, when the table is empty, or
        // when a failure happens before the first put.
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            String table = "xiaoxueP4";

            // Passing only the table name returns all columns of all rows in SQLite's order. When
            // several rows share a code, the one reached first wins.
            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String schoolCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // The comparison is exact. A row with a null code does not match; a null argument
                // throws and leaves the map empty.
                if (sch_code.equals(schoolCode)) {

                    // Each group of four is read from the highest suffix down (3, 2, 1, 0). Read
                    // order only matters on failure, because it decides which keys a partial map
                    // holds. For example, a missing xiaowzyzhdcs_1 column leaves only the _3 and
                    // _2 keys of this group.
                    String xiaowzyzhdcs_3 = cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_3"));
                    map.put("xiaowzyzhdcs_3", StringTools.check(xiaowzyzhdcs_3).replace("%", ""));
                    String xiaowzyzhdcs_2 = cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_2"));
                    map.put("xiaowzyzhdcs_2", StringTools.check(xiaowzyzhdcs_2).replace("%", ""));
                    String xiaowzyzhdcs_1 = cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_1"));
                    map.put("xiaowzyzhdcs_1", StringTools.check(xiaowzyzhdcs_1).replace("%", ""));
                    String xiaowzyzhdcs_0 = cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_0"));
                    map.put("xiaowzyzhdcs_0", StringTools.check(xiaowzyzhdcs_0).replace("%", ""));
                    String xiaowshsjhd_3 = cursor.getString(cursor.getColumnIndex("xiaowshsjhd_3"));
                    map.put("xiaowshsjhd_3", StringTools.check(xiaowshsjhd_3).replace("%", ""));
                    String xiaowshsjhd_2 = cursor.getString(cursor.getColumnIndex("xiaowshsjhd_2"));
                    map.put("xiaowshsjhd_2", StringTools.check(xiaowshsjhd_2).replace("%", ""));
                    String xiaowshsjhd_1 = cursor.getString(cursor.getColumnIndex("xiaowshsjhd_1"));
                    map.put("xiaowshsjhd_1", StringTools.check(xiaowshsjhd_1).replace("%", ""));
                    String xiaowshsjhd_0 = cursor.getString(cursor.getColumnIndex("xiaowshsjhd_0"));
                    map.put("xiaowshsjhd_0", StringTools.check(xiaowshsjhd_0).replace("%", ""));
                    // The suffixes here are 5, 34, 12 and 0, and each forms a single column name.
                    // "kewwyhd_34" is one key, not two.
                    String kewwyhd_5 = cursor.getString(cursor.getColumnIndex("kewwyhd_5"));
                    map.put("kewwyhd_5", StringTools.check(kewwyhd_5).replace("%", ""));
                    String kewwyhd_34 = cursor.getString(cursor.getColumnIndex("kewwyhd_34"));
                    map.put("kewwyhd_34", StringTools.check(kewwyhd_34).replace("%", ""));
                    String kewwyhd_12 = cursor.getString(cursor.getColumnIndex("kewwyhd_12"));
                    map.put("kewwyhd_12", StringTools.check(kewwyhd_12).replace("%", ""));
                    String kewwyhd_0 = cursor.getString(cursor.getColumnIndex("kewwyhd_0"));
                    map.put("kewwyhd_0", StringTools.check(kewwyhd_0).replace("%", ""));
                    // As elsewhere, the column name appears twice, in getColumnIndex and in put.
                    // The two must stay identical or the map key will not match what callers read.
                    String xuexsthxqxzhd_2 = cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_2"));
                    map.put("xuexsthxqxzhd_2", StringTools.check(xuexsthxqxzhd_2).replace("%", ""));
                    String xuexsthxqxzhd_12 = cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_12"));
                    map.put("xuexsthxqxzhd_12", StringTools.check(xuexsthxqxzhd_12).replace("%", ""));
                    String xuexsthxqxzhd_1 = cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_1"));
                    map.put("xuexsthxqxzhd_1", StringTools.check(xuexsthxqxzhd_1).replace("%", ""));
                    String xuexsthxqxzhd_0 = cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_0"));
                    map.put("xuexsthxqxzhd_0", StringTools.check(xuexsthxqxzhd_0).replace("%", ""));
                    // This group is read in the order 12, 34, 56, 6. As above, the order affects
                    // only which keys survive a failure partway through the row.
                    String keyshdffx_12 = cursor.getString(cursor.getColumnIndex("keyshdffx_12"));
                    map.put("keyshdffx_12", StringTools.check(keyshdffx_12).replace("%", ""));
                    String keyshdffx_34 = cursor.getString(cursor.getColumnIndex("keyshdffx_34"));
                    map.put("keyshdffx_34", StringTools.check(keyshdffx_34).replace("%", ""));
                    String keyshdffx_56 = cursor.getString(cursor.getColumnIndex("keyshdffx_56"));
                    map.put("keyshdffx_56", StringTools.check(keyshdffx_56).replace("%", ""));
                    String keyshdffx_6 = cursor.getString(cursor.getColumnIndex("keyshdffx_6"));
                    map.put("keyshdffx_6", StringTools.check(keyshdffx_6).replace("%", ""));

                    // This is a two-column group, followed by a four-column group. Both are
                    // stripped of "%" like the rest.
                    String shenmqq_nh = cursor.getString(cursor.getColumnIndex("shenmqq_nh"));
                    map.put("shenmqq_nh", StringTools.check(shenmqq_nh).replace("%", ""));
                    String shenmqq_br = cursor.getString(cursor.getColumnIndex("shenmqq_br"));
                    map.put("shenmqq_br", StringTools.check(shenmqq_br).replace("%", ""));

                    // All 26 values pass through the same rule, so "7.5%" becomes "7.5". A value
                    // with no "%" is unchanged.
                    String yissy_tgcgbd = cursor.getString(cursor.getColumnIndex("yissy_tgcgbd"));
                    map.put("yissy_tgcgbd", StringTools.check(yissy_tgcgbd).replace("%", ""));
                    String yissy_tghhbd = cursor.getString(cursor.getColumnIndex("yissy_tghhbd"));
                    map.put("yissy_tghhbd", StringTools.check(yissy_tghhbd).replace("%", ""));
                    String yissy_tgxzbd = cursor.getString(cursor.getColumnIndex("yissy_tgxzbd"));
                    map.put("yissy_tgxzbd", StringTools.check(yissy_tgxzbd).replace("%", ""));
                    String yissy_bscbd = cursor.getString(cursor.getColumnIndex("yissy_bscbd"));
                    map.put("yissy_bscbd", StringTools.check(yissy_bscbd).replace("%", ""));

                    // 只取第一条匹配的记录
                    break;
                }
            }
        } catch (Exception e) {
            // This catches everything derived from Exception, including a null sch_code and a
            // missing column. It only prints the trace, without logging under a tag.
            e.printStackTrace();
        } finally {
            // The cursor is closed after a break, after the last row and after an exception. The
            // guard covers a query that threw before assignment.
            if (cursor != null) cursor.close();
        }

        // A complete match returns all 26 keys. Anything less means no row matched or a read
        // failed partway.
        return map;
    }
}
