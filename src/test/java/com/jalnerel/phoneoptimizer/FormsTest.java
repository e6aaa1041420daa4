/*
 * Robolectric tests of the contact and feedback forms against real HTTP servers. Before each test
 * a FormServer is started on a free port, and Constant.baseAPIUrl is pointed at it; it appends
 * each post it accepts as one line in a temporary file. answerWith swaps in a JDK HttpServer that
 * counts posts and answers any text after a delay. fill builds a form, types name, email and text,
 * then taps submit. Because the replies come from server threads, the tests wait with idleUntil,
 * which both advances the main looper and sleeps in real time. The checks cover the success dialog
 * and the saved line, failures that keep the form, one post despite a slow answer, and input or
 * network checks that send nothing.
 */
package com.jalnerel.phoneoptimizer;

import static com.jalnerel.phoneoptimizer.Host.idleUntil;
import static com.jalnerel.phoneoptimizer.Host.latestDialog;
import static com.jalnerel.phoneoptimizer.Host.press;
import static com.jalnerel.phoneoptimizer.Host.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import formserver.FormServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FormsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The two screens share field and button ids, so fill and the loops below work on either one.
     */
    private static final List<Class<? extends Activity>> FORMS = Arrays.asList(GetContactUsResponse.class, GetUserFeedback.class);

    private FormServer server;
    private HttpServer other;
    /**
     * Incremented on server threads and read on the test thread, hence atomic.
     */
    private final AtomicInteger posts = new AtomicInteger();
    private Path submissions;

    @Before
    public void startServer() throws Exception {
        // The file lies in this test's temporary folder, so it is absent until the server writes
        // to it.
        submissions = folder.getRoot().toPath().resolve("submissions.txt");
        // Port 0 lets the server bind to any free port, which getPort then reports.
        server = new FormServer(0, submissions);
        // The forms read this static base URL, so each test must point it at its own server.
        Constant.baseAPIUrl = "http://localhost:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
        // other exists only in tests that called answerWith.
        if (other != null) {
            other.stop(0);
        }
    }

    /** Another server, on its own threads, that counts the posts and answers each after a delay. */
    private void answerWith(String answer, long delayMillis) throws IOException {
        // Port 0 picks a free port, and a backlog of 0 leaves the queue length to the system
        // default.
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool gives each request its own thread, so a delayed answer blocks neither
        // further requests nor the test.
        other.setExecutor(Executors.newCachedThreadPool());
        other.createContext("/", exchange -> {
            // Counted on arrival, before the delay, so a second post sent during the wait still
            // shows up in the count.
            posts.incrementAndGet();
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = answer.getBytes("UTF-8");
            // Status is 200 whatever the text, so a refusal such as "Please try again later" must
            // be recognised by its body alone.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        Constant.baseAPIUrl = "http://localhost:" + other.getAddress().getPort() + "/";
    }

    private Activity fill(Class<? extends Activity> screen, String name, String email, String text) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.etUser_name)).setText(name);
        ((EditText) activity.findViewById(R.id.etUser_email)).setText(email);
        ((EditText) activity.findViewById(R.id.etUser_text)).setText(text);
        // Submitting runs the form's input and network checks and, only if they pass, the send.
        activity.findViewById(R.id.bSubmit).performClick();
        return activity;
    }

    private void sendsAndConfirms(Class<? extends Activity> screen, String line) throws Exception {
        Activity activity = fill(screen, "Ann", "ann@example.com", "Hello there");
        // Waits up to 10 s of real and looper time for the success dialog.
        assertTrue(idleUntil(() -> shows(latestDialog(), "Data Sent!"), 10000));
        // The file must hold exactly one line: the request path, then tab-separated name, email
        // and form field.
        assertEquals(line + "\n", new String(Files.readAllBytes(submissions), "UTF-8"));
        // Submit stays disabled after a successful send.
        assertFalse(activity.findViewById(R.id.bSubmit).isEnabled());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog finishes the form.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contactFormReachesTheServer() throws Exception {
        sendsAndConfirms(GetContactUsResponse.class, "/get-response/1.0/\tname=Ann\temail=ann@example.com\tmessage=Hello there");
    }

    @Test
    public void feedbackFormReachesTheServer() throws Exception {
        sendsAndConfirms(GetUserFeedback.class, "/get-feedback/1.0/\tname=Ann\temail=ann@example.com\tfeedback=Hello there");
    }

    @Test
    public void aFailedOrRefusedSendSaysSoAndKeepsTheForm() throws Exception {
        answerWith("Please try again later", 0);
        // Two failing targets: a /gone/ path on the FormServer, and the other server, whose 200
        // answer carries a refusal text.
        String[] urls = {"http://localhost:" + server.getPort() + "/gone/", Constant.baseAPIUrl};
        for (Class<? extends Activity> screen : FORMS) {
            for (String url : urls) {
                Constant.baseAPIUrl = url;
                ShadowToast.reset();
                Activity activity = fill(screen, "Ann", "ann@example.com", "Hello");
                assertTrue(idleUntil(() -> "Data Not Sent".equals(ShadowToast.getTextOfLatestToast()), 10000));
                assertNull(latestDialog());
                // After a failure the progress bar is hidden again, submit is enabled again and
                // the typed text is kept.
                assertEquals(View.GONE, activity.findViewById(R.id.progressBarRequestPost).getVisibility());
                assertTrue(activity.findViewById(R.id.bSubmit).isEnabled());
                assertEquals("Hello", ((EditText) activity.findViewById(R.id.etUser_text)).getText().toString());
            }
        }
    }

    @Test
    public void aSlowServerGetsOnePostAndTheConfirmation() throws Exception {
        // Each answer arrives 1.5 s after its post.
        answerWith("Your data was submitted successfully", 1500);
        for (Class<? extends Activity> screen : FORMS) {
            // Count and dialogs are reset for each screen, so the checks see only this round.
            posts.set(0);
            ShadowDialog.reset();
            fill(screen, "Ann", "ann@example.com", "Hello");
            assertTrue(idleUntil(() -> shows(latestDialog(), "Data Sent!"), 10000));
            // The main looper keeps running for the whole wait, yet exactly one post must reach
            // the server.
            assertEquals(1, posts.get());
            press(DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void blankFieldBadEmailAndOfflineSendNothing() throws Exception {
        // An empty email fails the blank-field check.
        fill(GetUserFeedback.class, "Ann", "", "Hello");
        assertEquals("Write your Post or contact details.", ShadowToast.getTextOfLatestToast());

        Activity activity = fill(GetContactUsResponse.class, "Ann", "not-an-email", "Hello");
        // A malformed email sets an error on the email field instead of showing a toast.
        assertEquals("enter a valid email address", ((EditText) activity.findViewById(R.id.etUser_email)).getError());

        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the form treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = fill(GetContactUsResponse.class, "Ann", "ann@example.com", "Hello");
        assertEquals("No Network Connection Found", ShadowToast.getTextOfLatestToast());
        assertEquals("Hello", ((EditText) activity.findViewById(R.id.etUser_text)).getText().toString());

        // The condition never holds, so this just runs the looper and waits about 300 ms, letting
        // any late send surface.
        idleUntil(() -> false, 300);
        assertNull(latestDialog());
        // No submissions file means none of the three attempts reached the FormServer.
        assertFalse(Files.exists(submissions));
    }
}
