/*
 * On each received broadcast, starts the Airpush client with the receiver's context, unless the
 * platform is Cupcake or older.
 */
package com.taldatro.finger_security_scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.airpush.android.Airpush;

// --- Boot receiver that starts the Airpush client
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
    			
    			// Build.VERSION.SDK holds the API level as a string, so it is parsed before
    			// comparing.
    			if(Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE)
    			{
    				new Airpush(context, "YOUR_AIRPUSH_APP_ID", "airpush", false); 
    			}
    		 
    			
    }  

}
