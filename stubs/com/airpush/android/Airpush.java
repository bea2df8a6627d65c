// Plain stand-in for the Airpush ad SDK, which is not to be had here: it starts no ad client and
// shows no ads.
package com.airpush.android;

import android.content.Context;

public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean testMode) {
	}
}
