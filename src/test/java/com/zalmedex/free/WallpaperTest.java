/*
 * Attaches the wallpaper engine through Start.attach, then checks the renderer and ShaderMaterial
 * held in Service.mrender together with values kept in the default shared preferences. Values
 * written to those preferences before attach act as stored settings. Frames and touches are then
 * driven on the main looper with run and touch. The tests cover the starting theme, preview versus
 * normal surfaces, frame rate, time wrapping, touch focus and boost, and double-tap storing. They
 * also cover the Preview activity and texture stepping with wrap-around.
 */
package com.zalmedex.free;

import static com.zalmedex.free.Start.attach;
import static com.zalmedex.free.Start.run;
import static com.zalmedex.free.Start.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.service.wallpaper.IWallpaperEngine;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rajawali.BaseObject3D;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/**
	 * Tests write here before attach to preset the settings the engine reads when its surface
	 * starts.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	static BaseObject3D plane() throws Exception {
		// Reads Renderer's private plane field by reflection from the static Service.mrender, so
		// attach must have run first or get throws on a null instance.
		Field f = Renderer.class.getDeclaredField("plane");
		f.setAccessible(true);
		return (BaseObject3D) f.get(Service.mrender);
	}

	@Test
	public void startsWithThemeZeroOnThePlane() throws Exception {
		attach(false);
		ShaderMaterial m = Service.mrender.mmat;
		// A fresh start must be on theme 0, with the focus point centred at 0.5 on both axes and
		// exactly one texture on the plane.
		assertEquals(0, prefs.getFloat("tex", -1), 0);
		assertEquals(0.73f, m.rotC1Param.value, 1e-6);
		assertEquals(1, plane().getTextureInfoList().size());
		assertEquals(0.5f, prefs.getFloat("mouseX", -1), 0);
		assertEquals(0.5f, m.mouseY, 0);
	}

	@Test
	public void newSurfaceKeepsStoredThemeOnlyInPreview() throws Exception {
		prefs.edit().putFloat("tex", 3).putFloat("uBlur", 2).commit();
		// A preview surface keeps the stored tex 3 and uBlur 2, while the following non-preview
		// attach must return to texture 0 and blur 1.
		attach(true);
		assertEquals(3, Service.mrender.mmat.textureParam.value, 0);
		assertEquals(2, Service.mrender.mmat.blurParam.value, 0);
		attach(false);
		assertEquals(0, Service.mrender.mmat.textureParam.value, 0);
		assertEquals(1, Service.mrender.mmat.blurParam.value, 0);
	}

	@Test
	public void surfaceSizeTakesFrameRateAndSize() throws Exception {
		// fps is stored as a string and must come out as the integer frame rate 15.
		prefs.edit().putString("fps", "15").commit();
		attach(false);
		assertEquals(15, Service.mrender.getFrameRate());
		assertTrue(Service.mrender.mmat.width > 0 && Service.mrender.mmat.height > 0);
	}

	@Test
	public void framesAdvanceAndWrapTime() throws Exception {
		attach(false);
		ShaderMaterial m = Service.mrender.mmat;
		float before = m.timeParam.value;
		run(100);
		assertTrue(m.timeParam.value > before);
		// Pushing time to 100 and running 20 ms must bring it back below 1, so time wraps instead
		// of growing without bound.
		m.timeParam.value = 100;
		run(20);
		assertTrue(m.timeParam.value < 1);
	}

	@Test
	public void touchMovesFocusAndBoostsTimeUntilRelease() throws Exception {
		IWallpaperEngine engine = attach(false);
		ShaderMaterial m = Service.mrender.mmat;
		// Touching at a quarter of the width and half the height must give focus 0.25, 0.5, which
		// is the touch point divided by the surface size.
		touch(engine, MotionEvent.ACTION_DOWN, m.width / 4, m.height / 2);
		assertEquals(0.25f, m.mouseX, 1e-6);
		assertEquals(0.5f, m.mouseY, 1e-6);
		run(100);
		// While the touch is held, the time increment must be 0.25. After release and a second of
		// frames, it must have fallen to minValue or below.
		assertEquals(0.25f, m.timeParam.increment, 0);
		touch(engine, MotionEvent.ACTION_UP, m.width / 4, m.height / 2);
		run(1000);
		assertTrue(m.timeParam.increment <= m.timeParam.minValue);
	}

	@Test
	public void doubleTapStoresFocusPoint() throws Exception {
		// Stores uontouchmove as 0 before attach; two tap pairs 60 ms apart must then save the
		// tapped point, 0.25 on both axes.
		prefs.edit().putFloat("uontouchmove", 0).commit();
		IWallpaperEngine engine = attach(false);
		ShaderMaterial m = Service.mrender.mmat;
		for (int i = 0; i < 2; i++) {
			touch(engine, MotionEvent.ACTION_DOWN, m.width / 4, m.height / 4);
			touch(engine, MotionEvent.ACTION_UP, m.width / 4, m.height / 4);
			run(60);
		}
		assertEquals(0.25f, prefs.getFloat("mouseX", -1), 1e-6);
		assertEquals(0.25f, m.mouseY, 1e-6);
	}

	@Test
	public void previewOpensThisWallpaperAndCloses() {
		Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
		// Preview must start ACTION_CHANGE_LIVE_WALLPAPER naming this app's Service, and must
		// finish once any result comes back, here 0 with no data.
		Intent intent = shadowOf(preview).getNextStartedActivityForResult().intent;
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName("com.zalmedex.free", "com.zalmedex.free.Service"),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		shadowOf(preview).receiveResult(intent, 0, null);
		assertTrue(preview.isFinishing());
	}

	@Test
	public void nextAndPrevTexStepAndWrap() throws Exception {
		attach(false);
		ShaderMaterial m = Service.mrender.mmat;
		int last = m.mTextureArray.size() - 1;
		// Each row holds the start texture, the direction and the expected stored tex. Texture 2
		// forward gives 3, the last forward wraps to 0, 2 back gives 1, and 0 back wraps to the
		// last.
		int[][] steps = {{2, 1, 3}, {last, 1, 0}, {2, -1, 1}, {0, -1, last}};
		for (int[] step : steps) {
			m.textureParam.Set(step[0]);
			if (step[1] > 0) {
				m.NextTex(plane());
			} else {
				m.PrevTex(plane());
			}
			assertEquals(step[2], prefs.getFloat("tex", -1), 0);
			// Each step must replace the plane's texture rather than add one, leaving exactly one.
			assertEquals(1, plane().getTextureInfoList().size());
		}
	}
}
