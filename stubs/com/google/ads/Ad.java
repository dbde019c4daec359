// Stand-in for the ad SDK (no ad service is rebuilt here): an ad that a listener is told about.
package com.google.ads;

/**
 * Empty here; the SDK's Ad declares methods such as loadAd and isReady.
 */
public interface Ad {
}
