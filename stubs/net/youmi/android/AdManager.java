package net.youmi.android;

import android.content.Context;

/**
 * Stand-in for the ad SDK, which no package registry serves: it takes the call that ChantOut1
 * makes at start and shows no ads.
 */
public class AdManager {
	public static void init(Context context, String appId, String appSecret, int requestInterval,
			boolean isTestMode) {
	}
}
