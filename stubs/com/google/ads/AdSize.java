// Stand-in for the ad SDK (no ad service is rebuilt here): the size of ad asked for.
package com.google.ads;

public class AdSize {
	/**
	 * Has no width or height here, unlike the SDK's 320 by 50 BANNER.
	 */
	public static final AdSize BANNER = new AdSize();
}
