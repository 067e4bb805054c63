/*
 * Robolectric tests that start each of the two launcher screens through the package manager's
 * launcher entries, tap sounds, the Set button and menu items, and check what the screen left
 * behind. The screen indices follow the order of the launcher entries. The recording shadow
 * content resolver supplies the media store deletes and inserts. External storage, broadcasts,
 * RingtoneManager defaults, toasts, dialogs and started activities supply the rest. assertSaved
 * gathers the checks that both Set jobs share. The other tests cover an empty selection, an
 * unwritable folder, a rejected row, the two menu items and teardown.
 */
package com.gallabex.topsoundeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/** The jobs of both screens, each started from its launcher entry and used by tapping. */
@RunWith(RobolectricTestRunner.class)
public class SoundScreensTest {

  /**
   * These are indices into Launcher.launcherEntries(), so they hold only while the ringtone entry
   * is listed before the notification entry; the first test checks that order by class name.
   */
  private static final int RINGTONE_SCREEN = 0;
  private static final int NOTIFICATION_SCREEN = 1;

  /**
   * Starts the screen with the same MAIN/LAUNCHER intent a device launcher uses, and runs setup
   * through onResume, so views exist before any tap.
   */
  private static ActivityController<? extends Activity> start(int screen) throws Exception {
    return Launcher.start(Launcher.launcherEntries().get(screen));
  }

  /**
   * The shadow records every insert and delete statement the screen sends, and the tests read
   * those back without querying a media store.
   */
  private static ShadowContentResolver resolver(Activity activity) {
    return shadowOf(activity.getContentResolver());
  }

  /** Taps the N-th sound, then the screen's Set button. */
  private static void tapSoundThenSet(Activity activity, int n) {
    // n is 1-based like the "Sound n" labels, so sound 5 is list index 4; the sound is checked
    // before the Set click so the screen has a choice to save.
    Launcher.sounds(activity).get(n - 1).performClick();
    activity.findViewById(R.id.selected).performClick();
  }

  /** Picks an item from the screen's options menu as inflated by the screen itself. */
  private static void pickMenuItem(Activity activity, int itemId) {
    // RoboMenu lets the screen inflate its own menu; both calls must return true, so the test
    // fails unless the screen reports both the menu and the item as handled.
    Menu menu = new RoboMenu(activity);
    assertTrue(activity.onCreateOptionsMenu(menu));
    assertTrue(activity.onOptionsItemSelected(menu.findItem(itemId)));
  }

  @Test
  public void eachLauncherEntryShowsItsSoundsButtonAndBanner() throws Exception {
    List<ResolveInfo> entries = Launcher.launcherEntries();
    // Exactly two entries are expected, one per screen.
    assertEquals(2, entries.size());
    String[] names = {Activity2.class.getName(), Activity3.class.getName()};
    String[] labels = {"Ringtones", "Notifications"};
    String[] buttons = {"Set Ringtone", "Set Notification"};
    // names, labels and buttons are parallel arrays indexed by screen.
    for (int screen = 0; screen < 2; screen++) {
      assertEquals(names[screen], entries.get(screen).activityInfo.name);
      Activity activity = start(screen).get();
      assertEquals(labels[screen], activity.getTitle().toString());
      assertEquals(buttons[screen], ((Button) activity.findViewById(R.id.selected)).getText().toString());
      List<RadioButton> sounds = Launcher.sounds(activity);
      // All 78 sounds must read "Sound 1" to "Sound 78" in order, and none may be checked, so a
      // new screen starts with no selection.
      for (int n = 1; n <= 78; n++) {
        assertEquals("Sound " + n, sounds.get(n - 1).getText().toString());
        assertFalse(sounds.get(n - 1).isChecked());
      }
      LinearLayout mainLayout = activity.findViewById(R.id.mainLayout);
      // The banner has to be the last child of mainLayout, after the sound list.
      assertTrue(mainLayout.getChildAt(mainLayout.getChildCount() - 1) instanceof AdView);
    }
  }

  /**
   * Saves sound n from the given screen and checks what every set job shares: the file with the
   * raw sound's bytes, the scan broadcast, the replaced media store row, the new default and the
   * toast, and the row's flags as the screen sets them.
   */
  private static void assertSaved(int screen, int n, String folder, int type, String toast,
      boolean ringtone, boolean notification, boolean alarm) throws Exception {
    Activity activity = start(screen).get();
    // A second tap moves the check: the sounds are one group, so only the last one is saved.
    Launcher.sounds(activity).get(0).performClick();
    tapSoundThenSet(activity, n);

    String title = "Sound " + n;
    // For sound 5 on the ringtone screen this is media/audio/ringtones/Sound 5.mp3 under external
    // storage.
    File saved = new File(Environment.getExternalStorageDirectory(), "media/audio/" + folder + "/" + title + ".mp3");
    // The raw resource named "sound" plus n holds the bytes that the saved file must match
    // exactly.
    int raw = activity.getResources().getIdentifier("sound" + n, "raw", activity.getPackageName());
    try (InputStream in = activity.getResources().openRawResource(raw)) {
      assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
    }
    // The first broadcast must be the scan request, and its data path must be the saved file.
    Intent scan = shadowOf(activity).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(saved.getAbsolutePath(), scan.getData().getPath());

    // Only the file path is passed as a selection argument, so the delete aims at an earlier row
    // for the same file.
    ShadowContentResolver.DeleteStatement delete = resolver(activity).getDeleteStatements().get(0);
    assertArrayEquals(new String[] {saved.getAbsolutePath()}, delete.getSelectionArgs());
    List<ShadowContentResolver.InsertStatement> inserts = resolver(activity).getInsertStatements();
    assertEquals(1, inserts.size());
    // The old row for the path goes from the same table that the new one goes into.
    assertEquals(delete.getUri(), inserts.get(0).getUri());
    // Every column is checked on the single inserted row.
    ContentValues row = inserts.get(0).getContentValues();
    assertEquals(saved.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
    assertEquals(title, row.getAsString(MediaStore.MediaColumns.TITLE));
    assertEquals("audio/mp3", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    assertEquals(activity.getString(R.string.app_name), row.getAsString(MediaStore.Audio.Media.ARTIST));
    // The three flags differ by screen: the ringtone screen sets ringtone and alarm, and the
    // notification screen sets only notification.
    assertEquals(ringtone, row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
    assertEquals(notification, row.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
    assertEquals(alarm, row.getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
    // Neither screen marks the sound as music.
    assertFalse(row.getAsBoolean(MediaStore.Audio.Media.IS_MUSIC));

    // The new default is the inserted row: its table uri with the row's id.
    assertEquals(inserts.get(0).getUri(), ContentUris.removeId(RingtoneManager.getActualDefaultRingtoneUri(activity, type)));
    // For example "Sound 5 set as ringtone".
    assertEquals(title + " set as " + toast, ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void setRingtoneSavesTheCheckedSoundAsRingtoneAndAlarm() throws Exception {
    // Sound 5 from the ringtone screen, with the ringtone and alarm flags set.
    assertSaved(RINGTONE_SCREEN, 5, "ringtones", RingtoneManager.TYPE_RINGTONE, "ringtone", true, false, true);
  }

  @Test
  public void setNotificationSavesTheCheckedSoundAsNotificationOnly() throws Exception {
    // Sound 78 is the last choice, so this also covers the upper end of the list.
    assertSaved(NOTIFICATION_SCREEN, 78, "notifications", RingtoneManager.TYPE_NOTIFICATION, "notification",
        false, true, false);
  }

  @Test
  public void setWithNoSoundCheckedDoesNothing() throws Exception {
    // If nothing is checked, Set creates no media folder, inserts no row and shows no toast on
    // either screen.
    for (int screen = 0; screen < 2; screen++) {
      Activity activity = start(screen).get();
      activity.findViewById(R.id.selected).performClick();
      assertFalse(new File(Environment.getExternalStorageDirectory(), "media").exists());
      assertTrue(resolver(activity).getInsertStatements().isEmpty());
      assertEquals(0, ShadowToast.shownToastCount());
    }
  }

  @Test
  public void aFileThatCannotBeWrittenRegistersNothing() throws Exception {
    // A plain file where the folder should be: the sound can't be written, so no row, no default.
    File media = new File(Environment.getExternalStorageDirectory(), "media");
    media.getParentFile().mkdirs();
    // createNewFile must return true, which proves the plain file is new and now takes the
    // folder's place.
    assertTrue(media.createNewFile());
    for (int screen = 0; screen < 2; screen++) {
      Activity activity = start(screen).get();
      tapSoundThenSet(activity, 1);
      assertTrue(resolver(activity).getInsertStatements().isEmpty());
      // Both defaults stay unset on both screens.
      assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
      assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION));
      assertEquals(0, ShadowToast.shownToastCount());
    }
  }

  @Test
  public void aRowTheMediaStoreRejectsLeavesTheDefaultAsItWas() throws Exception {
    // Registering under MediaStore.AUTHORITY routes the screen's media store calls to this
    // provider, whose insert returns null, just as a rejected row does.
    ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
      @Override public boolean onCreate() { return true; }
      @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
      @Override public String getType(Uri uri) { return null; }
      @Override public Uri insert(Uri uri, ContentValues values) { return null; }
      @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
      @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    });
    int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION};
    // A default set beforehand has to survive the failed save unchanged.
    Uri before = Uri.parse("content://media/internal/audio/media/7");
    for (int screen = 0; screen < 2; screen++) {
      Activity activity = start(screen).get();
      RingtoneManager.setActualDefaultRingtoneUri(activity, types[screen], before);
      tapSoundThenSet(activity, 3);
      assertEquals(before, RingtoneManager.getActualDefaultRingtoneUri(activity, types[screen]));
      assertEquals(0, ShadowToast.shownToastCount());
    }
  }

  @Test
  public void instructionsShowThatScreensTextAndCloseDismissesThem() throws Exception {
    // The instruction line differs by screen; contains is used because the message also holds
    // other text.
    String[] texts = {"2. Click Set Ringtone to set as default ringtone.", "2. Click Set Notification to set as default alert."};
    for (int screen = 0; screen < 2; screen++) {
      Activity activity = start(screen).get();
      pickMenuItem(activity, R.id.instructions);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertTrue(dialog.isShowing());
      assertEquals("Instructions", shadowOf(dialog).getTitle().toString());
      assertTrue(shadowOf(dialog).getMessage().toString().contains(texts[screen]));
      ImageView icon = dialog.findViewById(android.R.id.icon);
      // The dialog's icon has to come from the icon2 drawable.
      assertEquals(R.drawable.icon2, shadowOf(icon.getDrawable()).getCreatedFromResId());
      Button close = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
      assertEquals("Close", close.getText().toString());
      close.performClick();
      // Idling the main looper runs any work the click posted before isShowing is checked.
      shadowOf(activity.getMainLooper()).idle();
      assertFalse(dialog.isShowing());
    }
  }

  @Test
  public void ourAppsOpensTheStoreSearch() throws Exception {
    // Each screen opens a store search for a different publisher.
    String[] searches = {"market://search?q=pub:\"Sample%20Studio\"", "market://search?q=pub:\"Example%20Apps\""};
    for (int screen = 0; screen < 2; screen++) {
      Activity activity = start(screen).get();
      pickMenuItem(activity, R.id.ourapps);
      // The menu item has to start an ACTION_VIEW intent carrying that screen's search URI.
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, started.getAction());
      assertEquals(Uri.parse(searches[screen]), started.getData());
    }
  }

  @Test
  public void leavingAUsedScreenEmptiesItsViewTree() throws Exception {
    for (int screen = 0; screen < 2; screen++) {
      ActivityController<? extends Activity> controller = start(screen);
      Activity activity = controller.get();
      // A sound is saved first, so teardown is tested on a screen that has been used.
      tapSoundThenSet(activity, 2);
      ViewGroup root = activity.findViewById(R.id.RootView);
      ViewGroup mainLayout = activity.findViewById(R.id.mainLayout);
      // root and mainLayout were fetched before destroy, and after it both must hold no children,
      // so the screen empties its view tree when it goes away.
      controller.pause().stop().destroy();
      assertEquals(0, root.getChildCount());
      assertEquals(0, mainLayout.getChildCount());
    }
  }
}
