/*
 * Settings screen that loads the preference XML, opens DataActivity to pick a theme, shares the
 * app name as plain text, and binds the in-app billing service for as long as it exists.
 * Preference edits are forwarded to the running wallpaper's material through the static
 * Service.mrender. This happens only between onResume and onPause, while the listener is
 * registered.
 */
package com.zalmedex.free;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.gridview.DataActivity;

public class Preferences extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {

	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.default_preference_free);
		prefs = PreferenceManager.getDefaultSharedPreferences(this
				.getApplicationContext());
		Preference customPref = findPreference("datatheme");
		customPref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						// Request code 1; the chosen theme comes back in onActivityResult.
						startActivityForResult(new Intent(getBaseContext(),
								DataActivity.class), 1);
						return true;
					}
				});

		Preference share = findPreference("share");
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			public boolean onPreferenceClick(Preference preference) {

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								Preferences.this
										.getResources().getText(
												R.string.app_name));
				sendIntent.setType("text/plain");
				// Wrapping the intent in a chooser lets the user pick the target app each time,
				// and the chooser is titled with the app name.
				startActivity(Intent.createChooser(
						sendIntent,
						Preferences.this.getResources()
								.getText(R.string.app_name)));

				return true;
			}
		});
		bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending"), billingConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Any non-null result is treated as a theme pick, whatever the request or result code. A
		// missing "intval" gives -1, which LoadTheme clamps to theme 0, and the screen then
		// closes.
		if (data != null) {

			int intval = data.getIntExtra("intval", -1);
			Service.mrender.mmat.LoadTheme(intval);
			this.finish();

		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Relies on Service.mrender having been set by Service.onCreateEngine.
		// ShaderMaterial.onPrefChange reacts only to its three checkbox keys.
		Service.mrender.mmat.onPrefChange(sharedPreferences, key);
	}

	@Override
	protected void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so no callbacks arrive while the screen is
		// hidden.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(billingConnection);
	}

	IInAppBillingService billingService;
	ServiceConnection billingConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			billingService = IInAppBillingService.Stub.asInterface(service);
			Log.d("Donations", "CONNECTED");
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			billingService = null;
			Log.d("Donations", "DisCONNECTED");

		}

	};

}
