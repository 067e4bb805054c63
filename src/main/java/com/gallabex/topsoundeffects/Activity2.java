/*
 * Lets the user pick one of 78 bundled sounds with radio buttons and, on a button press, copies
 * the chosen raw resource to shared storage, registers it with MediaStore and makes it the default
 * ringtone. onCreate binds the layout, an ad banner, the 78 radio buttons and the select button.
 * onClick then walks the buttons in order and, for each checked one, stores its display string in
 * titleOf before calling saveasring, which reads titleOf for the file name, the media title and
 * the toast. The options menu offers an instructions dialog and a store search. On destroy the
 * view tree is stripped of background callbacks and children, and garbage collection is requested
 * on pause, stop and destroy.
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
 * Implements View.OnClickListener so the select button can register the activity itself as its
 * listener, with no separate listener object to keep.
 */
public class Activity2 extends Activity implements View.OnClickListener {
	
	/**
	 * The only view whose clicks lead to saving; onClick matches it by reference, not by id.
	 */
	private Button selectButton;
	
	/**
	 * State shared by onClick and saveasring: set to a display string just before each saveasring
	 * call and read there. It keeps the last title used between clicks and is null before the
	 * first click.
	 */
	private String titleOf;
	
	/**
	 * Options 1 to 78 map one-to-one to R.id.optionN, R.string.soundN and R.raw.soundN. Adding a
	 * sound therefore takes a new field, a lookup in onCreate and a branch in onClick, all using
	 * the same N.
	 */
	private RadioButton rb1;
	private RadioButton rb2;
	private RadioButton rb3;
	private RadioButton rb4;
	private RadioButton rb5;
	private RadioButton rb6;
	private RadioButton rb7;
	private RadioButton rb8;
	private RadioButton rb9;
	private RadioButton rb10;
	private RadioButton rb11;
	private RadioButton rb12;
	private RadioButton rb13;
	private RadioButton rb14;
	private RadioButton rb15;
	private RadioButton rb16;
	private RadioButton rb17;
	private RadioButton rb18;
	private RadioButton rb19;
	private RadioButton rb20;
	private RadioButton rb21;
	private RadioButton rb22;
	private RadioButton rb23;
	private RadioButton rb24;
	private RadioButton rb25;
	private RadioButton rb26;
	private RadioButton rb27;
	private RadioButton rb28;
	private RadioButton rb29;
	private RadioButton rb30;
	private RadioButton rb31;
	private RadioButton rb32;
	private RadioButton rb33;
	private RadioButton rb34;
	private RadioButton rb35;
	private RadioButton rb36;
	private RadioButton rb37;
	private RadioButton rb38;
	private RadioButton rb39;
	private RadioButton rb40;
	private RadioButton rb41;
	private RadioButton rb42;
	private RadioButton rb43;
	private RadioButton rb44;
	private RadioButton rb45;
	private RadioButton rb46;
	private RadioButton rb47;
	private RadioButton rb48;
	private RadioButton rb49;
	private RadioButton rb50;
	private RadioButton rb51;
	private RadioButton rb52;
	private RadioButton rb53;
	private RadioButton rb54;
	private RadioButton rb55;
	private RadioButton rb56;
	private RadioButton rb57;
	private RadioButton rb58;
	private RadioButton rb59;
	private RadioButton rb60;
	private RadioButton rb61;
	private RadioButton rb62;
	private RadioButton rb63;
	private RadioButton rb64;
	private RadioButton rb65;
	private RadioButton rb66;
	private RadioButton rb67;
	private RadioButton rb68;
	private RadioButton rb69;
	private RadioButton rb70;
	private RadioButton rb71;
	private RadioButton rb72;
	private RadioButton rb73;
	private RadioButton rb74;
	private RadioButton rb75;
	private RadioButton rb76;
	private RadioButton rb77;
	private RadioButton rb78;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates R.menu.menu into the activity menu; returning true makes the menu show, and its
		// item ids are handled in onOptionsItemSelected.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Every path assigns this value; the two known items report true, and any other id goes to
	    // the superclass so it keeps its default handling.
	    boolean handled = false;
	    switch (item.getItemId()) {
	    case R.id.instructions:
	        showInstructions(); 
	        handled = true;
	        break; 
	    case R.id.ourapps:
	    	showOurApps();
	        handled = true;
	        break;   
	    default: 
	        handled = super.onOptionsItemSelected(item);
	    }
	    return handled;
	}
	
	private void showOurApps() {
		// Opens a store search by the publisher name. If no app can handle market: URIs,
		// startActivity throws ActivityNotFoundException, and the tap does nothing.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
				    Uri.parse("market://search?q=pub:\"Sample%20Studio\"")));
		} catch (ActivityNotFoundException e) {
		}
	}
	
	private void showInstructions() {
		// create() builds the dialog without showing it, so the title, message, button and icon
		// can all be set before the show() call at the end.
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Instructions");
		alertDialog.setMessage("1. Select ringtone to set. \n" +
			"2. Click Set Ringtone to set as default ringtone. \n" +
			"Note: Tone will also be available as alarm.");
		alertDialog.setButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// cancel() dismisses the dialog; no cancel listener is set, so nothing else
				// happens when Close is pressed.
				dialog.cancel();
			}
		});
		alertDialog.setIcon(R.drawable.icon2);
		alertDialog.show();
	}
    
    /**
     * Android calls this only for configuration changes the manifest declares as handled; for
     * those the activity is not recreated, so the views and fields bound in onCreate stay valid.
     * This override adds nothing beyond the superclass.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    }
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById call below, since lookups search the view tree this
		// inflates; called earlier, every lookup would return null.
		setContentView(R.layout.main2);
			
	    // Create the adView
	    AdView adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    // Lookup your LinearLayout assuming it’s been given
	    // the attribute android:id="@+id/mainLayout"
	    LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
	    // Add the adView to it
	    layout.addView(adView);
	    //Initiate a generic request to load it with an ad
	    adView.loadAd(new AdRequest());
	    	    
	    // Each lookup needs the main2 layout to hold a view with that id. An absent id leaves the
	    // field null, and onClick would then throw on the first isChecked call for that field.
	    rb1 = (RadioButton) findViewById(R.id.option1);
	    rb2 = (RadioButton) findViewById(R.id.option2);
	    rb3 = (RadioButton) findViewById(R.id.option3);
	    rb4 = (RadioButton) findViewById(R.id.option4);
	    rb5 = (RadioButton) findViewById(R.id.option5);
	    rb6 = (RadioButton) findViewById(R.id.option6);
	    rb7 = (RadioButton) findViewById(R.id.option7);
	    rb8 = (RadioButton) findViewById(R.id.option8);
	    rb9 = (RadioButton) findViewById(R.id.option9);
	    rb10 = (RadioButton) findViewById(R.id.option10);
	    rb11 = (RadioButton) findViewById(R.id.option11);
	    rb12 = (RadioButton) findViewById(R.id.option12);
	    rb13 = (RadioButton) findViewById(R.id.option13);
	    rb14 = (RadioButton) findViewById(R.id.option14);
	    rb15 = (RadioButton) findViewById(R.id.option15);
	    rb16 = (RadioButton) findViewById(R.id.option16);
	    rb17 = (RadioButton) findViewById(R.id.option17);
	    rb18 = (RadioButton) findViewById(R.id.option18);
	    rb19 = (RadioButton) findViewById(R.id.option19);
	    rb20 = (RadioButton) findViewById(R.id.option20);
	    rb21 = (RadioButton) findViewById(R.id.option21);
	    rb22 = (RadioButton) findViewById(R.id.option22);
	    rb23 = (RadioButton) findViewById(R.id.option23);
	    rb24 = (RadioButton) findViewById(R.id.option24);
	    rb25 = (RadioButton) findViewById(R.id.option25);
	    rb26 = (RadioButton) findViewById(R.id.option26);
	    rb27 = (RadioButton) findViewById(R.id.option27);
	    rb28 = (RadioButton) findViewById(R.id.option28);
	    rb29 = (RadioButton) findViewById(R.id.option29);
	    rb30 = (RadioButton) findViewById(R.id.option30);
	    rb31 = (RadioButton) findViewById(R.id.option31);
	    rb32 = (RadioButton) findViewById(R.id.option32);
	    rb33 = (RadioButton) findViewById(R.id.option33);
	    rb34 = (RadioButton) findViewById(R.id.option34);
	    rb35 = (RadioButton) findViewById(R.id.option35);
	    rb36 = (RadioButton) findViewById(R.id.option36);
	    rb37 = (RadioButton) findViewById(R.id.option37);
	    rb38 = (RadioButton) findViewById(R.id.option38);
	    rb39 = (RadioButton) findViewById(R.id.option39);
	    rb40 = (RadioButton) findViewById(R.id.option40);
	    rb41 = (RadioButton) findViewById(R.id.option41);
	    rb42 = (RadioButton) findViewById(R.id.option42);
	    rb43 = (RadioButton) findViewById(R.id.option43);
	    rb44 = (RadioButton) findViewById(R.id.option44);
	    rb45 = (RadioButton) findViewById(R.id.option45);
	    rb46 = (RadioButton) findViewById(R.id.option46);
	    rb47 = (RadioButton) findViewById(R.id.option47);
	    rb48 = (RadioButton) findViewById(R.id.option48);
	    rb49 = (RadioButton) findViewById(R.id.option49);
	    rb50 = (RadioButton) findViewById(R.id.option50);
	    rb51 = (RadioButton) findViewById(R.id.option51);
	    rb52 = (RadioButton) findViewById(R.id.option52);
	    rb53 = (RadioButton) findViewById(R.id.option53);
	    rb54 = (RadioButton) findViewById(R.id.option54);
	    rb55 = (RadioButton) findViewById(R.id.option55);
	    rb56 = (RadioButton) findViewById(R.id.option56);
	    rb57 = (RadioButton) findViewById(R.id.option57);
	    rb58 = (RadioButton) findViewById(R.id.option58);
	    rb59 = (RadioButton) findViewById(R.id.option59);
	    rb60 = (RadioButton) findViewById(R.id.option60);
	    rb61 = (RadioButton) findViewById(R.id.option61);
	    rb62 = (RadioButton) findViewById(R.id.option62);
	    rb63 = (RadioButton) findViewById(R.id.option63);
	    rb64 = (RadioButton) findViewById(R.id.option64);
	    rb65 = (RadioButton) findViewById(R.id.option65);
	    rb66 = (RadioButton) findViewById(R.id.option66);
	    rb67 = (RadioButton) findViewById(R.id.option67);
	    rb68 = (RadioButton) findViewById(R.id.option68);
	    rb69 = (RadioButton) findViewById(R.id.option69);
	    rb70 = (RadioButton) findViewById(R.id.option70);
	    rb71 = (RadioButton) findViewById(R.id.option71);
	    rb72 = (RadioButton) findViewById(R.id.option72);
	    rb73 = (RadioButton) findViewById(R.id.option73);
	    rb74 = (RadioButton) findViewById(R.id.option74);
	    rb75 = (RadioButton) findViewById(R.id.option75);
	    rb76 = (RadioButton) findViewById(R.id.option76);
	    rb77 = (RadioButton) findViewById(R.id.option77);
	    rb78 = (RadioButton) findViewById(R.id.option78);
	    
	    // The activity itself handles the click. onClick compares the view against selectButton, so
	    // selectButton must be assigned before any click arrives.
	    selectButton = (Button) findViewById(R.id.selected);
	    selectButton.setOnClickListener(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Only a request; the runtime may ignore it, and nothing here depends on a collection
		// happening.
		System.gc();
	}
	@Override
	protected void onRestart() {
		// Only delegates; the views bound in onCreate stay in place across a stop and restart, so
		// nothing needs to be looked up again.
		super.onRestart();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Same request as in onPause; a stop that follows a pause asks for collection a second
		// time.
		System.gc();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, on the view with id RootView, which the layout must contain;
		// a null view would make unbindDrawables throw on its first getBackground call.
		unbindDrawables(findViewById(R.id.RootView));
        System.gc();
	}
	/**
	 * Walks the view tree depth-first, detaching each background drawable from its view and
	 * emptying every ViewGroup once its children have been visited. Leaf views are only detached
	 * from their drawable; removal happens at their parent.
	 */
	private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            // setCallback(null) stops the drawable from calling back into this view, so the
            // drawable no longer keeps a reference to it.
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are visited before removeAllViews runs, so each child is still attached and
            // reachable through getChildAt. Reversing that order would empty the group first and
            // leave every child's drawable attached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
	}
	
	/**
	 * Handles clicks for every view that registers this activity; in onCreate only selectButton
	 * does. Clicks from any other view fall through and do nothing.
	 */
	public void onClick(View v) {
		if (v==selectButton) {
			// Each option is tested with its own if, not else-if, so every checked button runs its
			// branch in ascending order. For example, with only rb5 checked, titleOf becomes the
			// string sound5 and raw sound5 is saved; the other 77 tests do nothing.
			if (rb1.isChecked()) {
				titleOf = getString(R.string.sound1);
				saveasring(R.raw.sound1);
			}
			if (rb2.isChecked()) {
				titleOf = getString(R.string.sound2);
				saveasring(R.raw.sound2);
			}
            if (rb3.isChecked()) {
            	titleOf = getString(R.string.sound3);
            	saveasring(R.raw.sound3);
			}
            if (rb4.isChecked()) {
            	titleOf = getString(R.string.sound4);
				saveasring(R.raw.sound4);
			}
            if (rb5.isChecked()) {
            	titleOf = getString(R.string.sound5);
				saveasring(R.raw.sound5);
			}
            if (rb6.isChecked()) {
            	titleOf = getString(R.string.sound6);
				saveasring(R.raw.sound6);
			}
            if (rb7.isChecked()) {
            	titleOf = getString(R.string.sound7);
				saveasring(R.raw.sound7);
			}
            if (rb8.isChecked()) {
            	titleOf = getString(R.string.sound8);
				saveasring(R.raw.sound8);
			}
            if (rb9.isChecked()) {
            	titleOf = getString(R.string.sound9);
				saveasring(R.raw.sound9);
			}
            if (rb10.isChecked()) {
            	titleOf = getString(R.string.sound10);
				saveasring(R.raw.sound10);
			}
            if (rb11.isChecked()) {
            	titleOf = getString(R.string.sound11);
				saveasring(R.raw.sound11);
			}
            if (rb12.isChecked()) {
            	titleOf = getString(R.string.sound12);
				saveasring(R.raw.sound12);
			}
            if (rb13.isChecked()) {
            	titleOf = getString(R.string.sound13);
				saveasring(R.raw.sound13);
			}
            if (rb14.isChecked()) {
            	titleOf = getString(R.string.sound14);
				saveasring(R.raw.sound14);
			}
            if (rb15.isChecked()) {
            	titleOf = getString(R.string.sound15);
				saveasring(R.raw.sound15);
			}
            if (rb16.isChecked()) {
            	titleOf = getString(R.string.sound16);
				saveasring(R.raw.sound16);
			}
            if (rb17.isChecked()) {
            	titleOf = getString(R.string.sound17);
				saveasring(R.raw.sound17);
			}
            if (rb18.isChecked()) {
            	titleOf = getString(R.string.sound18);
				saveasring(R.raw.sound18);
			}
            if (rb19.isChecked()) {
            	titleOf = getString(R.string.sound19);
				saveasring(R.raw.sound19);
			}
            if (rb20.isChecked()) {
            	titleOf = getString(R.string.sound20);
				saveasring(R.raw.sound20);
			}
            if (rb21.isChecked()) {
            	titleOf = getString(R.string.sound21);
				saveasring(R.raw.sound21);
			}
            if (rb22.isChecked()) {
            	titleOf = getString(R.string.sound22);
				saveasring(R.raw.sound22);
			}
            if (rb23.isChecked()) {
            	titleOf = getString(R.string.sound23);
				saveasring(R.raw.sound23);
			}
            if (rb24.isChecked()) {
            	titleOf = getString(R.string.sound24);
				saveasring(R.raw.sound24);
			}
            if (rb25.isChecked()) {
            	titleOf = getString(R.string.sound25);
				saveasring(R.raw.sound25);
			}
            if (rb26.isChecked()) {
            	titleOf = getString(R.string.sound26);
				saveasring(R.raw.sound26);
			}
            if (rb27.isChecked()) {
            	titleOf = getString(R.string.sound27);
				saveasring(R.raw.sound27);
			}
            if (rb28.isChecked()) {
            	titleOf = getString(R.string.sound28);
				saveasring(R.raw.sound28);
			}
            if (rb29.isChecked()) {
            	titleOf = getString(R.string.sound29);
				saveasring(R.raw.sound29);
			}
            if (rb30.isChecked()) {
            	titleOf = getString(R.string.sound30);
				saveasring(R.raw.sound30);
			}
            if (rb31.isChecked()) {
            	titleOf = getString(R.string.sound31);
				saveasring(R.raw.sound31);
			}
            if (rb32.isChecked()) {
            	titleOf = getString(R.string.sound32);
				saveasring(R.raw.sound32);
			}
            if (rb33.isChecked()) {
            	titleOf = getString(R.string.sound33);
				saveasring(R.raw.sound33);
			}
            if (rb34.isChecked()) {
            	titleOf = getString(R.string.sound34);
				saveasring(R.raw.sound34);
			}
            if (rb35.isChecked()) {
            	titleOf = getString(R.string.sound35);
				saveasring(R.raw.sound35);
			}
            if (rb36.isChecked()) {
            	titleOf = getString(R.string.sound36);
				saveasring(R.raw.sound36);
			}
            if (rb37.isChecked()) {
            	titleOf = getString(R.string.sound37);
				saveasring(R.raw.sound37);
			}
            if (rb38.isChecked()) {
            	titleOf = getString(R.string.sound38);
				saveasring(R.raw.sound38);
			}
            if (rb39.isChecked()) {
            	titleOf = getString(R.string.sound39);
				saveasring(R.raw.sound39);
			}
            if (rb40.isChecked()) {
            	titleOf = getString(R.string.sound40);
				saveasring(R.raw.sound40);
			}
            if (rb41.isChecked()) {
            	titleOf = getString(R.string.sound41);
				saveasring(R.raw.sound41);
			}
            if (rb42.isChecked()) {
            	titleOf = getString(R.string.sound42);
				saveasring(R.raw.sound42);
			}
            if (rb43.isChecked()) {
            	titleOf = getString(R.string.sound43);
				saveasring(R.raw.sound43);
			}
            if (rb44.isChecked()) {
            	titleOf = getString(R.string.sound44);
				saveasring(R.raw.sound44);
			}
            if (rb45.isChecked()) {
            	titleOf = getString(R.string.sound45);
				saveasring(R.raw.sound45);
			}
            if (rb46.isChecked()) {
            	titleOf = getString(R.string.sound46);
				saveasring(R.raw.sound46);
			}
            if (rb47.isChecked()) {
            	titleOf = getString(R.string.sound47);
				saveasring(R.raw.sound47);
			}
            if (rb48.isChecked()) {
            	titleOf = getString(R.string.sound48);
				saveasring(R.raw.sound48);
			}
            if (rb49.isChecked()) {
            	titleOf = getString(R.string.sound49);
				saveasring(R.raw.sound49);
			}
            if (rb50.isChecked()) {
            	titleOf = getString(R.string.sound50);
				saveasring(R.raw.sound50);
			}
            if (rb51.isChecked()) {
            	titleOf = getString(R.string.sound51);
				saveasring(R.raw.sound51);
			}
            if (rb52.isChecked()) {
            	titleOf = getString(R.string.sound52);
				saveasring(R.raw.sound52);
			}
            if (rb53.isChecked()) {
            	titleOf = getString(R.string.sound53);
				saveasring(R.raw.sound53);
			}
            if (rb54.isChecked()) {
            	titleOf = getString(R.string.sound54);
				saveasring(R.raw.sound54);
			}
            if (rb55.isChecked()) {
            	titleOf = getString(R.string.sound55);
				saveasring(R.raw.sound55);
			}
            if (rb56.isChecked()) {
            	titleOf = getString(R.string.sound56);
				saveasring(R.raw.sound56);
			}
            if (rb57.isChecked()) {
            	titleOf = getString(R.string.sound57);
				saveasring(R.raw.sound57);
			}
            if (rb58.isChecked()) {
            	titleOf = getString(R.string.sound58);
				saveasring(R.raw.sound58);
			}
            if (rb59.isChecked()) {
            	titleOf = getString(R.string.sound59);
				saveasring(R.raw.sound59);
			}
            if (rb60.isChecked()) {
            	titleOf = getString(R.string.sound60);
				saveasring(R.raw.sound60);
			}
            if (rb61.isChecked()) {
            	titleOf = getString(R.string.sound61);
				saveasring(R.raw.sound61);
			}
            if (rb62.isChecked()) {
            	titleOf = getString(R.string.sound62);
				saveasring(R.raw.sound62);
			}
            if (rb63.isChecked()) {
            	titleOf = getString(R.string.sound63);
				saveasring(R.raw.sound63);
			}
            if (rb64.isChecked()) {
            	titleOf = getString(R.string.sound64);
				saveasring(R.raw.sound64);
			}
            if (rb65.isChecked()) {
            	titleOf = getString(R.string.sound65);
				saveasring(R.raw.sound65);
			}
            if (rb66.isChecked()) {
            	titleOf = getString(R.string.sound66);
				saveasring(R.raw.sound66);
			}
            if (rb67.isChecked()) {
            	titleOf = getString(R.string.sound67);
				saveasring(R.raw.sound67);
			}
            if (rb68.isChecked()) {
            	titleOf = getString(R.string.sound68);
				saveasring(R.raw.sound68);
			}
            if (rb69.isChecked()) {
            	titleOf = getString(R.string.sound69);
				saveasring(R.raw.sound69);
			}
            if (rb70.isChecked()) {
            	titleOf = getString(R.string.sound70);
				saveasring(R.raw.sound70);
			}
            if (rb71.isChecked()) {
            	titleOf = getString(R.string.sound71);
				saveasring(R.raw.sound71);
			}
            if (rb72.isChecked()) {
            	titleOf = getString(R.string.sound72);
				saveasring(R.raw.sound72);
			}
            if (rb73.isChecked()) {
            	titleOf = getString(R.string.sound73);
				saveasring(R.raw.sound73);
			}
            if (rb74.isChecked()) {
            	titleOf = getString(R.string.sound74);
				saveasring(R.raw.sound74);
			}
            if (rb75.isChecked()) {
            	titleOf = getString(R.string.sound75);
				saveasring(R.raw.sound75);
			}
            if (rb76.isChecked()) {
            	titleOf = getString(R.string.sound76);
				saveasring(R.raw.sound76);
			}
            if (rb77.isChecked()) {
            	titleOf = getString(R.string.sound77);
				saveasring(R.raw.sound77);
			}
            // The last branch; if several options were checked, each would be saved in turn, and
            // the last one to succeed would end up as the default ringtone. With none checked, the
            // click does nothing and titleOf keeps its old value.
            if (rb78.isChecked()) {
            	titleOf = getString(R.string.sound78);
				saveasring(R.raw.sound78);
			}
        }
	}
	
	/**
	 * Copies one raw sound resource to shared storage as "<titleOf>.mp3", registers it in
	 * MediaStore as a ringtone and alarm, and makes it the default ringtone. titleOf must be set
	 * before the call, because it names both the file and the MediaStore title. Returns false if
	 * reading the resource or writing the file throws, or if MediaStore rejects the row; then the
	 * default ringtone is left as it was.
	 */
	public boolean saveasring(int ressound) {
		// Sized once the stream opens; it stays null only on paths that return before the write
		// below.
		byte[] buffer = null;
		// try-with-resources closes the resource stream on both the success and the exception
		// path.
		try (InputStream in = getBaseContext().getResources().openRawResource(ressound)) {
			// The array length comes from available(), taken as the full size of the raw resource,
			// and the single read below fills it from the start.
			buffer = new byte[in.available()];
			in.read(buffer);
		} catch (IOException e) {
			return false;
		}
		// Built from the external storage root; the trailing slash lets the file name be appended
		// directly, and the same string serves for mkdirs, the output stream and the scan URI.
		String path = Environment.getExternalStorageDirectory() + "/media/audio/ringtones/";
		// The file name comes from the display string, so two sounds whose strings are equal would
		// overwrite each other's file. For example, a title of "Bell" gives
		// media/audio/ringtones/Bell.mp3 in shared storage.
		String filename = titleOf + ".mp3"; 

		// The result of mkdirs is not checked. If the folder cannot be made, opening the output
		// stream fails with FileNotFoundException and the method returns false.
		if (!(new File(path)).exists()) (new File(path)).mkdirs();
		// FileOutputStream without an append flag truncates an existing file, so saving the same
		// title twice replaces the earlier copy instead of adding a second file.
		try (FileOutputStream save = new FileOutputStream(path + filename)) {
			save.write(buffer);
			save.flush();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}
		// Asks the media scanner to index the new file through a file URI. The broadcast returns
		// at once and does not wait for the scan, which is why the MediaStore row is also written
		// by hand below.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + filename)));
		File soundFile = new File(path, filename);
		ContentValues values = new ContentValues();
		// The DATA column holds the absolute file path. The delete below matches on this same
		// column, which is what ties an old row to the file now being written.
		values.put(MediaStore.MediaColumns.DATA, soundFile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, titleOf);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		// The artist is the app's own name, so every sound saved here shares one artist value in
		// media listings.
		values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
		// The four flags mark the file as a ringtone and an alarm, but not a notification sound or
		// music; this is how the tone also shows up in the alarm picker, as the instructions note.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// getContentUriForPath picks the external audio table when the path lies under the
		// external storage directory and the internal table otherwise; the path here is always
		// under external storage.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(soundFile.getAbsolutePath());
		// Removes any earlier row for this same path before inserting, so saving a title again
		// gives one row instead of two. The path is passed as a selection argument rather than
		// joined into the query text, so quotes or other characters in a title cannot break the
		// WHERE clause.
		this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { soundFile.getAbsolutePath() });
		// insert returns null when the row is rejected; the ringtone is then left unchanged.
		Uri newUri = this.getContentResolver().insert(uri, values);
		if (newUri == null) return false;
		// Writes the new row's content URI as the system default ringtone; it points at the
		// MediaStore row, not at the file path directly.
		RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_RINGTONE,newUri);
		// The toast reuses titleOf, so with a title of "Bell" it reads "Bell set as ringtone".
		Toast.makeText(this,titleOf + " set as ringtone",Toast.LENGTH_SHORT).show();	
		// Reached only when reading, writing and inserting have all succeeded and the default
		// ringtone has been set.
		return true;
	}
}
