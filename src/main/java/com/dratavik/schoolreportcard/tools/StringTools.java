package com.dratavik.schoolreportcard.tools;

public class StringTools {
    /**
     * 将可能为空的成绩转换为0再显示
     * @param string 原成绩
     * @return 检查后的成绩
     */
    public static String check(String string){
        // Only null becomes "0"; empty or blank strings pass through unchanged.
        if (string == null)return "0";
        return string;
    }
}
