/*
 * Base for fragments, offering a shared loading dialog and a filler for a suggestion text view.
 * setJYdata first looks for text already held in the host main activity's Ps array for the given
 * item. Only when none is found does it fetch the text from the server, using the stored school
 * code, and write the returned lines into the view's tv_msg.
 */
package com.dratavik.schoolreportcard.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.dratavik.schoolreportcard.tools.SPTools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment {
    private ProgressDialog progressDialog;

    public void showDialog() {
        // The dialog is created lazily on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // Creating the dialog here only lets the isShowing check run. A dialog that was never
        // shown is not showing, so nothing gets dismissed.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setJYdata(final View mView, String scheType, final String epName) {
        // epName is expected as "P" followed by a number, so "P3" gives i = 2. Text without a
        // number there throws NumberFormatException.
        int i = Integer.valueOf(epName.replace("P", "")) - 1;
        // The exact class is compared, so a subclass of the three main activities falls through to
        // the network request.
        if (getActivity().getClass() == MainActivity1.class) {
            if(((MainActivity1) getActivity()).Ps[i] != null && !((MainActivity1) getActivity()).Ps[i].equals("")) {
                ( (TextView) mView.findViewById(R.id.tv_msg)).setText(((MainActivity1) getActivity()).Ps[i]);
                return;
            }
        } else if(getActivity().getClass() == MainActivity2.class) {
            if(((MainActivity2) getActivity()).Ps[i] != null && !((MainActivity2) getActivity()).Ps[i].equals("")) {
                ( (TextView) mView.findViewById(R.id.tv_msg)).setText(((MainActivity2) getActivity()).Ps[i]);

                return;
            }
        } else if(getActivity().getClass() == MainActivity3.class) {
            if(((MainActivity3) getActivity()).Ps[i] != null && !((MainActivity3) getActivity()).Ps[i].equals("")) {
                ( (TextView) mView.findViewById(R.id.tv_msg)).setText(((MainActivity3) getActivity()).Ps[i]);
                return;
            }
        }
        // The school code is the value the selection screen stored under "code", or an empty
        // string if none is stored.
        RequestCall requestCall = OkHttpUtils.get().url("http://reportcard.example/monitor_report/getSuggest.do")
                .addParams("schCode", (String) SPTools.get(getActivity(), "code", ""))
                .addParams("scheType", scheType)
                .addParams("epName", epName)
                .build();
        requestCall.execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed request leaves the view showing the fallback string.
                Log.e("BaseFragment", "e : " + e.toString());
                ((TextView) mView.findViewById(R.id.tv_msg)).setText(R.string.jianyi2);
            }

            @Override
            public void onResponse(Object response) {
                ((TextView) mView.findViewById(R.id.tv_msg)).setText(R.string.jianyi2);
                // The fallback text set just before stays visible if the body is not a JSON object
                // holding an array under epName. For ["a","b"] the loop builds "a\nb\n", and an
                // empty array leaves the view blank.
                String s = "";
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    JSONArray jsonArray = jsonObject.getJSONArray(epName);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        s += jsonArray.getString(i) + "\n";
                    }
                    ((TextView) mView.findViewById(R.id.tv_msg)).setText(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
