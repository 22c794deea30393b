/*
 * Wallpaper service whose engine factory creates a fresh Renderer and stores it in the static
 * mrender that Preferences reaches into. It wraps that renderer in a WallpaperEngine with the
 * default preferences.
 */
package com.zalmedex.free;

import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;

import rajawali.wallpaper.Wallpaper;

public class Service extends Wallpaper {

	public static Renderer mrender;
	
	 @Override
	    public WallpaperService.Engine onCreateEngine() {
	        mrender = new Renderer(this);
	        return new WallpaperEngine(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), this.getApplicationContext(), mrender, true);
	    }




}
