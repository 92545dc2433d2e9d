package com.pelvenex.npi.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvenex.npi.FeedReaderApp;
import com.pelvenex.npi.R;
import com.pelvenex.npi.helper.Connectivity;
import com.pelvenex.npi.helper.Dialogs;

/**
 * First activity that will display a splash screen and after the splash animation will display the next screen.
 */
public class SplashScreenActivity extends ActivityBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_splash_screen);
		
		TextView footerText = (TextView)findViewById(R.id.splash_footer_text);
		footerText.setTypeface(FeedReaderApp.getData().Font_HelveticaNeue);
	}

	/**
	 * Called when the splash animation is done.
	 */
	public void onSplashAnimationDone() {
		// Just go to the feed overview if you have internet connectivity.
		if (checkInternetConnectivity() == true) {
			// isTablet() picks the tablet overview. finish() takes the splash off the back stack,
			// so Back does not return to it.
			Intent intent = new Intent(getApplicationContext(), isTablet() ? FeedOverviewActivityTablet.class : FeedOverviewActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Checks whether the device has internet connectivity and displays an error dialog if it doesn't.
	 * Dismissing the dialog finishes this activity.
	 *
	 * @return a boolean indicating whether the device has internet connectivity
	 */
	private boolean checkInternetConnectivity() {
		// When offline, no next screen is started. The splash stays until the dialog is dismissed
		// and then finishes.
		if (Connectivity.isConnected(getApplicationContext()) == false) {
			AlertDialog dialog = Dialogs.showErrorDialog(SplashScreenActivity.this, "Voor deze applicatie is een internetverbinding noodzakelijk.");
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SplashScreenActivity.this.finish();
				}
			});
			
			return false;
		} else {
			return true;
		}
	}
}
