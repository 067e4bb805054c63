// Stand-in for the banner ad view of the ads SDK: the ad service is not rebuilt here. It is a plain,
// empty view that a layout can hold, and loadAd reaches no ad service.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

  /**
   * Size and unit id are ignored here, while the SDK's view uses them.
   */
  public AdView(Activity activity, AdSize adSize, String adUnitId) {
    super(activity);
  }

  public void loadAd(AdRequest request) {
  }
}
