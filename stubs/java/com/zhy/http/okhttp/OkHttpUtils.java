// Small replacement for okhttputils (com.zhy.http.okhttp), written for this project:
// only get() as the callers use it; the real work is handed on to okhttp3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
