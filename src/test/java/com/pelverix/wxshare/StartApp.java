/*
 * Drives a full launch under Robolectric, with native graphics so drawing produces real pixels.
 * MainActivity is built first, then SplashActivity is built from the intent it recorded and run
 * until it finishes. The test then waits for the home list to have items, prints the titles of the
 * attached rows and draws the window into a PNG.
 */
package com.pelverix.wxshare;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelverix.wxshare.ui.MainActivity;
import com.pelverix.wxshare.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the app in its host, Robolectric, as a user opens it, prints the home
 * feed's titles and writes a screenshot of the main screen to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the started intent, so the test builds the splash activity from
        // it by hand.
        Intent splashIntent = shadowOf(main).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        waitFor(splash::isFinishing);
        System.out.println("Splash run through and closed.");

        RecyclerView list = main.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Drains pending main-looper work so the list's rows are attached before the loop reads
        // them; only attached rows are printed, not every adapter item.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Home feed:");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_title view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) {
                System.out.println("  " + title.getText());
            }
        }

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // exist or the stream fails to open.
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
