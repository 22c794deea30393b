package com.zalmedex.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper as the system does: binds Service, attaches an engine through
 * IWallpaperService, shows it, lets frames run, sends a touch and prints what the material holds.
 * Run it with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Binds Service, attaches an engine of the given kind and shows it; returns the engine. */
	static IWallpaperEngine attach(boolean preview) throws Exception {
		final IWallpaperEngine[] engine = new IWallpaperEngine[1];
		IWallpaperConnection connection = new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine attached, int displayId) {
				engine[0] = attached;
			}

			public void engineShown(IWallpaperEngine shown) {
			}

			public ParcelFileDescriptor setWallpaper(String name) {
				return null;
			}

			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
			}

			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
			}
		};
		Service service = Robolectric.buildService(Service.class).create().get();
		IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080,
						1920, new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		shadowOf(Looper.getMainLooper()).idle();
		// the screen is on: the system shows the engine
		Service.mrender.mWallpaperEngine.onVisibilityChanged(true);
		return engine[0];
	}

	/** Lets the main looper run for the given time, frames included. */
	static void run(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Sends one touch event of the given action at x, y through the engine, as the system does. */
	static void touch(IWallpaperEngine engine, int action, float x, float y) throws Exception {
		long now = SystemClock.uptimeMillis();
		engine.dispatchPointer(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() throws Exception {
		IWallpaperEngine engine = attach(false);
		run(1000);
		ShaderMaterial m = Service.mrender.mmat;
		touch(engine, MotionEvent.ACTION_DOWN, m.width / 4, m.height / 2);
		run(100);
		System.out.println("theme params: basStar " + m.basStarParam.value
				+ ", blur " + m.blurParam.value + ", step " + m.stepParam.value + ", rotC1 "
				+ m.rotC1Param.value + ", rotC2 " + m.rotC2Param.value);
		System.out.println("texture " + m.textureParam.value + " of " + m.mTextureArray.size());
		System.out.println("time " + m.timeParam.value + ", increment " + m.timeParam.increment);
		System.out.println("focus point " + m.mouseX + ", " + m.mouseY);
	}
}
