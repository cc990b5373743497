/*
 * Checks the login screen's outcomes under Robolectric: empty or wrong input gives a toast, and
 * each organ type opens its own screen with its settings stored. login() builds a fresh
 * LoginActivity, types the code and password, clicks the button and waits for either outcome, so
 * each test then reads the latest toast or the next started activity.
 */
package com.dratavik.schoolreportcard;

import android.content.Intent;
import android.widget.EditText;

import com.dratavik.schoolreportcard.activity.LoginActivity;
import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.dratavik.schoolreportcard.activity.SelectSchoolActivity;
import com.dratavik.schoolreportcard.tools.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity login(String code, String password) throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(code);
        ((EditText) activity.findViewById(R.id.et_pw)).setText(password);
        // Clearing earlier toasts makes the wait below end only on this click's toast, not on one
        // left from a previous login.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_login).performClick();
        // Both success and refusal end the wait: a refusal shows a toast and a success starts an
        // activity.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null
                || shadowOf(activity).peekNextStartedActivity() != null);
        return activity;
    }

    @Test
    public void emptyCodeOrPasswordIsRefused() throws Exception {
        login("", "3301");
        assertEquals("学校代码不能为空！", ShadowToast.getTextOfLatestToast());
        // An empty code is reported before the password is looked at, and a filled code with an
        // empty password gives the second message.
        login("市教育局1", "");
        assertEquals("登录密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeOrWrongPasswordIsRefused() throws Exception {
        // the code is organName followed by _id: the name alone or another _id is unknown
        login("市教育局", "3301");
        assertEquals("学校代码错误！", ShadowToast.getTextOfLatestToast());
        login("市教育局2", "3301");
        assertEquals("学校代码错误！", ShadowToast.getTextOfLatestToast());
        login("市教育局1", "330101");
        assertEquals("登录密码错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachOrganTypeOpensItsScreen() throws Exception {
        // A bureau login starts SelectSchoolActivity with isFirst set to true and stores the
        // password as organCode.
        LoginActivity bureau = login("市教育局1", "3301");
        Intent select = shadowOf(bureau).getNextStartedActivity();
        assertEquals(SelectSchoolActivity.class.getName(), select.getComponent().getClassName());
        assertTrue(select.getBooleanExtra("isFirst", false));
        assertEquals("3301", SPTools.get(bureau, "organCode", ""));

        assertEquals(MainActivity1.class.getName(),
                shadowOf(login("实验小学2", "330101")).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity2.class.getName(),
                shadowOf(login("第一中学3", "330102")).getNextStartedActivity().getComponent().getClassName());
        LoginActivity high = login("高级中学4", "330103");
        assertEquals(MainActivity3.class.getName(), shadowOf(high).getNextStartedActivity().getComponent().getClassName());
        assertTrue(high.isFinishing());
        // The stored name drops the trailing digit of the login code, the password is stored as
        // code, and organType matches the screen. For example, 高级中学4 with 330103 gives name 高级中学,
        // code 330103 and organType 3.
        assertEquals("高级中学", SPTools.get(high, "name", ""));
        assertEquals("330103", SPTools.get(high, "code", ""));
        assertEquals("3", SPTools.get(high, "organType", ""));
    }

    @Test
    public void credentialsAreFilledInAtTheNextStart() throws Exception {
        // A successful login keeps both fields, so a new LoginActivity shows them already typed
        // in.
        login("第一中学3", "330102");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("第一中学3", ((EditText) next.findViewById(R.id.et_name)).getText().toString());
        assertEquals("330102", ((EditText) next.findViewById(R.id.et_pw)).getText().toString());
    }
}
