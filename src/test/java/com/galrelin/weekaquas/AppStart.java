/*
 * Drives one launch of the app and renders it into a single image. The launcher class is read from
 * the package's launch intent and brought through setup, and the main looper is drained. The
 * activity's decor view is then drawn into a bitmap of the window's size. Each dialog still
 * showing is layered on top, centred over a half-black wash, and the visible texts of every layer
 * are printed after its name.
 */
package com.galrelin.weekaquas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app, run by the README's start command and not by the suite:
 * Robolectric creates MyApp, this starts the manifest's MAIN/LAUNCHER activity, runs the main
 * looper, writes what the window shows to target/app-start.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry, so the activity class is
        // taken from its component; with no launcher entry, launch is null and the next line
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out; passing launch keeps its action and categories on getIntent().
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks already queued on the main looper, such as posted dialog shows, before
        // anything is drawn.
        ShadowLooper.idleMainLooper();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(screen);
        // getShownDialogs keeps dialogs that were later dismissed, hence the isShowing filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            // Each showing dialog first darkens everything drawn so far with black at alpha 128 of
            // 255, so a second dialog also dims the first.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            View window = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog: on a 1080-wide screen a 900-wide dialog moves right by (1080 -
            // 900) / 2 = 90 px. save and restore keep the shift from carrying over to the next
            // dialog.
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
            System.out.println("Dialog: " + dialog.getClass().getName());
            printTexts(window);
        }
        // The relative path resolves against the test run's working directory; FileOutputStream
        // throws if the target directory does not exist.
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE cuts off its whole subtree, so no text inside it is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too; an empty text prints nothing, but the
        // children of a ViewGroup are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the texts print roughly in drawing order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
