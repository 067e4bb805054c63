// Stand-in for the ads SDK's banner size: the ad service is not rebuilt here.
package com.google.ads;

public class AdSize {

  public static final AdSize BANNER = new AdSize();
}
