package com.tg.spicecoastmarathon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.app.IntentService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tg.spicecoastmarathon.stubs.StubServers;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Does the host's part: starts the app as the launcher does and follows it to its next screen. */
public final class AppLauncher {

    /** Runs each AsyncTask's background part at execute(); idling the main looper delivers it. */
    public static void runTasksInline() {
        // The executor is static, so it applies to every AsyncTask executed later in the test, not
        // only to the current screen's tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Launches the MAIN/LAUNCHER activity, lets the splash timer fire and opens what it starts. */
    public static Activity launchToHome() throws Exception {
        // This is set before the splash activity is built, so its tasks also run inline.
        runTasksInline();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        Intent next = null;
        // The splash timer runs in real time, so this polls every 100 ms for at most 10 s. If
        // nothing has started by then, next stays null and start(null) throws
        // NullPointerException.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return start(next);
    }

    /** Starts the activity the intent names, as the system would, and delivers its tasks. */
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component. With an implicit intent, getComponent()
        // returns null and this line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives create, start, postCreate, resume and visible. The idle afterwards
        // delivers whatever those steps posted, including results of inline tasks.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Disconnects every network of the device. */
    public static void goOffline() {
        // Only the reported status of each network changes. Nothing here restores it, so the
        // device stays offline for the rest of the test.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : manager.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
    }

    /** Runs a service intent as the system would hand it to an IntentService. */
    public static void runService(Intent intent) throws Exception {
        // create() is called without onStartCommand, so no worker thread is involved.
        IntentService service = (IntentService) Robolectric.buildService(
                Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class), intent)
                .create().get();
        // onHandleIntent is protected, so it is reached by reflection. It runs on the test thread,
        // and its effects are in place when invoke returns. An exception it throws arrives wrapped
        // in InvocationTargetException.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of the list at the position, as a person would. */
    public static void clickRow(AdapterView<?> list, int position) {
        // A fresh row view is built with a null convertView, only to be passed as the clicked
        // view. The position must be below the adapter's count.
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like Runnable, except that steps may throw checked exceptions.
     */
    public interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the servers accept no connection, so that each connection times out. */
    public static void whileServersHang(Steps steps) throws Exception {
        // The stubs are stopped first so that port 80 is free for the socket below.
        StubServers.stop();
        List<Socket> queued = new ArrayList<>();
        // The backlog of 1 is never drained by accept(). Once the queue is full, further connects
        // time out instead of being refused. The system may grant a larger backlog, so the loop
        // queues up to 20 connections and stops at the first one that times out after 300 ms.
        try (ServerSocket server = new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1"))) {
            while (queued.size() < 20) {
                Socket socket = new Socket();
                queued.add(socket);
                try {
                    socket.connect(server.getLocalSocketAddress(), 300);
                } catch (SocketTimeoutException backlogFull) {
                    break;
                }
            }
            steps.run();
        } finally {
            for (Socket socket : queued) {
                socket.close();
            }
            StubServers.start();
        }
    }

    /** Runs the steps while every request is answered with the body, announced as length bytes long. */
    public static void whileServersReply(String body, int length, Steps steps) throws Exception {
        StubServers.stop();
        // A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // The announced length is not checked against the bytes written. A larger length cuts
            // the reply short, for example 20 bytes sent of 100 announced. With HttpServer, 0
            // would mean chunked and -1 no body.
            exchange.sendResponseHeaders(200, length);
            exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            exchange.close();
        });
        server.start();
        try {
            steps.run();
        } finally {
            // Stops at once, without waiting for open exchanges.
            server.stop(0);
            StubServers.start();
        }
    }

    /** The texts of the view and the views below it. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only VISIBLE views count, and a group that is INVISIBLE or GONE hides its whole subtree.
        // The order is depth-first, with a parent before its children.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of every dialog shown so far. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        // Dialogs are taken in the order they were shown, including ones that have since been
        // dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts.addAll(texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }

    /** The latest shown dialog that holds the text. */
    public static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search runs from newest to oldest, so the latest match wins. The text must equal a
        // whole view's text; a substring does not match.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (texts(shown.get(i).getWindow().getDecorView()).contains(text)) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + text + " in " + dialogTexts());
    }
}
