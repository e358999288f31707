// Stand-in for the ad SDK's ad request: MainMenu only builds one and hands it to AdView.loadAd.
package com.google.ads;

public class AdRequest {
}
