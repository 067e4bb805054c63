package com.gallabex.topsoundeffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device's launcher does, under Robolectric: each MAIN/LAUNCHER activity of
 * the manifest, and prints what its screen shows. Not run by the test suite; run it with
 * mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

  /** The manifest's launcher entries, as the package manager lists them. */
  static List<ResolveInfo> launcherEntries() {
    // Limiting the query to this app's package keeps other apps' launcher entries out of the list.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Callers pick screens by index, so screen 0 and screen 1 follow the order the package manager
    // returns.
    return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
  }

  /** Starts the activity of one launcher entry as the launcher does, through onResume. */
  static ActivityController<? extends Activity> start(ResolveInfo entry) throws ClassNotFoundException {
    // The activity gets the same action and category a launcher sends, not a bare component
    // intent.
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
    // setup() takes the activity through create, start, postCreate, resume and visible, so menus
    // and clicks work on a shown screen.
    return Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), intent)
        .setup();
  }

  /** The sound choices on a started screen, in order. */
  static List<RadioButton> sounds(Activity activity) {
    List<RadioButton> sounds = new ArrayList<>();
    // The ids run option1 to option78, so the list index is the sound number minus one.
    for (int n = 1; n <= 78; n++) {
      sounds.add(activity.findViewById(activity.getResources()
          .getIdentifier("option" + n, "id", activity.getPackageName())));
    }
    return sounds;
  }

  @Test
  public void start() throws ClassNotFoundException {
    for (ResolveInfo entry : launcherEntries()) {
      Activity activity = start(entry).get();
      List<RadioButton> sounds = sounds(activity);
      System.out.println("Screen \"" + activity.getTitle() + "\" (" + entry.activityInfo.name + ")");
      System.out.println("  button: " + ((Button) activity.findViewById(R.id.selected)).getText());
      // This assumes at least three sounds; the list always has 78 entries.
      System.out.println("  sounds: " + sounds.size() + ": " + sounds.get(0).getText() + ", "
          + sounds.get(1).getText() + ", " + sounds.get(2).getText() + ", ..., "
          + sounds.get(sounds.size() - 1).getText());
    }
  }
}
