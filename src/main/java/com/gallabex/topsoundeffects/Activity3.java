/*
 * Lets the user pick one of 78 bundled sounds and make it the device's default notification sound.
 * onCreate binds the notifications layout, appends an ad banner, and looks up each radio button
 * plus the select button, whose clicks come back to onClick. onClick walks the buttons in order.
 * For each checked one, it stores the sound's display name in titleOf and calls saveasring with
 * the matching raw resource. saveasring copies the resource bytes to a file under external storage
 * named after titleOf, registers that file with the media store and points the default
 * notification sound at the new entry. The options menu opens an instructions dialog or a store
 * search, and onDestroy detaches drawables from the view tree.
 */
package com.gallabex.topsoundeffects;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The activity is its own click listener, so the select button registered in onCreate reports back
 * to onClick below.
 */
public class Activity3 extends Activity implements View.OnClickListener {

  /**
   * Option N pairs by number with R.string.soundN for the title and R.raw.soundN for the audio in
   * onClick, for N from 1 to 78; every field is null until onCreate assigns it.
   */
  private RadioButton radioOption1, radioOption2, radioOption3,
      radioOption4, radioOption5, radioOption6, radioOption7, radioOption8,
      radioOption9, radioOption10;
  private RadioButton radioOption11, radioOption12, radioOption13,
      radioOption14, radioOption15, radioOption16, radioOption17,
      radioOption18, radioOption19, radioOption20;
  private RadioButton radioOption21, radioOption22, radioOption23,
      radioOption24, radioOption25, radioOption26, radioOption27,
      radioOption28, radioOption29, radioOption30;
  private RadioButton radioOption31, radioOption32, radioOption33,
      radioOption34, radioOption35, radioOption36, radioOption37,
      radioOption38, radioOption39, radioOption40;
  private RadioButton radioOption41, radioOption42, radioOption43,
      radioOption44, radioOption45, radioOption46, radioOption47,
      radioOption48, radioOption49, radioOption50;
  private RadioButton radioOption51, radioOption52, radioOption53,
      radioOption54, radioOption55, radioOption56, radioOption57,
      radioOption58, radioOption59, radioOption60;
  private RadioButton radioOption61, radioOption62, radioOption63,
      radioOption64, radioOption65, radioOption66, radioOption67,
      radioOption68, radioOption69, radioOption70;
  private RadioButton radioOption71, radioOption72, radioOption73,
      radioOption74, radioOption75, radioOption76, radioOption77,
      radioOption78;

  /**
   * The only view whose clicks onClick acts on; clicks from any other view are ignored there.
   */
  private Button selectButton;

  /**
   * Display name of the sound being saved. onClick sets it just before each saveasring call, and
   * saveasring reads it for the file name, the media store title and the toast, so it must be set
   * first.
   */
  private String titleOf;

  /**
   * Returning true lets the inflated menu be shown.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu, menu);
    return true;
  }

  /**
   * The two handled items return true to mark the selection as consumed; any other id is passed to
   * the superclass, which gives the result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.instructions:
      showInstructions();
      return true;
    case R.id.ourapps:
      showOurApps();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  // Make Intent for OurApps; without an app for market: URIs the tap does nothing
  private void showOurApps() {
    try {
      // The search query travels inside the URI, and whichever installed app handles the market
      // scheme receives it.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri
          .parse("market://search?q=pub:\"Example%20Apps\"")));
    } catch (ActivityNotFoundException e) {
    }
  }

  // Alert Dialog giving instructions
  private void showInstructions() {
    // The dialog is configured after create(), and nothing appears on screen until show() at the
    // end.
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Instructions");
    alertDialog
        .setMessage("1. Select notification to set. \n2. Click Set Notification to set as default alert. \nNote: Message will pop up confirming.");
    // Close cancels the dialog, which dismisses it without changing any activity state.
    alertDialog.setButton("Close", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
      }
    });
    alertDialog.setIcon(R.drawable.icon2);
    alertDialog.show();
  }

  /**
   * Only forwards to the superclass, so nothing here rebuilds the layout or reassigns the view
   * fields.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before any findViewById call below, since each lookup searches the view tree this
    // creates.
    setContentView(R.layout.notifications);

    // The banner is built in code instead of the layout, with the third argument passed as the
    // publisher identifier.
    AdView adView = new AdView(this, AdSize.BANNER,
        "YOUR_ADMOB_PUBLISHER_ID");

    LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);

    // addView without an index appends, so the banner sits after the layout's existing children.
    layout.addView(adView);

    // Requests an ad using a default request with no targeting set.
    adView.loadAd(new AdRequest());

    // The layout must hold option1 through option78 as radio buttons, because onClick calls
    // isChecked on every one of these fields.
    radioOption1 = (RadioButton) findViewById(R.id.option1);
    radioOption2 = (RadioButton) findViewById(R.id.option2);
    radioOption3 = (RadioButton) findViewById(R.id.option3);
    radioOption4 = (RadioButton) findViewById(R.id.option4);
    radioOption5 = (RadioButton) findViewById(R.id.option5);
    radioOption6 = (RadioButton) findViewById(R.id.option6);
    radioOption7 = (RadioButton) findViewById(R.id.option7);
    radioOption8 = (RadioButton) findViewById(R.id.option8);
    radioOption9 = (RadioButton) findViewById(R.id.option9);
    radioOption10 = (RadioButton) findViewById(R.id.option10);
    radioOption11 = (RadioButton) findViewById(R.id.option11);
    radioOption12 = (RadioButton) findViewById(R.id.option12);
    radioOption13 = (RadioButton) findViewById(R.id.option13);
    radioOption14 = (RadioButton) findViewById(R.id.option14);
    radioOption15 = (RadioButton) findViewById(R.id.option15);
    radioOption16 = (RadioButton) findViewById(R.id.option16);
    radioOption17 = (RadioButton) findViewById(R.id.option17);
    radioOption18 = (RadioButton) findViewById(R.id.option18);
    radioOption19 = (RadioButton) findViewById(R.id.option19);
    radioOption20 = (RadioButton) findViewById(R.id.option20);
    radioOption21 = (RadioButton) findViewById(R.id.option21);
    radioOption22 = (RadioButton) findViewById(R.id.option22);
    radioOption23 = (RadioButton) findViewById(R.id.option23);
    radioOption24 = (RadioButton) findViewById(R.id.option24);
    radioOption25 = (RadioButton) findViewById(R.id.option25);
    radioOption26 = (RadioButton) findViewById(R.id.option26);
    radioOption27 = (RadioButton) findViewById(R.id.option27);
    radioOption28 = (RadioButton) findViewById(R.id.option28);
    radioOption29 = (RadioButton) findViewById(R.id.option29);
    radioOption30 = (RadioButton) findViewById(R.id.option30);
    radioOption31 = (RadioButton) findViewById(R.id.option31);
    radioOption32 = (RadioButton) findViewById(R.id.option32);
    radioOption33 = (RadioButton) findViewById(R.id.option33);
    radioOption34 = (RadioButton) findViewById(R.id.option34);
    radioOption35 = (RadioButton) findViewById(R.id.option35);
    radioOption36 = (RadioButton) findViewById(R.id.option36);
    radioOption37 = (RadioButton) findViewById(R.id.option37);
    radioOption38 = (RadioButton) findViewById(R.id.option38);
    radioOption39 = (RadioButton) findViewById(R.id.option39);
    radioOption40 = (RadioButton) findViewById(R.id.option40);
    radioOption41 = (RadioButton) findViewById(R.id.option41);
    radioOption42 = (RadioButton) findViewById(R.id.option42);
    radioOption43 = (RadioButton) findViewById(R.id.option43);
    radioOption44 = (RadioButton) findViewById(R.id.option44);
    radioOption45 = (RadioButton) findViewById(R.id.option45);
    radioOption46 = (RadioButton) findViewById(R.id.option46);
    radioOption47 = (RadioButton) findViewById(R.id.option47);
    radioOption48 = (RadioButton) findViewById(R.id.option48);
    radioOption49 = (RadioButton) findViewById(R.id.option49);
    radioOption50 = (RadioButton) findViewById(R.id.option50);
    radioOption51 = (RadioButton) findViewById(R.id.option51);
    radioOption52 = (RadioButton) findViewById(R.id.option52);
    radioOption53 = (RadioButton) findViewById(R.id.option53);
    radioOption54 = (RadioButton) findViewById(R.id.option54);
    radioOption55 = (RadioButton) findViewById(R.id.option55);
    radioOption56 = (RadioButton) findViewById(R.id.option56);
    radioOption57 = (RadioButton) findViewById(R.id.option57);
    radioOption58 = (RadioButton) findViewById(R.id.option58);
    radioOption59 = (RadioButton) findViewById(R.id.option59);
    radioOption60 = (RadioButton) findViewById(R.id.option60);
    radioOption61 = (RadioButton) findViewById(R.id.option61);
    radioOption62 = (RadioButton) findViewById(R.id.option62);
    radioOption63 = (RadioButton) findViewById(R.id.option63);
    radioOption64 = (RadioButton) findViewById(R.id.option64);
    radioOption65 = (RadioButton) findViewById(R.id.option65);
    radioOption66 = (RadioButton) findViewById(R.id.option66);
    radioOption67 = (RadioButton) findViewById(R.id.option67);
    radioOption68 = (RadioButton) findViewById(R.id.option68);
    radioOption69 = (RadioButton) findViewById(R.id.option69);
    radioOption70 = (RadioButton) findViewById(R.id.option70);
    radioOption71 = (RadioButton) findViewById(R.id.option71);
    radioOption72 = (RadioButton) findViewById(R.id.option72);
    radioOption73 = (RadioButton) findViewById(R.id.option73);
    radioOption74 = (RadioButton) findViewById(R.id.option74);
    radioOption75 = (RadioButton) findViewById(R.id.option75);
    radioOption76 = (RadioButton) findViewById(R.id.option76);
    radioOption77 = (RadioButton) findViewById(R.id.option77);
    radioOption78 = (RadioButton) findViewById(R.id.option78);

    // Registering this activity routes the button's clicks to onClick.
    selectButton = (Button) findViewById(R.id.selected);
    selectButton.setOnClickListener(this);

  }

  /**
   * After the superclass handles the pause, this asks the runtime for a garbage collection, which
   * is only a hint.
   */
  @Override
  protected void onPause() {
    super.onPause();
    System.gc();
  }

  /**
   * Adds nothing beyond the superclass behaviour.
   */
  @Override
  protected void onRestart() {
    super.onRestart();

  }

  /**
   * Same collection hint as in onPause, issued once the activity is no longer visible.
   */
  @Override
  protected void onStop() {
    super.onStop();
    System.gc();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Walks the whole tree from RootView after the superclass has run, so every background
    // drawable is detached before the views are dropped.
    unbindDrawables(findViewById(R.id.RootView));
    System.gc();
  }

  // Cleanup memory
  private void unbindDrawables(View view) {
    // Clearing the callback drops the drawable's reference back to its view, so a drawable kept
    // elsewhere no longer holds the view and, through it, the activity.
    if (view.getBackground() != null)
      view.getBackground().setCallback(null);
    if (view instanceof ViewGroup) {
      // Children are visited depth first before removeAllViews, because removing them first would
      // make getChildCount zero and skip their drawables.
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
        unbindDrawables(((ViewGroup) view).getChildAt(i));
      ((ViewGroup) view).removeAllViews();
    }
  }

  /**
   * Ignores every view except selectButton. The 78 checks run in order and are independent ifs,
   * not else-ifs. Each checked option sets titleOf and saves its sound, so with several checked
   * the last successful save sets the default. With none checked the click does nothing.
   */
  public void onClick(View v) {

    if (v == selectButton) {

      // Example: with option 3 checked, titleOf becomes the text of R.string.sound3 and
      // R.raw.sound3 is saved. saveasring's boolean result is ignored here, and only a successful
      // save shows a toast.
      if (radioOption1.isChecked()) {
        titleOf = getString(R.string.sound1);
        saveasring(R.raw.sound1);
      }
      if (radioOption2.isChecked()) {
        titleOf = getString(R.string.sound2);
        saveasring(R.raw.sound2);
      }
      if (radioOption3.isChecked()) {
        titleOf = getString(R.string.sound3);
        saveasring(R.raw.sound3);
      }
      if (radioOption4.isChecked()) {
        titleOf = getString(R.string.sound4);
        saveasring(R.raw.sound4);
      }
      if (radioOption5.isChecked()) {
        titleOf = getString(R.string.sound5);
        saveasring(R.raw.sound5);
      }
      if (radioOption6.isChecked()) {
        titleOf = getString(R.string.sound6);
        saveasring(R.raw.sound6);
      }
      if (radioOption7.isChecked()) {
        titleOf = getString(R.string.sound7);
        saveasring(R.raw.sound7);
      }
      if (radioOption8.isChecked()) {
        titleOf = getString(R.string.sound8);
        saveasring(R.raw.sound8);
      }
      if (radioOption9.isChecked()) {
        titleOf = getString(R.string.sound9);
        saveasring(R.raw.sound9);
      }
      if (radioOption10.isChecked()) {
        titleOf = getString(R.string.sound10);
        saveasring(R.raw.sound10);
      }
      if (radioOption11.isChecked()) {
        titleOf = getString(R.string.sound11);
        saveasring(R.raw.sound11);
      }
      if (radioOption12.isChecked()) {
        titleOf = getString(R.string.sound12);
        saveasring(R.raw.sound12);
      }
      if (radioOption13.isChecked()) {
        titleOf = getString(R.string.sound13);
        saveasring(R.raw.sound13);
      }
      if (radioOption14.isChecked()) {
        titleOf = getString(R.string.sound14);
        saveasring(R.raw.sound14);
      }
      if (radioOption15.isChecked()) {
        titleOf = getString(R.string.sound15);
        saveasring(R.raw.sound15);
      }
      if (radioOption16.isChecked()) {
        titleOf = getString(R.string.sound16);
        saveasring(R.raw.sound16);
      }
      if (radioOption17.isChecked()) {
        titleOf = getString(R.string.sound17);
        saveasring(R.raw.sound17);
      }
      if (radioOption18.isChecked()) {
        titleOf = getString(R.string.sound18);
        saveasring(R.raw.sound18);
      }
      if (radioOption19.isChecked()) {
        titleOf = getString(R.string.sound19);
        saveasring(R.raw.sound19);
      }
      if (radioOption20.isChecked()) {
        titleOf = getString(R.string.sound20);
        saveasring(R.raw.sound20);
      }
      if (radioOption21.isChecked()) {
        titleOf = getString(R.string.sound21);
        saveasring(R.raw.sound21);
      }
      if (radioOption22.isChecked()) {
        titleOf = getString(R.string.sound22);
        saveasring(R.raw.sound22);
      }
      if (radioOption23.isChecked()) {
        titleOf = getString(R.string.sound23);
        saveasring(R.raw.sound23);
      }
      if (radioOption24.isChecked()) {
        titleOf = getString(R.string.sound24);
        saveasring(R.raw.sound24);
      }
      if (radioOption25.isChecked()) {
        titleOf = getString(R.string.sound25);
        saveasring(R.raw.sound25);
      }
      if (radioOption26.isChecked()) {
        titleOf = getString(R.string.sound26);
        saveasring(R.raw.sound26);
      }
      if (radioOption27.isChecked()) {
        titleOf = getString(R.string.sound27);
        saveasring(R.raw.sound27);
      }
      if (radioOption28.isChecked()) {
        titleOf = getString(R.string.sound28);
        saveasring(R.raw.sound28);
      }
      if (radioOption29.isChecked()) {
        titleOf = getString(R.string.sound29);
        saveasring(R.raw.sound29);
      }
      if (radioOption30.isChecked()) {
        titleOf = getString(R.string.sound30);
        saveasring(R.raw.sound30);
      }
      if (radioOption31.isChecked()) {
        titleOf = getString(R.string.sound31);
        saveasring(R.raw.sound31);
      }
      if (radioOption32.isChecked()) {
        titleOf = getString(R.string.sound32);
        saveasring(R.raw.sound32);
      }
      if (radioOption33.isChecked()) {
        titleOf = getString(R.string.sound33);
        saveasring(R.raw.sound33);
      }
      if (radioOption34.isChecked()) {
        titleOf = getString(R.string.sound34);
        saveasring(R.raw.sound34);
      }
      if (radioOption35.isChecked()) {
        titleOf = getString(R.string.sound35);
        saveasring(R.raw.sound35);
      }
      if (radioOption36.isChecked()) {
        titleOf = getString(R.string.sound36);
        saveasring(R.raw.sound36);
      }
      if (radioOption37.isChecked()) {
        titleOf = getString(R.string.sound37);
        saveasring(R.raw.sound37);
      }
      if (radioOption38.isChecked()) {
        titleOf = getString(R.string.sound38);
        saveasring(R.raw.sound38);
      }
      if (radioOption39.isChecked()) {
        titleOf = getString(R.string.sound39);
        saveasring(R.raw.sound39);
      }
      if (radioOption40.isChecked()) {
        titleOf = getString(R.string.sound40);
        saveasring(R.raw.sound40);
      }
      if (radioOption41.isChecked()) {
        titleOf = getString(R.string.sound41);
        saveasring(R.raw.sound41);
      }
      if (radioOption42.isChecked()) {
        titleOf = getString(R.string.sound42);
        saveasring(R.raw.sound42);
      }
      if (radioOption43.isChecked()) {
        titleOf = getString(R.string.sound43);
        saveasring(R.raw.sound43);
      }
      if (radioOption44.isChecked()) {
        titleOf = getString(R.string.sound44);
        saveasring(R.raw.sound44);
      }
      if (radioOption45.isChecked()) {
        titleOf = getString(R.string.sound45);
        saveasring(R.raw.sound45);
      }
      if (radioOption46.isChecked()) {
        titleOf = getString(R.string.sound46);
        saveasring(R.raw.sound46);
      }
      if (radioOption47.isChecked()) {
        titleOf = getString(R.string.sound47);
        saveasring(R.raw.sound47);
      }
      if (radioOption48.isChecked()) {
        titleOf = getString(R.string.sound48);
        saveasring(R.raw.sound48);
      }
      if (radioOption49.isChecked()) {
        titleOf = getString(R.string.sound49);
        saveasring(R.raw.sound49);
      }
      if (radioOption50.isChecked()) {
        titleOf = getString(R.string.sound50);
        saveasring(R.raw.sound50);
      }
      if (radioOption51.isChecked()) {
        titleOf = getString(R.string.sound51);
        saveasring(R.raw.sound51);
      }
      if (radioOption52.isChecked()) {
        titleOf = getString(R.string.sound52);
        saveasring(R.raw.sound52);
      }
      if (radioOption53.isChecked()) {
        titleOf = getString(R.string.sound53);
        saveasring(R.raw.sound53);
      }
      if (radioOption54.isChecked()) {
        titleOf = getString(R.string.sound54);
        saveasring(R.raw.sound54);
      }
      if (radioOption55.isChecked()) {
        titleOf = getString(R.string.sound55);
        saveasring(R.raw.sound55);
      }
      if (radioOption56.isChecked()) {
        titleOf = getString(R.string.sound56);
        saveasring(R.raw.sound56);
      }
      if (radioOption57.isChecked()) {
        titleOf = getString(R.string.sound57);
        saveasring(R.raw.sound57);
      }
      if (radioOption58.isChecked()) {
        titleOf = getString(R.string.sound58);
        saveasring(R.raw.sound58);
      }
      if (radioOption59.isChecked()) {
        titleOf = getString(R.string.sound59);
        saveasring(R.raw.sound59);
      }
      if (radioOption60.isChecked()) {
        titleOf = getString(R.string.sound60);
        saveasring(R.raw.sound60);
      }
      if (radioOption61.isChecked()) {
        titleOf = getString(R.string.sound61);
        saveasring(R.raw.sound61);
      }
      if (radioOption62.isChecked()) {
        titleOf = getString(R.string.sound62);
        saveasring(R.raw.sound62);
      }
      if (radioOption63.isChecked()) {
        titleOf = getString(R.string.sound63);
        saveasring(R.raw.sound63);
      }
      if (radioOption64.isChecked()) {
        titleOf = getString(R.string.sound64);
        saveasring(R.raw.sound64);
      }
      if (radioOption65.isChecked()) {
        titleOf = getString(R.string.sound65);
        saveasring(R.raw.sound65);
      }
      if (radioOption66.isChecked()) {
        titleOf = getString(R.string.sound66);
        saveasring(R.raw.sound66);
      }
      if (radioOption67.isChecked()) {
        titleOf = getString(R.string.sound67);
        saveasring(R.raw.sound67);
      }
      if (radioOption68.isChecked()) {
        titleOf = getString(R.string.sound68);
        saveasring(R.raw.sound68);
      }
      if (radioOption69.isChecked()) {
        titleOf = getString(R.string.sound69);
        saveasring(R.raw.sound69);
      }
      if (radioOption70.isChecked()) {
        titleOf = getString(R.string.sound70);
        saveasring(R.raw.sound70);
      }
      if (radioOption71.isChecked()) {
        titleOf = getString(R.string.sound71);
        saveasring(R.raw.sound71);
      }
      if (radioOption72.isChecked()) {
        titleOf = getString(R.string.sound72);
        saveasring(R.raw.sound72);
      }
      if (radioOption73.isChecked()) {
        titleOf = getString(R.string.sound73);
        saveasring(R.raw.sound73);
      }
      if (radioOption74.isChecked()) {
        titleOf = getString(R.string.sound74);
        saveasring(R.raw.sound74);
      }
      if (radioOption75.isChecked()) {
        titleOf = getString(R.string.sound75);
        saveasring(R.raw.sound75);
      }
      if (radioOption76.isChecked()) {
        titleOf = getString(R.string.sound76);
        saveasring(R.raw.sound76);
      }
      if (radioOption77.isChecked()) {
        titleOf = getString(R.string.sound77);
        saveasring(R.raw.sound77);
      }
      // Option 78 is the final check; after it the handler returns, whatever each save returned.
      if (radioOption78.isChecked()) {
        titleOf = getString(R.string.sound78);
        saveasring(R.raw.sound78);
      }

    }
  }

  /**
   * Copies raw resource ressound to the notifications folder as titleOf plus ".mp3", registers it
   * with the media store and sets it as the default notification sound. Returns false if reading
   * or writing fails, and then nothing is registered; also false if the media store rejects the
   * row, and then the default is left as it was.
   */
  public boolean saveasring(int ressound) {
    // Stays null only if opening or reading throws, and that path returns before the buffer is
    // used.
    byte[] buffer = null;

    try (InputStream fIn = getBaseContext().getResources().openRawResource(
        ressound)) {

      // The buffer is sized from available() and filled with a single read. Try-with-resources
      // closes the stream on both success and exception.
      buffer = new byte[fIn.available()];
      fIn.read(buffer);
    }

    catch (IOException e) {
      // Returning here leaves no file written and no media store row touched.
      return false;
    }

    // Example: if the storage directory is /sdcard, path becomes
    // /sdcard/media/audio/notifications/ with a trailing slash, which the string concatenations
    // below depend on.
    String path = Environment.getExternalStorageDirectory() + "/media/audio/notifications/";

    // A title of Bell gives Bell.mp3, and saving the same title again targets the same file.
    String filename = titleOf + ".mp3";

    // mkdirs creates any missing parent folders, and its result is not checked. If the folder
    // still does not exist, the FileOutputStream below throws FileNotFoundException and the method
    // returns false.
    if (!(new File(path)).exists()) {
      new File(path).mkdirs();
    }

    // Opening creates the file or truncates an existing one. Try-with-resources closes it after
    // the flush or on failure.
    try (FileOutputStream save = new FileOutputStream(path + filename)) {

      save.write(buffer);

      save.flush();

    }

    catch (FileNotFoundException e) {
      // Raised when the file cannot be opened, for example when the folder could not be made, so
      // no row is registered.
      return false;
    }

    catch (IOException e) {
      // A write or close failure may leave a partial file behind, but no row is inserted and the
      // default is unchanged.
      return false;
    }

    // Asks the media scanner to index the new file by its file URI. The explicit insert below does
    // not wait for the scan.
    this.sendBroadcast(new Intent(
        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path
            + filename)));
    File soundFile = new File(path, filename);

    // Marks the entry as a notification sound only, not a ringtone, alarm or music, and records
    // the app name from R.string.app_name as the artist.
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
    values.put(MediaStore.MediaColumns.TITLE, titleOf);
    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
    values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
    values.put(MediaStore.Audio.Media.IS_ALARM, false);
    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

    // Chooses the audio table that matches where the path lies, so the delete and insert that
    // follow act on the same table.
    Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile
        .getAbsolutePath());

    // Remove any existing entry for this file, then insert it into the database
    this.getContentResolver().delete(
        uri,
        MediaStore.MediaColumns.DATA + "=?",
        new String[] { soundFile.getAbsolutePath() });

    // The returned URI identifies the new row and is what the default setting stores. A null
    // result means the provider rejected the row.
    Uri newUri = this.getContentResolver().insert(uri, values);
    if (newUri == null) {
      return false;
    }

    // Writes the system setting for the default notification sound, pointing it at the row's
    // content URI rather than at the file path.
    RingtoneManager.setActualDefaultRingtoneUri(this,
        RingtoneManager.TYPE_NOTIFICATION, newUri);

    // Shown once the file was written and the store took the row.
    Toast.makeText(this, titleOf + " set as notification",
        Toast.LENGTH_SHORT).show();

    return true;

  }

}
