/*
 * Reads the zhongxue2016P4 table for one school and returns 26 of its columns as a map from column
 * name to text. getData queries all rows, advances until the sch_code column equals the argument,
 * and copies each column through StringTools.check with every '%' removed. It breaks at that first
 * match. No matching row gives an empty map, an exception is printed and ends the copy early, and
 * the cursor is closed in finally either way.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class ZhongP4Db {
	
	/**
	 * The database handle must be open and stays open. Only the cursor created here is released.
	 */
	public static Map<String, String> getData(SQLiteDatabase mSQLiteDB, String sch_code){
		Map<String, String> p4map = new HashMap<String,String>();
		Cursor cursor = null;
		try {
			String table = "zhongxue2016P4";
			
			// With every argument null, the query returns all columns of all rows, so the whole
			// table is scanned and the school is picked in the loop.
			String[] columns = null;   
            String selection = null ;
            String[] selectionArgs = null;
			String groupBy = null ;
			String having = null;
			String orderBy = null ;

            cursor = mSQLiteDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
            	// A NULL sch_code cell compares unequal and is skipped. A null argument instead
            	// throws here and ends the scan through the catch.
            	if(sch_code.equals(cursor.getString(cursor.getColumnIndex("sch_code")))){
            		// Keys equal their column names, including the numeric suffixes. The map keeps
            		// no order among them, since HashMap iteration order is unspecified.
            		p4map.put("xiaowzyzhdcs_3", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_3"))).replace("%", ""));
            		p4map.put("xiaowzyzhdcs_2", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_2"))).replace("%", ""));
            		p4map.put("xiaowzyzhdcs_1", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_1"))).replace("%", ""));
            		p4map.put("xiaowzyzhdcs_0", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowzyzhdcs_0"))).replace("%", ""));
            		p4map.put("xiaowshsjhd_3", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowshsjhd_3"))).replace("%", ""));
            		p4map.put("xiaowshsjhd_2", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowshsjhd_2"))).replace("%", ""));
            		p4map.put("xiaowshsjhd_1", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowshsjhd_1"))).replace("%", ""));
            		p4map.put("xiaowshsjhd_0", StringTools.check(cursor.getString(cursor.getColumnIndex("xiaowshsjhd_0"))).replace("%", ""));
            		// String.replace removes every '%', not just a trailing one, so checked text
            		// "30%" becomes "30".
            		p4map.put("kewwyhd_5", StringTools.check(cursor.getString(cursor.getColumnIndex("kewwyhd_5"))).replace("%", ""));
            		p4map.put("kewwyhd_34", StringTools.check(cursor.getString(cursor.getColumnIndex("kewwyhd_34"))).replace("%", ""));
            		p4map.put("kewwyhd_12", StringTools.check(cursor.getString(cursor.getColumnIndex("kewwyhd_12"))).replace("%", ""));
            		p4map.put("kewwyhd_0", StringTools.check(cursor.getString(cursor.getColumnIndex("kewwyhd_0"))).replace("%", ""));
            		p4map.put("xuexsthxqxzhd_2", StringTools.check(cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_2"))).replace("%", ""));
            		p4map.put("xuexsthxqxzhd_12", StringTools.check(cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_12"))).replace("%", ""));
            		p4map.put("xuexsthxqxzhd_1", StringTools.check(cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_1"))).replace("%", ""));
            		p4map.put("xuexsthxqxzhd_0", StringTools.check(cursor.getString(cursor.getColumnIndex("xuexsthxqxzhd_0"))).replace("%", ""));
            		p4map.put("keyshdffx_12", StringTools.check(cursor.getString(cursor.getColumnIndex("keyshdffx_12"))).replace("%", ""));
            		p4map.put("keyshdffx_34", StringTools.check(cursor.getString(cursor.getColumnIndex("keyshdffx_34"))).replace("%", ""));
            		p4map.put("keyshdffx_56", StringTools.check(cursor.getString(cursor.getColumnIndex("keyshdffx_56"))).replace("%", ""));
            		p4map.put("keyshdffx_6", StringTools.check(cursor.getString(cursor.getColumnIndex("keyshdffx_6"))).replace("%", ""));
            		p4map.put("shenmqq_nh", StringTools.check(cursor.getString(cursor.getColumnIndex("shenmqq_nh"))).replace("%", ""));
            		p4map.put("shenmqq_br", StringTools.check(cursor.getString(cursor.getColumnIndex("shenmqq_br"))).replace("%", ""));
            		p4map.put("yissy_tgcgbd", StringTools.check(cursor.getString(cursor.getColumnIndex("yissy_tgcgbd"))).replace("%", ""));
            		p4map.put("yissy_tghhbd", StringTools.check(cursor.getString(cursor.getColumnIndex("yissy_tghhbd"))).replace("%", ""));
            		p4map.put("yissy_tgxzbd", StringTools.check(cursor.getString(cursor.getColumnIndex("yissy_tgxzbd"))).replace("%", ""));
            		p4map.put("yissy_bscbd", StringTools.check(cursor.getString(cursor.getColumnIndex("yissy_bscbd"))).replace("%", ""));
            		// The first match wins, so duplicates later in the table are never read.
            		break;
            	}
            }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The null check covers a query that failed before the cursor was assigned.
			if (cursor != null) cursor.close();
		}
		return p4map;
	}
}
