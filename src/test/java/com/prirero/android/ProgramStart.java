/*
 * Runs the app once against a local stub server so that its first screen can be inspected by hand.
 * start gives ApiConfig the server's address, seeds the login configuration and then builds the
 * activity. Once the landing button is visible, printTexts prints the visible texts and the decor
 * view is drawn into a PNG. The try-with-resources block closes the server only after the
 * screenshot has been written.
 */
package com.prirero.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import common.ApiConfig;
import stubs.StubServer;


/**
 * The program's start (not a test; surefire leaves it out of the normal run):
 * mvn -B test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false
 * runs stubs/server, launches PrireRoActivity under Robolectric, prints the texts on the screen and
 * saves a screenshot as target/program-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws IOException {
        try (StubServer server = new StubServer().start()) {
            ApiConfig.setUrl(server.url());
            System.out.println("stubs/server at " + server.url());
            // The server's admin side stores the activation configuration the landing page loads.
            server.collection("login_conf").put("en", "{\"pages\":[{\"type\":\"standard\"}],"
                    + "\"left_footer\":{\"title\":\"Help\",\"type\":\"email\",\"email\":\"help@example.org\"},"
                    + "\"show_foss\":true,"
                    + "\"i18n\":{\"activation\":{\"welcome_screen\":{\"welcome_title\":\"Welcome\","
                    + "\"welcome_text\":\"Sign in to see your events.\",\"welcome_button_title\":\"Get started\"}},"
                    + "\"foss\":{\"landing_button\":\"Open-source licences\"}}}");
            // setup() takes the activity through create, start and resume, so the landing page
            // exists before its button is looked up.
            PrireRoActivity activity = Robolectric.buildActivity(PrireRoActivity.class).setup().get();
            View button = activity.findViewById(com.prirero.sanofi17.R.id.button);
            // Lets the main looper run the pending work until the button shows, so the printout
            // and the screenshot are not taken of an unfinished screen; waitFor fails after about
            // five seconds.
            WaitsKt.waitFor(() -> button.getVisibility() == View.VISIBLE);
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen texts:");
            printTexts(root);
            // Under Robolectric the decor view may not have been laid out, so its width or height
            // can be 0. Bitmap.createBitmap rejects a zero size, so 1080 × 1920 is used in that
            // case.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path is resolved against the process's working directory.
            File file = new File("target/program-start.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }

    /**
     * Prints the text of each non-empty TextView, depth first. A view that is not VISIBLE is
     * skipped together with its whole subtree, so INVISIBLE and GONE branches print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
