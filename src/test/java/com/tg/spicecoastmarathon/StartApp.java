package com.tg.spicecoastmarathon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import com.tg.spicecoastmarathon.stubs.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: starts the server stand-ins, launches the app in its host (Robolectric), delivers its
 * push registration, prints the text of the screen that the splash opens and saves a screenshot of
 * it as target/screenshot.png. Run it with the README's
 * start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Activity screen = AppLauncher.launchToHome();
        // The push service's part: it hands the registration id to the app's service.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The push service may start no registration service, and then there is no toast to print.
        if (registration != null) {
            AppLauncher.runService(registration);
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : AppLauncher.texts(root)) {
            // Views with no text come back as empty strings, so they are skipped.
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        // Without an explicit measure and layout the views have no size and nothing would be drawn
        // into the bitmap; 480 by 800 matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
