// Stand-in for the ads SDK's ad request: the ad service is not rebuilt here, so it carries nothing.
package com.google.ads;

public class AdRequest {
}
