/*
 * Drives the three main screens under Robolectric and checks three things: the drawer radio
 * buttons switch pages, a recreated screen still shows a page, and logout asks first, then clears
 * the stored credentials and opens the login screen. open() stores a logged-in state, builds
 * MainActivity1 and lets its main looper run 200 ms of simulated time. shown() returns the single
 * visible fragment, so every check sees exactly one page at a time.
 */
package com.dratavik.schoolreportcard;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.LoginActivity;
import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.dratavik.schoolreportcard.fragment1.Fragment1_1;
import com.dratavik.schoolreportcard.fragment1.Fragment1_2;
import com.dratavik.schoolreportcard.tools.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private MainActivity1 open() {
        TestSupport.loggedIn("1", "实验小学", "330101");
        // username and password are stored under their own keys so the logout test can see them
        // kept on cancel and emptied on confirm.
        SPTools.put(RuntimeEnvironment.getApplication(), "username", "实验小学2");
        SPTools.put(RuntimeEnvironment.getApplication(), "password", "330101");
        MainActivity1 activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // idleFor advances the simulated clock, which runs any work posted with a delay of up to
        // 200 ms before the assertions.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    /**
     * Returns the one fragment that is not hidden, or null if all are hidden. Two visible
     * fragments fail the assertion inside the loop.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertTrue("one page at a time", visible == null);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void drawerRadioButtonsSwitchPages() {
        MainActivity1 activity = open();
        assertEquals(Fragment1_1.class, shown(activity).getClass());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_select).getVisibility());

        activity.findViewById(R.id.rb_2).performClick();
        // Any work the click posted to the main looper runs here, before the page is checked.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Fragment1_2.class, shown(activity).getClass());
        activity.findViewById(R.id.rb_1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Fragment1_1.class, shown(activity).getClass());
    }

    @Test
    public void recreatedScreenShowsOnePage() {
        for (Class<? extends FragmentActivity> screen : Arrays.asList(MainActivity1.class, MainActivity2.class, MainActivity3.class)) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
            shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofMillis(200));
            controller.get().findViewById(R.id.rb_2).performClick();
            shadowOf(controller.get().getMainLooper()).idle();

            // recreate destroys and rebuilds the activity as a configuration change does. shown
            // then fails if restored fragments and newly added ones are both visible, and
            // assertNotNull fails if none is.
            controller.recreate();
            shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofMillis(200));
            assertNotNull(shown(controller.get()));
        }
    }

    @Test
    public void logoutConfirmsClearsTheCredentialsAndReturnsToLogin() {
        MainActivity1 activity = open();
        activity.findViewById(R.id.btn_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认退出吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // Pressing the negative button closes the dialog and leaves both the activity and the
        // stored username as they were.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("实验小学2", SPTools.get(activity, "username", ""));

        activity.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The "x" default proves the keys hold a stored empty string, because an absent key would
        // return "x" instead.
        assertEquals("", SPTools.get(activity, "username", "x"));
        assertEquals("", SPTools.get(activity, "password", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
