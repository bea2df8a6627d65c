/*
 * Reacts to a received broadcast by starting FingerAct as a new task, so the scanner screen can
 * appear outside any open activity.
 */
package com.taldatro.finger_security_scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// --- Receiver that brings up the scanner activity on screen events
public class BReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
         String action = intent.getAction();

		      Log.i("debug","sam"+action); 
				// True for every action except screen-on, so screen-off launches the scanner and
				// screen-on does nothing.
				if(!Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action))
				{
					
					Intent nintent = new Intent(context, FingerAct.class); 
					// A receiver's context is not an activity, so starting one needs NEW_TASK.
					nintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					nintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					context.startActivity(nintent); 		
				}
		 
    }
}
