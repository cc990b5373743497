/*
 * Finds the xiaoxueP2 row whose sch_code equals the given code and copies its score columns into a
 * map keyed by the same column names. getData reads every row of the table, compares sch_code in
 * Java and stops at the first match. The percentage-style columns have "%" stripped, while the a-
 * to f-level columns keep their text as stored. The class has no fields, so each call is
 * independent and opens and closes its own cursor on the caller's database. Any Exception is
 * logged and swallowed, so the caller gets a map back that may be empty or only partly filled.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 小学表2
 */

public class XiaoP2Db {
    /**
     * The returned map is a new HashMap on each call and is never null. It is empty when no row
     * matches, when the table is empty, or when a failure happens before the first put, so callers
     * must treat a missing key as "no data" rather than expect every column. The database handle
     * is neither opened nor closed here and must stay open for the whole call.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        // The map is filled one column at a time, so an exception partway through the matched row
        // keeps the keys put so far. For example, a failure while reading qinggty_bx leaves
        // exactly the ten keys from yuwjc_bx to yiygj_qs.
        Map<String, String> map = new HashMap<>();
        // The cursor is declared outside the try so the finally block can reach it. It stays null
        // if query throws, which is why the close is guarded.
        Cursor cursor = null;
        try {
            // The table name is fixed here. The other getData methods in this package follow the
            // same scan-and-match pattern, each with its own table and columns.
            String table = "xiaoxueP2";

            // All the null arguments select every column of every row, with no WHERE, GROUP BY,
            // HAVING or ORDER BY. Filtering by school therefore happens in the loop below, and the
            // cost grows with the table size. Without ORDER BY, the row order, and so which of
            // several rows with the same code is reached first, is whatever SQLite returns.
            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            // On an empty result, moveToNext returns false at once, so the body never runs and the
            // empty map is returned.
            while (cursor.moveToNext()) {
                // getColumnIndex gives -1 when the named column is absent, and reading index -1
                // throws. For sch_code the catch then yields an empty map. On a later column it
                // yields a partial one.
                String schoolCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // The match is exact and case-sensitive, so "001" and "1" are different codes. A
                // row with a null sch_code does not match; a null argument throws and leaves the
                // map empty.
                if (sch_code.equals(schoolCode)) {
                    String yuwjc_bx = cursor.getString(cursor.getColumnIndex("yuwjc_bx"));
                    // Stripping "%" turns a stored "85.3%" into "85.3". Every occurrence is
                    // removed, not just a trailing one, and a value without "%" passes through
                    // unchanged. The value goes through StringTools.check first, and replace runs
                    // on whatever that returns.
                    map.put("yuwjc_bx", StringTools.check(yuwjc_bx).replace("%", ""));
                    String yuwjc_qs = cursor.getString(cursor.getColumnIndex("yuwjc_qs"));
                    map.put("yuwjc_qs", StringTools.check(yuwjc_qs).replace("%", ""));
                    String zonghyd_bx = cursor.getString(cursor.getColumnIndex("zonghyd_bx"));
                    map.put("zonghyd_bx", StringTools.check(zonghyd_bx).replace("%", ""));
                    String zonghyd_qs = cursor.getString(cursor.getColumnIndex("zonghyd_qs"));
                    map.put("zonghyd_qs", StringTools.check(zonghyd_qs).replace("%", ""));
                    String jiaojxz_bx = cursor.getString(cursor.getColumnIndex("jiaojxz_bx"));
                    map.put("jiaojxz_bx", StringTools.check(jiaojxz_bx).replace("%", ""));
                    String jiaojxz_qs = cursor.getString(cursor.getColumnIndex("jiaojxz_qs"));
                    map.put("jiaojxz_qs", StringTools.check(jiaojxz_qs).replace("%", ""));
                    String yuyjl_bx = cursor.getString(cursor.getColumnIndex("yuyjl_bx"));
                    map.put("yuyjl_bx", StringTools.check(yuyjl_bx).replace("%", ""));
                    String yuyjl_qs = cursor.getString(cursor.getColumnIndex("yuyjl_qs"));
                    map.put("yuyjl_qs", StringTools.check(yuyjl_qs).replace("%", ""));
                    String yiygj_bx = cursor.getString(cursor.getColumnIndex("yiygj_bx"));
                    map.put("yiygj_bx", StringTools.check(yiygj_bx).replace("%", ""));
                    String yiygj_qs = cursor.getString(cursor.getColumnIndex("yiygj_qs"));
                    map.put("yiygj_qs", StringTools.check(yiygj_qs).replace("%", ""));
                    //情感态度
                    String qinggty_bx = cursor.getString(cursor.getColumnIndex("qinggty_bx"));
                    // This follows the same _bx/_qs pair pattern as above. Each column name
                    // appears twice, in getColumnIndex and in put, and the two strings must stay
                    // identical or callers reading by column name will miss the key.
                    map.put("qinggty_bx", StringTools.check(qinggty_bx).replace("%", ""));
                    String qinggty_qs = cursor.getString(cursor.getColumnIndex("qinggty_qs"));
                    map.put("qinggty_qs", StringTools.check(qinggty_qs).replace("%", ""));
                    //思维发展
                    String siwfz_bx = cursor.getString(cursor.getColumnIndex("siwfz_bx"));
                    map.put("siwfz_bx", StringTools.check(siwfz_bx).replace("%", ""));
                    String siwfz_qs = cursor.getString(cursor.getColumnIndex("siwfz_qs"));
                    map.put("siwfz_qs", StringTools.check(siwfz_qs).replace("%", ""));

                    //语文A级
                    String yuwzfljfh_a_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_a_level_bx"));
                    // Level columns go through StringTools.check only, without the "%" removal. A
                    // stored "12%" stays "12%" in the map, while the measures above lose their
                    // sign, so callers reading both kinds must handle the difference.
                    map.put("yuwzfljfh_a_level_bx", StringTools.check(yuwzfljfh_a_level_bx));
                    String yuwzfljfh_a_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_a_level_qs"));
                    map.put("yuwzfljfh_a_level_qs", StringTools.check(yuwzfljfh_a_level_qs));
                    //语文B级
                    String yuwzfljfh_b_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_b_level_bx"));
                    // For each subject, the level columns are read in letter order a to f, bx
                    // before qs, which gives twelve keys per subject.
                    map.put("yuwzfljfh_b_level_bx", StringTools.check(yuwzfljfh_b_level_bx));
                    String yuwzfljfh_b_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_b_level_qs"));
                    map.put("yuwzfljfh_b_level_qs", StringTools.check(yuwzfljfh_b_level_qs));
                    //语文C级
                    String yuwzfljfh_c_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_c_level_bx"));
                    map.put("yuwzfljfh_c_level_bx", StringTools.check(yuwzfljfh_c_level_bx));
                    String yuwzfljfh_c_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_c_level_qs"));
                    map.put("yuwzfljfh_c_level_qs", StringTools.check(yuwzfljfh_c_level_qs));
                    //语文D级
                    String yuwzfljfh_d_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_d_level_bx"));
                    map.put("yuwzfljfh_d_level_bx", StringTools.check(yuwzfljfh_d_level_bx));
                    String yuwzfljfh_d_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_d_level_qs"));
                    map.put("yuwzfljfh_d_level_qs", StringTools.check(yuwzfljfh_d_level_qs));
                    //语文E级
                    String yuwzfljfh_e_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_e_level_bx"));
                    map.put("yuwzfljfh_e_level_bx", StringTools.check(yuwzfljfh_e_level_bx));
                    String yuwzfljfh_e_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_e_level_qs"));
                    map.put("yuwzfljfh_e_level_qs", StringTools.check(yuwzfljfh_e_level_qs));
                    //语文F级
                    String yuwzfljfh_f_level_bx = cursor.getString(cursor.getColumnIndex("yuwzfljfh_f_level_bx"));
                    map.put("yuwzfljfh_f_level_bx", StringTools.check(yuwzfljfh_f_level_bx));
                    String yuwzfljfh_f_level_qs = cursor.getString(cursor.getColumnIndex("yuwzfljfh_f_level_qs"));
                    map.put("yuwzfljfh_f_level_qs", StringTools.check(yuwzfljfh_f_level_qs));

                    //数学
                    String shuyds_bx = cursor.getString(cursor.getColumnIndex("shuyds_bx"));
                    // The math measures go back to the "%"-stripping rule, so a stored "76%"
                    // becomes "76".
                    map.put("shuyds_bx", StringTools.check(shuyds_bx).replace("%", ""));
                    String shuyds_qs = cursor.getString(cursor.getColumnIndex("shuyds_qs"));
                    map.put("shuyds_qs", StringTools.check(shuyds_qs).replace("%", ""));
                    String tuxyjh_bx = cursor.getString(cursor.getColumnIndex("tuxyjh_bx"));
                    map.put("tuxyjh_bx", StringTools.check(tuxyjh_bx).replace("%", ""));
                    String tuxyjh_qs = cursor.getString(cursor.getColumnIndex("tuxyjh_qs"));
                    map.put("tuxyjh_qs", StringTools.check(tuxyjh_qs).replace("%", ""));
                    //统计与概率
                    String tongjygl_bx = cursor.getString(cursor.getColumnIndex("tongjygl_bx"));
                    map.put("tongjygl_bx", StringTools.check(tongjygl_bx).replace("%", ""));
                    String tongjygl_qs = cursor.getString(cursor.getColumnIndex("tongjygl_qs"));
                    map.put("tongjygl_qs", StringTools.check(tongjygl_qs).replace("%", ""));
                    //数学A级
                    String shuxzfljfhxt_a_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_a_level_bx"));
                    // Like the Chinese-language level columns, the math levels keep any "%" they
                    // contain.
                    map.put("shuxzfljfhxt_a_level_bx", StringTools.check(shuxzfljfhxt_a_level_bx));
                    String shuxzfljfhxt_a_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_a_level_qs"));
                    map.put("shuxzfljfhxt_a_level_qs", StringTools.check(shuxzfljfhxt_a_level_qs));
                    //数学B级
                    String shuxzfljfhxt_b_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_b_level_bx"));
                    map.put("shuxzfljfhxt_b_level_bx", StringTools.check(shuxzfljfhxt_b_level_bx));
                    String shuxzfljfhxt_b_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_b_level_qs"));
                    map.put("shuxzfljfhxt_b_level_qs", StringTools.check(shuxzfljfhxt_b_level_qs));
                    //数学C级
                    String shuxzfljfhxt_c_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_c_level_bx"));
                    map.put("shuxzfljfhxt_c_level_bx", StringTools.check(shuxzfljfhxt_c_level_bx));
                    String shuxzfljfhxt_c_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_c_level_qs"));
                    map.put("shuxzfljfhxt_c_level_qs", StringTools.check(shuxzfljfhxt_c_level_qs));
                    //数学D级
                    String shuxzfljfhxt_d_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_d_level_bx"));
                    map.put("shuxzfljfhxt_d_level_bx", StringTools.check(shuxzfljfhxt_d_level_bx));
                    String shuxzfljfhxt_d_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_d_level_qs"));
                    map.put("shuxzfljfhxt_d_level_qs", StringTools.check(shuxzfljfhxt_d_level_qs));
                    //数学E级
                    String shuxzfljfhxt_e_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_e_level_bx"));
                    map.put("shuxzfljfhxt_e_level_bx", StringTools.check(shuxzfljfhxt_e_level_bx));
                    String shuxzfljfhxt_e_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_e_level_qs"));
                    map.put("shuxzfljfhxt_e_level_qs", StringTools.check(shuxzfljfhxt_e_level_qs));
                    //数学F级
                    String shuxzfljfhxt_f_level_bx = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_f_level_bx"));
                    map.put("shuxzfljfhxt_f_level_bx", StringTools.check(shuxzfljfhxt_f_level_bx));
                    String shuxzfljfhxt_f_level_qs = cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_f_level_qs"));
                    map.put("shuxzfljfhxt_f_level_qs", StringTools.check(shuxzfljfhxt_f_level_qs));

                    // The pairs from here to shislzs_qs have no heading comments but follow the
                    // same strip rule as the other measures.
                    String shengmsj_bx = cursor.getString(cursor.getColumnIndex("shengmsj_bx"));
                    map.put("shengmsj_bx", StringTools.check(shengmsj_bx).replace("%", ""));
                    String shengmsj_qs = cursor.getString(cursor.getColumnIndex("shengmsj_qs"));
                    map.put("shengmsj_qs", StringTools.check(shengmsj_qs).replace("%", ""));
                    //物质世界
                    String wuzsj_bx = cursor.getString(cursor.getColumnIndex("wuzsj_bx"));
                    map.put("wuzsj_bx", StringTools.check(wuzsj_bx).replace("%", ""));
                    String wuzsj_qs = cursor.getString(cursor.getColumnIndex("wuzsj_qs"));
                    map.put("wuzsj_qs", StringTools.check(wuzsj_qs).replace("%", ""));
                    //地球与宇宙
                    String diqyyz_bx = cursor.getString(cursor.getColumnIndex("diqyyz_bx"));
                    map.put("diqyyz_bx", StringTools.check(diqyyz_bx).replace("%", ""));
                    String diqyyz_qs = cursor.getString(cursor.getColumnIndex("diqyyz_qs"));
                    map.put("diqyyz_qs", StringTools.check(diqyyz_qs).replace("%", ""));
                    // Four more stripped pairs follow, ending with shislzs_qs. That makes 34
                    // stripped keys in the row before the science levels.
                    String jiazlzs_bx = cursor.getString(cursor.getColumnIndex("jiazlzs_bx"));
                    map.put("jiazlzs_bx", StringTools.check(jiazlzs_bx).replace("%", ""));
                    String jiazlzs_qs = cursor.getString(cursor.getColumnIndex("jiazlzs_qs"));
                    map.put("jiazlzs_qs", StringTools.check(jiazlzs_qs).replace("%", ""));
                    String gainlzs_bx = cursor.getString(cursor.getColumnIndex("gainlzs_bx"));
                    map.put("gainlzs_bx", StringTools.check(gainlzs_bx).replace("%", ""));
                    String gainlzs_qs = cursor.getString(cursor.getColumnIndex("gainlzs_qs"));
                    map.put("gainlzs_qs", StringTools.check(gainlzs_qs).replace("%", ""));
                    String fangflzs_bx = cursor.getString(cursor.getColumnIndex("fangflzs_bx"));
                    map.put("fangflzs_bx", StringTools.check(fangflzs_bx).replace("%", ""));
                    String fangflzs_qs = cursor.getString(cursor.getColumnIndex("fangflzs_qs"));
                    map.put("fangflzs_qs", StringTools.check(fangflzs_qs).replace("%", ""));
                    String shislzs_bx = cursor.getString(cursor.getColumnIndex("shislzs_bx"));
                    map.put("shislzs_bx", StringTools.check(shislzs_bx).replace("%", ""));
                    String shislzs_qs = cursor.getString(cursor.getColumnIndex("shislzs_qs"));
                    map.put("shislzs_qs", StringTools.check(shislzs_qs).replace("%", ""));

                    //科学
                    //科学A级
                    String kexzfljfhxt_a_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_a_level_bx"));
                    // The science levels use the same no-strip rule. They are the last twelve keys
                    // put, so a failure in this block still leaves the 58 keys read before it.
                    map.put("kexzfljfhxt_a_level_bx", StringTools.check(kexzfljfhxt_a_level_bx));
                    String kexzfljfhxt_a_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_a_level_qs"));
                    map.put("kexzfljfhxt_a_level_qs", StringTools.check(kexzfljfhxt_a_level_qs));
                    //科学B级
                    String kexzfljfhxt_b_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_b_level_bx"));
                    map.put("kexzfljfhxt_b_level_bx", StringTools.check(kexzfljfhxt_b_level_bx));
                    String kexzfljfhxt_b_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_b_level_qs"));
                    map.put("kexzfljfhxt_b_level_qs", StringTools.check(kexzfljfhxt_b_level_qs));
                    //科学C级
                    String kexzfljfhxt_c_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_c_level_bx"));
                    map.put("kexzfljfhxt_c_level_bx", StringTools.check(kexzfljfhxt_c_level_bx));
                    String kexzfljfhxt_c_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_c_level_qs"));
                    map.put("kexzfljfhxt_c_level_qs", StringTools.check(kexzfljfhxt_c_level_qs));
                    //科学D级
                    String kexzfljfhxt_d_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_d_level_bx"));
                    map.put("kexzfljfhxt_d_level_bx", StringTools.check(kexzfljfhxt_d_level_bx));
                    String kexzfljfhxt_d_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_d_level_qs"));
                    map.put("kexzfljfhxt_d_level_qs", StringTools.check(kexzfljfhxt_d_level_qs));
                    //科学E级
                    String kexzfljfhxt_e_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_e_level_bx"));
                    map.put("kexzfljfhxt_e_level_bx", StringTools.check(kexzfljfhxt_e_level_bx));
                    String kexzfljfhxt_e_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_e_level_qs"));
                    map.put("kexzfljfhxt_e_level_qs", StringTools.check(kexzfljfhxt_e_level_qs));
                    //科学F级
                    String kexzfljfhxt_f_level_bx = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_f_level_bx"));
                    map.put("kexzfljfhxt_f_level_bx", StringTools.check(kexzfljfhxt_f_level_bx));
                    String kexzfljfhxt_f_level_qs = cursor.getString(cursor.getColumnIndex("kexzfljfhxt_f_level_qs"));
                    // After this put, a complete match holds 70 keys: 34 with "%" stripped and 36
                    // level values as stored.
                    map.put("kexzfljfhxt_f_level_qs", StringTools.check(kexzfljfhxt_f_level_qs));
                    // 只取第一条匹配的记录
                    break;
                }

            }
            // The cursor is closed in the finally block below, after a match breaks the loop, after
            // the last row and after an error.
        } catch (Exception e) {
            // An exception from the query, a missing column or a null sch_code argument lands
            // here. It is logged under the tag "cyf" and printed, and the method returns the map
            // instead of rethrowing, so the caller cannot tell a failure from a school that has no
            // row.
            Log.e("cyf", "e : " + e.toString());
            e.printStackTrace();
        } finally {
            // This runs on every exit path: after a match breaks the loop, after the last row, and
            // after an exception. The null check covers a query that threw before the cursor was
            // assigned.
            if (cursor != null) cursor.close();
        }

        // This is the same map instance that was filled. Nothing else keeps a reference to it, so
        // the caller may modify it freely.
        return map;
    }
}
