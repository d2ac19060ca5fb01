/*
 * Checks the wallpaper host's one call on a fresh BeautyCenter_wallpaper with the config enabled.
 * init(true, false) must turn the GDT stream flag on and leave the apply flag off. It must also
 * store the wallpaper ids and set the DU placement id to 10761. The static settings are reset
 * after the test.
 */
package api.wallpaper.importBeauC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrotro.beautify.center.util.AppConstants;
import com.zenvivel.dtbingwallpaper.TestApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.beautyC.importDU.DU_appAd;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.GDTstreamAPI_beauC;
import config.AppConfig;

/** The wallpaper host's call: new BeautyCenter_wallpaper().init(preload, smart). */
@RunWith(RobolectricTestRunner.class)
public class BeautyCenterWallpaperTest {

	@After
	public void reset() {
		TestApp.resetHostSettings();
	}

	@Test
	public void init_setsAdFlagsIdsAndDu() {
		AppConfig.enabled = true;
		new BeautyCenter_wallpaper().init(true, false);
		assertTrue(GDTstreamAPI_beauC.sFlagOn);
		assertFalse(GDTapplyAPI_beauC.sFlagOn);
		assertEquals("YOUR_APP_ID_WALLPAPER", AppConstants.appId);
		assertEquals("YOUR_POS_ID_WALLPAPER", AppConstants.adPlacementId);
		assertEquals(10761, DU_appAd.pid);
	}
}
