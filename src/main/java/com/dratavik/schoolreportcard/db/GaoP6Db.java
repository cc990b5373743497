/*
 * Fetches the gaozhongP6 row whose sch_code equals the given code and returns its columns as a
 * name-to-string map, with '%' removed from each value after StringTools.check. The whole table is
 * scanned in Java and the first matching row wins. An empty map means either no match or an early
 * failure.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class GaoP6Db {
	public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code){
		Map<String, String> m = new HashMap<String, String>();
		Cursor c = null;
		try{
			String table = "gaozhongP6";
			// No selection is passed, so every row comes back and the loop does the matching.
			c = sqliteDB.query(table, null, null, null, null, null, null);
			while(c.moveToNext()){
				if(sch_code.equals(c.getString(c.getColumnIndex("sch_code")))){
					// A value like 40% becomes 40; keys repeat the column names, in pairs ending
					// _bx and _qs.
					m.put("pindfzsp_bx", StringTools.check(c.getString(c.getColumnIndex("pindfzsp_bx"))).replace("%", ""));
					m.put("pindfzsp_qs", StringTools.check(c.getString(c.getColumnIndex("pindfzsp_qs"))).replace("%", ""));
					
					m.put("xueyfzsp_bx", StringTools.check(c.getString(c.getColumnIndex("xueyfzsp_bx"))).replace("%", ""));
					m.put("xueyfzsp_qs", StringTools.check(c.getString(c.getColumnIndex("xueyfzsp_qs"))).replace("%", ""));
					
					m.put("shenxfzsp_bx", StringTools.check(c.getString(c.getColumnIndex("shenxfzsp_bx"))).replace("%", ""));
					m.put("shenxfzsp_qs", StringTools.check(c.getString(c.getColumnIndex("shenxfzsp_qs"))).replace("%", ""));
					
					m.put("xingqtcyc_bx",StringTools.check( c.getString(c.getColumnIndex("xingqtcyc_bx"))).replace("%", ""));
					m.put("xingqtcyc_qs", StringTools.check(c.getString(c.getColumnIndex("xingqtcyc_qs"))).replace("%", ""));
					
					m.put("xueyfdsp_bx", StringTools.check(c.getString(c.getColumnIndex("xueyfdsp_bx"))).replace("%", ""));
					m.put("xueyfdsp_qs", StringTools.check(c.getString(c.getColumnIndex("xueyfdsp_qs"))).replace("%", ""));
					
					// The _bx and _qs keys of this pair have different stems, so lookups must use
					// each name exactly as written.
					m.put("bucxs_bx", StringTools.check(c.getString(c.getColumnIndex("bucxs_bx"))).replace("%", ""));
					m.put("bcxs_qs", StringTools.check(c.getString(c.getColumnIndex("bcxs_qs"))).replace("%", ""));
					
					m.put("chengjylccb_bx", StringTools.check(c.getString(c.getColumnIndex("chengjylccb_bx"))).replace("%", ""));
					m.put("chengjylccb_qs", StringTools.check(c.getString(c.getColumnIndex("chengjylccb_qs"))).replace("%", ""));
					
					m.put("feizlys_bx", StringTools.check(c.getString(c.getColumnIndex("feizlys_bx"))).replace("%", ""));
					m.put("feizlys_qs", StringTools.check(c.getString(c.getColumnIndex("feizlys_qs"))).replace("%", ""));
					
					m.put("xueyjnxs_bx", StringTools.check(c.getString(c.getColumnIndex("xueyjnxs_bx"))).replace("%", ""));
					m.put("xueyjnxs_qs", StringTools.check(c.getString(c.getColumnIndex("xueyjnxs_qs"))).replace("%", ""));
					// The scan stops after the first match, so duplicate sch_code rows after it
					// are never read.
					break;
				}
			}
		}catch(Exception e){
			// Exceptions are only logged, so the caller cannot tell a failure from a missing
			// school.
			e.printStackTrace();
		}finally{
			if (c != null) c.close();
		}
		return m;
	}
}
