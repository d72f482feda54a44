/*
 * Robolectric tests of the feedback form, which is reached by starting MainActivity with the
 * ToActivity extra "Feedback". Before each test, the stub servers start, their mail server's
 * mailboxes are emptied, and AsyncTask work is set to run inline. A test fills the subject and
 * body fields, clicks send and idles the main looper. It then checks the mails the stub received,
 * the latest toast, the cleared fields and whether the screen finishes.
 */
package com.tg.spicecoastmarathon;

import static com.tg.spicecoastmarathon.AppLauncher.start;
import static com.tg.spicecoastmarathon.AppLauncher.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.tg.spicecoastmarathon.fragments.activities.MainActivity;
import com.tg.spicecoastmarathon.stubs.StubServers;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    Activity main;

    @Before
    public void startStandIns() throws Exception {
        StubServers.start();
        // Emptying the mailboxes means the received-message counts cover only this test's mails,
        // so a mail from an earlier test cannot make a count of 1 or 0 fail.
        StubServers.mail.purgeEmailFromAllMailboxes();
        // The background part of a task then runs at execute(), and the single idle in send
        // delivers its result to the main thread.
        AppLauncher.runTasksInline();
    }

    @After
    public void restorePassword() {
        // aWrongPasswordIsReported changes the stub mail user's password, so the original one is
        // put back after every test; otherwise later tests in the run would fail to log in.
        StubServers.mail.setUser("SMTP_USERNAME", "SMTP_USERNAME", "SMTP_PASSWORD");
    }

    Activity feedback() throws Exception {
        // The started activity is kept in the main field because field() and send() look up their
        // views on it.
        main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ToActivity", "Feedback"));
        return main;
    }

    EditText field(int id) {
        return (EditText) main.findViewById(id);
    }

    void send(String subject, String body) {
        field(R.id.editTextFeedBackFormSubject).setText(subject);
        field(R.id.editTextFeedBackFormBody).setText(body);
        main.findViewById(R.id.imageViewSend).performClick();
        // The toast, the cleared fields and the finishing state are set by work queued on the main
        // looper, so they are only checked after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toastSays(String text) {
        return texts(ShadowToast.getLatestToast().getView()).contains(text);
    }

    @Test
    public void aFilledFormSendsOneMailThenClearsAndCloses() throws Exception {
        feedback();
        send("Water stations", "More water at 30 km, please.");
        MimeMessage[] sent = StubServers.mail.getReceivedMessages();
        assertEquals(1, sent.length);
        assertEquals("feedback@organizer.example", sent[0].getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("Water stations", sent[0].getSubject());
        // The mailed body is the typed text followed by "\n \nFrom : " with nothing after it; CRLF
        // line endings from the mail content are turned into "\n" before comparing.
        assertEquals("More water at 30 km, please.\n \nFrom : ", ((String) sent[0].getContent()).replace("\r\n", "\n"));
        assertTrue(toastSays("Feedback sent successfully..."));
        assertEquals("", field(R.id.editTextFeedBackFormSubject).getText().toString());
        assertEquals("", field(R.id.editTextFeedBackFormBody).getText().toString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileTheMailIsSentStillSendsItAndToasts() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ToActivity", "Feedback")).setup();
        main = controller.get();
        field(R.id.editTextFeedBackFormSubject).setText("Water stations");
        field(R.id.editTextFeedBackFormBody).setText("More water at 30 km, please.");
        main.findViewById(R.id.imageViewSend).performClick();
        // The activity is paused, stopped and destroyed before the looper is idled, so the send
        // result arrives after the screen is gone and must still produce the mail and the toast.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StubServers.mail.getReceivedMessages().length);
        assertTrue(toastSays("Feedback sent successfully..."));
    }

    @Test
    public void anEmptyOrSingleSpaceFieldSendsNothing() throws Exception {
        feedback();
        send("", "Some feedback");
        assertTrue(toastSays("No fields should be empty"));
        // A body of one space is refused just like an empty subject, and each refusal shows the
        // same toast.
        send("Subject", " ");
        assertTrue(toastSays("No fields should be empty"));
        assertEquals(0, StubServers.mail.getReceivedMessages().length);
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancelClearsBothFields() throws Exception {
        feedback();
        field(R.id.editTextFeedBackFormSubject).setText("Subject");
        field(R.id.editTextFeedBackFormBody).setText("Body");
        // The cancel click clears both fields at once, without needing the looper to be idled.
        main.findViewById(R.id.imageViewCancel).performClick();
        assertEquals("", field(R.id.editTextFeedBackFormSubject).getText().toString());
        assertEquals("", field(R.id.editTextFeedBackFormBody).getText().toString());
    }

    @Test
    public void withoutNetworkTheDialogShowsAndItsOkCloses() throws Exception {
        // The network is dropped before the screen starts, so the connectivity check shows its
        // dialog when the activity is created.
        AppLauncher.goOffline();
        feedback();
        ((AlertDialog) AppLauncher.dialogWith("Requires internet connection, please check your settings"))
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aWrongPasswordIsReported() throws Exception {
        // The stub account now expects a different password from the one the app sends, so the
        // login fails and no mail is stored.
        StubServers.mail.setUser("SMTP_USERNAME", "SMTP_USERNAME", "another password");
        feedback();
        send("Subject", "Body");
        assertTrue(toastSays("Check your username and password..."));
        assertEquals(0, StubServers.mail.getReceivedMessages().length);
    }
}
