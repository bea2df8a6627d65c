/*
 * Settings screen built from the settings preference resource. Toggling the cb_enable checkbox
 * starts or stops the Ser service, and the options menu opens a store listing, a store search or a
 * mail chooser. Creating the screen also starts the Airpush client.
 */
package com.taldatro.finger_security_scanner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.airpush.android.Airpush;

public class FingerSecurityScanner extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    
    @Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        addPreferencesFromResource(R.xml.settings); 
        
       
			new Airpush(FingerSecurityScanner.this.getApplicationContext(), "YOUR_AIRPUSH_APP_ID", "airpush", false);  
		
        Preference cb_enable = findPreference("cb_enable");

        // --- Handle the event of checkbox the application starts and off service
        cb_enable
                .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                    public boolean onPreferenceClick(Preference arg0) {
                        // A CheckBoxPreference toggles its own state before the click listener
                        // runs, so isChecked already gives the new value: checked starts Ser,
                        // unchecked stops it.
                        if (((CheckBoxPreference) findPreference("cb_enable"))
                                .isChecked()) {

                            Intent i = new Intent(FingerSecurityScanner.this,Ser.class);
                            startService(i);
                        } else if (!((CheckBoxPreference) findPreference("cb_enable")).isChecked()) {

                            Intent i = new Intent(FingerSecurityScanner.this,Ser.class);
                            stopService(i);                        }
                        // Returning true marks the click as handled.
                        return true;
                    }
                });

        
    }    
    
    
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Fills the menu from the fmenu resource; returning true lets it be shown.
        inflater.inflate(R.menu.fmenu, menu);
        return true;
    }
    
    @Override
    // --- Implementation of action when options menu item is selected
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
    
        case R.id.rate:
        	// Opens the store listing for this package through whatever app handles the link.
        	Intent goToMarket1 = new Intent(Intent.ACTION_VIEW)
        	.setData(Uri.parse("https://market.android.com/details?id=com.taldatro.finger_security_scanner"));
        	startActivity(goToMarket1);
     
            return true;

        case R.id.more:
            // Opens a store search for the query given in the link.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://market.android.com/search?q=sample+studio"));
            startActivity(goToMarket); 
            
         
            return true;

        case R.id.feedback:  
            // ACTION_SEND with text/plain, wrapped in a chooser, lets the user pick any app that
            // accepts shared text, with recipient, subject and body prefilled.
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback for Finger Security Scanner");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Insert your feedback");
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            
            return true;
       
        // Items not matched above go to the superclass.
        default:
            return super.onOptionsItemSelected(item);
        }
    }

	@Override  
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning false rejects the change, so a preference using this listener would keep its
		// old value.
		return false;
	}

}
