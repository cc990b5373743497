/*
 * Resolves the app's launcher activity through the package manager and builds it with the launch
 * intent. It then checks that this is the login screen with code and password fields and a 登录
 * button, and prints its view tree.
 */
package com.dratavik.schoolreportcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the app as its host does: the launcher activity from the manifest's MAIN/LAUNCHER
 * intent. It prints the screen, so `mvn test -Dtest=LauncherTest` is also how the app is started.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensTheLoginScreen() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage returns null if no activity matches the launcher intent, and
        // the test then fails with NullPointerException on the next line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.et_name).isShown());
        assertTrue(activity.findViewById(R.id.et_pw).isShown());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.btn_login)).getText().toString());
        print(activity.getWindow().getDecorView(), "");
    }

    /**
     * Walks the tree depth first, adding two spaces of indent per level. TextView subclasses such
     * as Button and EditText print their class, their text and, when set, their hint; other views
     * print nothing but are still descended.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + tv.getText() + "\""
                    + (tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
