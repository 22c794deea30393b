/*
 * Launcher activity that opens the system live wallpaper picker, preselecting this app's Service
 * on API 16 and above, and closes itself once the picker returns.
 */
package com.zalmedex.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

public class Preview extends Activity {
	
	@SuppressLint("NewApi") public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = new Intent();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			String packageName = Service.class.getPackage().getName();
			String className = Service.class.getCanonicalName();
			intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
		}
		else{
			// Before API 16 no component can be preselected, so the generic chooser opens and a
			// toast names the wallpaper to pick.
			intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			Resources res = getResources();
			Toast.makeText(Preview.this, res.getString(R.string.picker_toast_prefix) + res.getString(R.string.lwp_name) + res.getString(R.string.picker_toast_suffix), Toast.LENGTH_LONG).show();
		}

		startActivityForResult(intent, 0);
	}
	
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Finishes on any result, so the activity never stays on screen.
		finish();
	}

}
