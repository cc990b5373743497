/*
 * Checks where the report screen and its pages get their suggestion lines. MockWebServer is set as
 * the JVM HTTP proxy, so requests reach it whatever host they name, and each request line carries
 * the full URL. The screen asks once for all keys of the school, and each key's array becomes one
 * string in its Ps field, every line ending in a newline. A page whose entry is missing asks for
 * its own key with epName, and with no server reachable the page shows jianyi2.
 */
package com.dratavik.schoolreportcard;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pages' suggestion text, from a server reached through the JVM proxy setting as the README
 * starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Cleared after each test so later tests in the same JVM do not route HTTP through a
        // stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    private static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private MainActivity1 open() throws Exception {
        TestSupport.loggedIn("1", "实验小学", "330101");
        return Robolectric.buildActivity(MainActivity1.class).setup().get();
    }

    private static String msg(MainActivity1 activity) {
        return ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString();
    }

    @Test
    public void pageFetchesItsOwnLinesWhenTheScreenHasNone() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The screen-wide request has no epName and gets a 500, which leaves the page to
                // fetch P1 itself.
                if (!request.getRequestLine().contains("epName=")) {
                    return new MockResponse().setResponseCode(500);
                }
                return new MockResponse().setBody("{\"P1\":[\"多读书\",\"勤锻炼\"]}");
            }
        });
        server.start();
        proxy(server.getPort());
        final MainActivity1 activity = open();
        // Blocks until the first request arrives, which is the screen's request sent during setup.
        RecordedRequest all = server.takeRequest();
        assertTrue(all.getRequestLine(), all.getRequestLine().startsWith("GET http://reports.example/monitor_report/getSuggest.do?"));
        assertTrue(all.getRequestLine(), all.getRequestLine().contains("schCode=330101&scheType=1"));

        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestSupport.waitFor(() -> activity.findViewById(R.id.tv_msg) != null && msg(activity).equals("多读书\n勤锻炼\n"));
        RecordedRequest page = server.takeRequest();
        assertTrue(page.getRequestLine(), page.getRequestLine().startsWith("GET http://reportcard.example/monitor_report/getSuggest.do?"));
        assertTrue(page.getRequestLine(), page.getRequestLine().contains("schCode=330101&scheType=1&epName=P1"));
    }

    @Test
    public void pageTakesTheScreensLinesWhenTheyHaveArrived() throws Exception {
        // One queued response with all seven keys; P2 to P6 are empty arrays.
        server.enqueue(new MockResponse().setBody("{\"P1\":[\"多读书\"],\"P2\":[],\"P3\":[],\"P4\":[],"
                + "\"P5\":[],\"P6\":[],\"P7\":[\"全面发展\"]}"));
        server.start();
        proxy(server.getPort());
        final MainActivity1 activity = open();
        // Ps[6] is the last key, so once it is set the whole response has been stored.
        TestSupport.waitFor(() -> activity.Ps[6] != null);
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("多读书\n", msg(activity));

        activity.findViewById(R.id.rb_6).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The page opened by rb_6 is the second fragment added, hence index 1.
        TextView tv = (TextView) activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_msg);
        assertEquals("全面发展\n", tv.getText().toString());
        // One request in all shows that neither page fetched its own lines.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void screensPassOverKeysThatAreMissingOrNoList() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // P2 is absent and P3 is a string rather than an array.
                return new MockResponse().setBody("{\"P1\":[\"多读书\"],\"P3\":\"勤锻炼\"}");
            }
        });
        server.start();
        proxy(server.getPort());
        TestSupport.loggedIn("1", "实验小学", "330101");
        for (Class<? extends FragmentActivity> screen : Arrays.asList(MainActivity1.class, MainActivity2.class, MainActivity3.class)) {
            FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
            final String[] ps = (String[]) screen.getField("Ps").get(activity);
            // Waits for the last entry, since the length of Ps varies by screen; it being set
            // shows that entries after the bad keys are still filled.
            TestSupport.waitFor(() -> ps[ps.length - 1] != null);
            assertEquals("多读书\n", ps[0]);
            // Missing and non-array keys both leave an empty string.
            assertEquals("", ps[1]);
            assertEquals("", ps[2]);
        }
    }

    @Test
    public void pageShowsJianyi2WithoutAServer() throws Exception {
        // Port 0 picks a free port; the socket is closed before use, so the proxy connection
        // fails.
        ServerSocket closed = new ServerSocket(0);
        proxy(closed.getLocalPort());
        closed.close();
        final MainActivity1 activity = open();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        final String jianyi2 = activity.getString(R.string.jianyi2);
        TestSupport.waitFor(() -> msg(activity).equals(jianyi2));
    }
}
