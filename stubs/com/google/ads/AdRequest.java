// Stand-in for the ad SDK (no ad service is rebuilt here): a request for one ad.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NETWORK_ERROR exists here; the SDK's ErrorCode also has NO_FILL and others.
		 */
		NETWORK_ERROR
	}
}
