/*
 * Returns the xiaoxueP1 row for one school as a map from column name to value, using the first row
 * whose sch_code equals the argument. Nine column pairs ending in _bx and _qs are copied, each
 * value passed through StringTools.check with every '%' removed. If there is no match, the code is
 * null, or an exception is caught, the map comes back empty or only partly filled.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class XiaoP1Db {
	public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code){
		Map<String, String> m = new HashMap<String, String>();
		Cursor c = null;
		try{
			String table = "xiaoxueP1";
			// The query has no selection, so matching is a linear scan over every row in Java.
			c = sqliteDB.query(table, null, null, null, null, null, null);
			while(c.moveToNext()){
				if(sch_code.equals(c.getString(c.getColumnIndex("sch_code")))){
					// For example, a stored 92.3% is put as 92.3, leaving the number as text for
					// callers to parse or show.
					m.put("wenmlm_bx", StringTools.check(c.getString(c.getColumnIndex("wenmlm_bx"))).replace("%", ""));
					m.put("wenmlm_qs", StringTools.check(c.getString(c.getColumnIndex("wenmlm_qs"))).replace("%", ""));
					
					m.put("reald_bx", StringTools.check(c.getString(c.getColumnIndex("reald_bx"))).replace("%", ""));
					m.put("reald_qs", StringTools.check(c.getString(c.getColumnIndex("reald_qs"))).replace("%", ""));
					
					m.put("aihhj_bx", StringTools.check(c.getString(c.getColumnIndex("aihhj_bx"))).replace("%", ""));
					m.put("aihhj_qs", StringTools.check(c.getString(c.getColumnIndex("aihhj_qs"))).replace("%", ""));
					
					m.put("chengssx_bx", StringTools.check(c.getString(c.getColumnIndex("chengssx_bx"))).replace("%", ""));
					m.put("chengssx_qs", StringTools.check(c.getString(c.getColumnIndex("chengssx_qs"))).replace("%", ""));
					
					m.put("zunztr_bx",StringTools.check( c.getString(c.getColumnIndex("zunztr_bx"))).replace("%", ""));
					m.put("zunztr_qs", StringTools.check(c.getString(c.getColumnIndex("zunztr_qs"))).replace("%", ""));
					
					m.put("zizzx_bx", StringTools.check(c.getString(c.getColumnIndex("zizzx_bx"))).replace("%", ""));
					m.put("zizzx_qs", StringTools.check(c.getString(c.getColumnIndex("zizzx_qs"))).replace("%", ""));
					
					m.put("aigqg_bx", StringTools.check(c.getString(c.getColumnIndex("aigqg_bx"))).replace("%", ""));
					m.put("aigqg_qs", StringTools.check(c.getString(c.getColumnIndex("aigqg_qs"))).replace("%", ""));
					
					m.put("minzrt_bx", StringTools.check(c.getString(c.getColumnIndex("minzrt_bx"))).replace("%", ""));
					m.put("minzrt_qs", StringTools.check(c.getString(c.getColumnIndex("minzrt_qs"))).replace("%", ""));
					
					m.put("renslx_bx", StringTools.check(c.getString(c.getColumnIndex("renslx_bx"))).replace("%", ""));
					m.put("renslx_qs", StringTools.check(c.getString(c.getColumnIndex("renslx_qs"))).replace("%", ""));
					// Later rows with the same sch_code are never read.
					break;
				}
			}
		}catch(Exception e){
			// The stack trace is the only sign of failure; the method still returns normally.
			e.printStackTrace();
		}finally{
			// Closing in finally releases the cursor whether the scan matched, missed or threw.
			if (c != null) c.close();
		}
		return m;
	}
}
