/*
 * main runs this class through JUnitCore, prints each failure trace and exits with 0 or 1, so it
 * works both as a program and as a test. launch gets the launcher intent from the package manager
 * and builds the splash. It waits until the splash starts the next screen, then builds that screen
 * visible, prints its view tree and draws its window into a PNG. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.daltevio.mobilephonetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher Activity (the splash) under Robolectric until it opens the next
 * screen, opens that one, prints its views and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  public static void main(String[] args) {
    Result r = JUnitCore.runClasses(Start.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test public void launch() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    // The launcher intent comes from the manifest's launcher entry for this package.
    Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
    Activity splash = Robolectric.buildActivity(activityClass(intent), intent).setup().visible().get();
    System.out.println("splash: " + splash.getClass().getSimpleName() + ", waiting for it to move on");
    // The splash starts the next screen on a timer, so the looper is run until that start is
    // recorded.
    Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
    Intent next = shadowOf(splash).getNextStartedActivity();
    // visible() attaches the window, so views are laid out with real positions and sizes before
    // the dump and the drawing.
    Activity activity = Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
    View root = activity.getWindow().getDecorView();
    dump(root, "");
    // The bitmap is the decor view's laid-out size.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // The target directory must already exist, or opening the file throws.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      // PNG is lossless, so the quality argument has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("wrote target/screen.png " + root.getWidth() + "x" + root.getHeight());
  }

  private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
    // The class is named by the intent's component and checked to be an Activity.
    return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
  }

  private static void dump(View v, String indent) {
    // Text is printed for TextView and its subclasses, buttons included.
    String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // Each line shows the class name, text, left and top position, width by height, and any
    // background with its intrinsic width, which is -1 for drawables without one, such as plain
    // colors.
    System.out.println(indent + v.getClass().getSimpleName() + text + " " + v.getLeft() + "," + v.getTop()
        + " " + v.getWidth() + "x" + v.getHeight() + (v.getBackground() == null ? "" : " bg=" + v.getBackground()
        + " " + v.getBackground().getIntrinsicWidth()));
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      // Each level of the tree adds two spaces of indent.
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
    }
  }
}
