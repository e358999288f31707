// Stand-in for the ad SDK's banner sizes: only the one that MainMenu asks for.
package com.google.ads;

public enum AdSize {
	BANNER
}
