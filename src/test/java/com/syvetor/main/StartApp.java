package com.syvetor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric as Android would: the Application from the manifest, the launcher
 * activity from the launch intent, then each activity it starts, with the main looper run. Prints the
 * activity that shows (and the dialog over it, if one shows), the visible texts and the path of a PNG of
 * that screen.
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=com.syvetor.main.StartApp
 */
public class StartApp {

    /** Launches the app and returns the activity that shows at the end. */
    public static Activity launch() {
        // The launch intent is resolved from the manifest, just as the launcher would resolve it.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        // Follows each started activity until none is left and returns the last one built. Returns
        // null when the package has no launch intent.
        while (intent != null) {
            Class<? extends Activity> type = activityClass(intent);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // Runs posted main-thread work first, so activities started from it are recorded
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the intent removes it from the queue, which is what ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Every started intent needs an explicit component naming a class on the test
            // classpath.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are skipped. The order is depth-first, with a parent's text before its
        // children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {
        @Test
        public void start() throws Exception {
            Activity activity = launch();
            View decor = activity.getWindow().getDecorView();
            System.out.println("Activity: " + activity.getClass().getName());
            // If the latest dialog is still showing, its window is read and drawn instead of the
            // activity's.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                decor = dialog.getWindow().getDecorView();
                System.out.println("Dialog: " + dialog.getClass().getName());
            }
            System.out.println("Texts: " + visibleTexts(decor));
            // A bitmap needs at least 1x1 pixels; a view that was never laid out reports 0 by 0.
            int width = Math.max(decor.getWidth(), 1);
            int height = Math.max(decor.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // Resolved against the working directory, so the file lands under that directory's
            // target folder.
            File png = new File("target/screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Exit code 0 only when the run passed, so scripts can test the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
