/*
 * Returns one school's row from the zhongxue2016P5 table as a map from column name to text, with
 * every '%' stripped from each of its twelve values. getData scans all rows, copies from the first
 * row whose sch_code equals the argument, and stops there. No match gives an empty map, and the
 * cursor is closed whatever happens.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class ZhongP4_2Db {
	
	/**
	 * The database must already be open, and this method leaves it open.
	 */
	public static Map<String, String> getData(SQLiteDatabase mSQLiteDB, String sch_code){
		Map<String, String> p4_2map = new HashMap<String,String>();
		Cursor cursor = null;
		try {
			// Callers reach the zhongxue2016P5 table through this class, so the columns of that
			// table are read here.
			String table = "zhongxue2016P5";
			
			String[] columns = null;   
            String selection = null ;
            String[] selectionArgs = null;
			String groupBy = null ;
			String having = null;
			String orderBy = null ;

            cursor = mSQLiteDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
            	// Only the first matching row is copied. A null sch_code throws a
            	// NullPointerException that the catch turns into an empty map.
            	if(sch_code.equals(cursor.getString(cursor.getColumnIndex("sch_code")))){
            		// Each key is the column name it reads, and its value has every '%' removed
            		// after StringTools.check.
            		p4_2map.put("yundyjkfz_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfz_bx"))).replace("%", ""));
            		p4_2map.put("yundyjkfz_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfz_qs"))).replace("%", ""));
            		p4_2map.put("shenghywsxg_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shenghywsxg_bx"))).replace("%", ""));
            		p4_2map.put("shenghywsxg_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shenghywsxg_qs"))).replace("%", ""));
            		p4_2map.put("xiaontyhd_5", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaontyhd_5"))).replace("%", ""));
            		p4_2map.put("xiaontyhd_34", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaontyhd_34"))).replace("%", ""));
            		p4_2map.put("xiaontyhd_12", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaontyhd_12"))).replace("%", ""));
            		p4_2map.put("xiaontyhd_0", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaontyhd_0"))).replace("%", ""));
            		p4_2map.put("xiaowtyhd_5", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowtyhd_5"))).replace("%", ""));
            		p4_2map.put("xiaowtyhd_34", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowtyhd_34"))).replace("%", ""));
            		p4_2map.put("xiaowtyhd_12", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowtyhd_12"))).replace("%", ""));
            		p4_2map.put("xiaowtyhd_0", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowtyhd_0"))).replace("%", ""));
            		break;
            	}
            }
		} catch (Exception e) {
			// The exception is printed and swallowed, so a failure partway through leaves only the
			// keys put before it.
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return p4_2map;
	}
}
