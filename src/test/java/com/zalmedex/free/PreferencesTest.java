/*
 * Drives the Preferences screen under Robolectric after attaching a preview wallpaper engine, then
 * checks what reaches the ShaderMaterial held by Service.mrender. Preference clicks are simulated
 * by calling each preference's click listener directly, and results from started activities are
 * handed back with receiveResult. The tests cover checkbox forwarding across pause and resume, and
 * the theme picker round trip through DataActivity. They also cover cancelled and empty picker
 * results, the share chooser, and the billing binding over the screen's lifetime.
 */
package com.zalmedex.free;

import static com.zalmedex.free.Start.attach;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.GridView;

import com.gridview.DataActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	ActivityController<Preferences> controller;
	Preferences screen;
	ShaderMaterial m;

	@Before
	public void open() throws Exception {
		// attach(true) runs first so that Service.mrender and its material exist before m is read
		// from that static field.
		attach(true);
		m = Service.mrender.mmat;
		controller = Robolectric.buildActivity(Preferences.class).setup();
		screen = controller.get();
	}

	void click(String key) {
		Preference preference = screen.findPreference(key);
		// Calls the listener directly rather than clicking a view; a preference with no click
		// listener would throw NullPointerException here.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	Intent pick() {
		click("datatheme");
		return shadowOf(screen).getNextStartedActivityForResult().intent;
	}

	@Test
	public void checkboxesAreForwardedOnlyWhileResumed() {
		String[] keys = {"chbasstar", "chbutimemax", "chbmoveontouch"};
		Param[] params = {m.basStarParam, m.timeMaxParam, m.moveOnTouchParam};
		for (int i = 0; i < keys.length; i++) {
			CheckBoxPreference box = (CheckBoxPreference) screen.findPreference(keys[i]);
			box.setChecked(false);
			assertEquals(0, params[i].value, 0);
			box.setChecked(true);
			assertEquals(1, params[i].value, 0);
			// While paused, unchecking must leave the value at 1, so forwarding stops; resume
			// restores it before the next key is tried.
			controller.pause();
			box.setChecked(false);
			assertEquals(1, params[i].value, 0);
			controller.resume();
		}
	}

	@Test
	public void pickedThemeIsLoadedAndScreenCloses() {
		Intent started = pick();
		assertEquals(DataActivity.class.getName(), started.getComponent().getClassName());
		DataActivity picker = Robolectric.buildActivity(DataActivity.class, started).setup().get();
		GridView grid = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Taps cell 6, the seventh theme; the values asserted below are what loading that theme
		// must leave in the material.
		grid.performItemClick(null, 6, 6);
		assertTrue(picker.isFinishing());
		// Feeds the picker's result intent back to the screen as the system would, which is what
		// must trigger the theme load and close the screen.
		shadowOf(screen).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals(5, m.textureParam.value, 0);
		assertEquals(2, m.blurParam.Get(), 0);
		assertEquals(-1.56f, m.rotC2Param.value, 1e-6);
		assertEquals(-1.56f, m.rotC2Param.Get(), 1e-6);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void resultWithoutThemeLoadsThemeZeroAndBackChangesNothing() {
		// Theme 4 sets texture 5. A cancelled result must leave it there and keep the screen open,
		// while an OK result with no intval extra must fall back to theme 0.
		m.LoadTheme(4);
		shadowOf(screen).receiveResult(pick(), Activity.RESULT_CANCELED, null);
		assertEquals(5, m.textureParam.value, 0);
		assertFalse(screen.isFinishing());
		shadowOf(screen).receiveResult(pick(), Activity.RESULT_OK, new Intent());
		assertEquals(0, m.textureParam.value, 0);
		assertEquals(0.55f, m.stepParam.Get(), 1e-6);
	}

	@Test
	public void shareSendsAppName() {
		click("share");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Zalmedex", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Zalmedex", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void billingIsBoundWhileTheScreenLives() {
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// Registers a binder for the billing bind intent so bindService can connect; idling the
		// main looper lets the connection callback run before billingService is checked.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "Billing"), new Binder());
		controller = Robolectric.buildActivity(Preferences.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(controller.get().billingService);
		// Destroying the screen must unbind the very connection object it bound with.
		controller.destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(controller.get().billingConnection));
	}
}
