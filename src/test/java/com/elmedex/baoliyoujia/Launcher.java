/*
 * Starts ShopServer, asks the package manager for the app's launch intent and starts that activity
 * through AppDriver. It then loops: while polling for the next started intent it keeps drawing the
 * current window, and it switches to each newly started activity until AppDriver.waitUntil gives
 * up. The last activity's visible texts go to standard output, and one more drawn frame is saved
 * as a PNG named after its class.
 */
package com.elmedex.baoliyoujia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;

/**
 * Starts the program as its host would: the stand-in server, then the manifest's launcher activity, following
 * each activity the app starts. Prints the screen it settles on and writes a screenshot to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        ShopServer.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names its activity by class name only, so activityClass loads that
        // class before AppDriver can start it.
        Activity current = AppDriver.start(Launcher.<Activity>activityClass(launch), launch);
        while (true) {
            // The screen draws a frame now and then, which also moves the app's view animations on.
            final View shown = current.getWindow().getDecorView();
            // A one-slot array lets the polling lambda hand the started intent back out, since
            // locals captured by a lambda must be effectively final.
            final Intent[] next = new Intent[1];
            // waitUntil returns false when nothing was started in time, which ends the loop on the
            // settled screen.
            if (!AppDriver.waitUntil(() -> {
                frame(shown);
                return (next[0] = AppDriver.nextStarted()) != null;
            })) break;
            current = AppDriver.start(Launcher.<Activity>activityClass(next[0]), next[0]);
        }
        View root = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getSimpleName());
        for (String text : AppDriver.texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = frame(root);
        // The file is named by the activity's simple name, so a later run that ends on the same
        // screen overwrites it.
        File file = new File("target/screenshots/" + current.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screenshots on the first run; FileOutputStream would fail without
        // it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static Bitmap frame(View root) {
        // A view not yet laid out reports 0 width or height, and createBitmap rejects zero sizes,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> activityClass(Intent intent) throws ClassNotFoundException {
        // Only explicit intents carry a component; its class name is loaded by reflection and cast
        // unchecked to the requested Activity type.
        return (Class<T>) Class.forName(intent.getComponent().getClassName());
    }
}
