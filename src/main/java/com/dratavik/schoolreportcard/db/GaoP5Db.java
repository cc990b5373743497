/*
 * Looks up one school's row in the gaozhongP5 table by its sch_code and returns that row's values
 * as a map keyed by column name. Rows are read through a cursor in table order. The first match
 * has its listed columns copied, each value passed through StringTools.check and stripped of '%'
 * characters, and the scan stops there. The caller gets an empty map when no row matches.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class GaoP5Db {
	public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code){
		Map<String, String> m = new HashMap<String, String>();
		Cursor c = null;
		try{
			String table = "gaozhongP5";
			// All selection arguments are null, so the cursor covers every row and column; the
			// filtering happens in the Java loop below rather than in SQL.
			c = sqliteDB.query(table, null, null, null, null, null, null);
			while(c.moveToNext()){
				// Because equals is called on sch_code, a null code throws NullPointerException,
				// which the catch turns into an empty result.
				if(sch_code.equals(c.getString(c.getColumnIndex("sch_code")))){
					// Each '%' is removed, so a stored value such as 85.5% is returned as 85.5; in
					// this method every map key is the same as the column it reads.
					m.put("xiezysjcg4h_bx", StringTools.check(c.getString(c.getColumnIndex("xiezysjcg4h_bx"))).replace("%", ""));
					m.put("xiezysjcg4h_qs", StringTools.check(c.getString(c.getColumnIndex("xiezysjcg4h_qs"))).replace("%", ""));
					
					m.put("shuimsjxy8h_bx", StringTools.check(c.getString(c.getColumnIndex("shuimsjxy8h_bx"))).replace("%", ""));
					m.put("shuimsjxy8h_qs", StringTools.check(c.getString(c.getColumnIndex("shuimsjxy8h_qs"))).replace("%", ""));
					
					m.put("yuwxkngdtzw_bx", StringTools.check(c.getString(c.getColumnIndex("yuwxkngdtzw_bx"))).replace("%", ""));
					m.put("yuwxkngdtzw_qs", StringTools.check(c.getString(c.getColumnIndex("yuwxkngdtzw_qs"))).replace("%", ""));
					
					m.put("shuxkxngdtzw_bx", StringTools.check(c.getString(c.getColumnIndex("shuxkxngdtzw_bx"))).replace("%", ""));
					m.put("shuxkxngdtzw_qs", StringTools.check(c.getString(c.getColumnIndex("shuxkxngdtzw_qs"))).replace("%", ""));
					
					m.put("youzywzy_bx", StringTools.check(c.getString(c.getColumnIndex("youzywzy_bx"))).replace("%", ""));
					m.put("youzywzy_qs", StringTools.check(c.getString(c.getColumnIndex("youzywzy_qs"))).replace("%", ""));
					
					m.put("youzsxzy_bx", StringTools.check(c.getString(c.getColumnIndex("youzsxzy_bx"))).replace("%", ""));
					m.put("youzsxzy_qs", StringTools.check(c.getString(c.getColumnIndex("youzsxzy_qs"))).replace("%", ""));
					
					m.put("dulwczy_bx", StringTools.check(c.getString(c.getColumnIndex("dulwczy_bx"))).replace("%", ""));
					m.put("dulwczy_qs", StringTools.check(c.getString(c.getColumnIndex("dulwczy_qs"))).replace("%", ""));
					
					m.put("xueyjjqx_bx", StringTools.check(c.getString(c.getColumnIndex("xueyjjqx_bx"))).replace("%", ""));
					m.put("xueyjjqx_qs", StringTools.check(c.getString(c.getColumnIndex("xueyjjqx_qs"))).replace("%", ""));
					
					// Unlike the pairs above, this group has four columns with different suffixes,
					// each copied the same way.
					m.put("xuesxzznxk_shux", StringTools.check(c.getString(c.getColumnIndex("xuesxzznxk_shux"))).replace("%", ""));
					m.put("xuesxzznxk_yuw", StringTools.check(c.getString(c.getColumnIndex("xuesxzznxk_yuw"))).replace("%", ""));
					m.put("xuesxzznxk_yingy", StringTools.check(c.getString(c.getColumnIndex("xuesxzznxk_yingy"))).replace("%", ""));
					m.put("xuesxzznxk_wuldil", StringTools.check(c.getString(c.getColumnIndex("xuesxzznxk_wuldil"))).replace("%", ""));
					
					m.put("yuwktty_bklymytz", StringTools.check(c.getString(c.getColumnIndex("yuwktty_bklymytz"))).replace("%", ""));
					m.put("yuwktty_zyklhzytz", StringTools.check(c.getString(c.getColumnIndex("yuwktty_zyklhzytz"))).replace("%", ""));
					m.put("yuwktty_jklyytz", StringTools.check(c.getString(c.getColumnIndex("yuwktty_jklyytz"))).replace("%", ""));
					
					m.put("shuxktty_bklymytz", StringTools.check(c.getString(c.getColumnIndex("shuxktty_bklymytz"))).replace("%", ""));
					m.put("shuxktty_zyklhzytz", StringTools.check(c.getString(c.getColumnIndex("shuxktty_zyklhzytz"))).replace("%", ""));
					m.put("shuxktty_jklyytz", StringTools.check(c.getString(c.getColumnIndex("shuxktty_jklyytz"))).replace("%", ""));
					
					m.put("yingyktty_bklymytz", StringTools.check(c.getString(c.getColumnIndex("yingyktty_bklymytz"))).replace("%", ""));
					m.put("yingyktty_zyklhzytz", StringTools.check(c.getString(c.getColumnIndex("yingyktty_zyklhzytz"))).replace("%", ""));
					m.put("yingyktty_jklyytz", StringTools.check(c.getString(c.getColumnIndex("yingyktty_jklyytz"))).replace("%", ""));
					// Only the first matching row is used; any later row with the same sch_code is
					// ignored.
					break;
				}
			}
		}catch(Exception e){
			// Failures are printed, not rethrown, so the method still returns whatever keys were
			// put before the exception.
			e.printStackTrace();
		}finally{
			// The cursor is closed on every path; it is still null if the query itself threw.
			if (c != null) c.close();
		}
		return m;
	}
}
