/*
 * Checks the ContactUs screen against a local StubServer. Submitting subject, message and email by
 * the button or by the send action posts them to the server and shows a wait dialog. A reply
 * dialog follows, and its positive button finishes the activity, even when the server cannot be
 * reached. Invalid input must only show a toast and send nothing, and the toast texts differ
 * between the two ways of submitting.
 */
package com.dorviria.rocks.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;
import com.quickstatus.buntyfrombengal.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    // The button's toasts (Gujarati): "subject and message must not be empty", "enter a valid email".
    private static final String EMPTY = "\u0ab5\u0abf\u0ab7\u0aaf \u0a85\u0aa8\u0ac7 \u0ab8\u0a82\u0aa6\u0ac7\u0ab6\u0aa8\u0acb \u0aae\u0ac1\u0a96\u0acd\u0aaf \u0aad\u0abe\u0a97 \u0a96\u0abe\u0ab2\u0ac0 \u0ab0\u0ab9\u0ac7\u0ab6\u0ac7 \u0aa8\u0ab9\u0ac0\u0a82 !!";
    private static final String BAD_EMAIL = "\u0aae\u0abe\u0aa8\u0acd\u0aaf \u0a87\u0aae\u0ac7\u0a87\u0ab2 \u0aa6\u0abe\u0a96\u0ab2 \u0a95\u0ab0\u0acb!!";
    private StubServer server;
    private ContactUs activity;

    @Before
    public void setUp() {
        // Each test gets a fresh server on a free port, and the client is rebuilt from its
        // address.
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        ApiClient.retrofit = null;
        activity = Robolectric.buildActivity(ContactUs.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String subject, String message, String email) {
        ((EditText) activity.findViewById(R.id.subject_edit)).setText(subject);
        ((EditText) activity.findViewById(R.id.feedback_edit)).setText(message);
        ((EditText) activity.findViewById(R.id.email_edit)).setText(email);
    }

    /**
     * Polls for about three seconds. The androidx AlertDialog check skips the platform
     * ProgressDialog shown while waiting, which is not that class.
     */
    private AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()) return (AlertDialog) dialog;
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog");
    }

    private void answerAndLeave() throws InterruptedException {
        AlertDialog dialog = awaitDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("We have received your complain.", message.getText().toString());
        // The positive button is expected to finish the activity, as asserted just below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleAndSubmitStoreTheMessageInItsFields() throws Exception {
        assertEquals("Contact Us", ((TextView) activity.findViewById(R.id.toolbar_tvTitle)).getText().toString());
        // The padded message checks trimming: the server must receive "The app is nice".
        fill("Hello", "  The app is nice  ", "me@example.com");
        activity.findViewById(R.id.btnLogin).performClick();
        // The wait dialog is already showing right after the click, before any reply arrives.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertEquals("Please wait ...", shadowOf((ProgressDialog) wait).getMessage().toString());
        answerAndLeave();
        // By the time the reply dialog has been answered, the wait dialog must be gone.
        assertFalse(wait.isShowing());
        assertEquals(1, server.contactMessages().size());
        assertEquals(Map.of("subject", "Hello", "message", "The app is nice", "email", "me@example.com"),
                server.contactMessages().get(0));
    }

    @Test
    public void sendActionSubmitsToo() throws Exception {
        fill("Subj", "Msg", "a@b.co");
        ((EditText) activity.findViewById(R.id.feedback_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        answerAndLeave();
        assertEquals("Msg", server.contactMessages().get(0).get("message"));
    }

    @Test
    public void failedCallStillShowsTheDialog() throws Exception {
        // Starting a server and then stopping it leaves an address with no listener, so the call
        // fails to connect.
        StubServer stopped = StubServer.start(0);
        System.setProperty("api.base.url", stopped.baseUrl());
        stopped.stop();
        ApiClient.retrofit = null;
        fill("Subj", "Msg", "a@b.co");
        activity.findViewById(R.id.btnLogin).performClick();
        answerAndLeave();
        // Nothing reaches the test's own server, yet the dialog and the finish still happen.
        assertTrue(server.contactMessages().isEmpty());
    }

    @Test
    public void emptyFieldsAndBadEmailSendNothing() throws Exception {
        // Cases 0 to 2 each leave one field empty, and case 3 has a malformed email. Each case
        // runs once by the button and once by the send action.
        String[][] cases = {{"", "m", "a@b.co"}, {"s", "", "a@b.co"}, {"s", "m", ""}, {"s", "m", "not-an-email"}};
        for (int i = 0; i < cases.length; i++) {
            for (boolean byButton : new boolean[]{true, false}) {
                // Reset so the latest toast is this attempt's, not the previous one's.
                ShadowToast.reset();
                fill(cases[i][0], cases[i][1], cases[i][2]);
                if (byButton) activity.findViewById(R.id.btnLogin).performClick();
                else ((EditText) activity.findViewById(R.id.feedback_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
                shadowOf(Looper.getMainLooper()).idle();
                String toast = ShadowToast.getTextOfLatestToast();
                // The two paths use different texts: for case 3 the button shows BAD_EMAIL while
                // the send action shows "Enter valid email!!", and the other cases show EMPTY or
                // "Please enter details".
                if (byButton) assertEquals(i == 3 ? BAD_EMAIL : EMPTY, toast);
                else assertEquals(i == 3 ? "Enter valid email!!" : "Please enter details", toast);
                assertNull(ShadowDialog.getLatestDialog());
            }
        }
        // Gives any stray request time to arrive before asserting that the server got none.
        Thread.sleep(200);
        assertTrue(server.contactMessages().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
