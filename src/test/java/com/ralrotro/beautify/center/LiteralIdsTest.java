/*
 * Guards the hard-coded resource numbers in StringIds and DrawableIds against the generated R ids.
 * The string must read the same through both ids. The drawable number must name
 * setting_theme_select, be of type drawable and load.
 */
package com.ralrotro.beautify.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiteralIdsTest {

	/** The numbers the code holds resolve to the resources public.xml pins them to. */
	@Test
	public void literalIdsResolveToTheirResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals(res.getString(R.string.theme_dl_net_error), res.getString(StringIds.theme_dl_net_error));
		// The entry and type names are checked as well as the drawable itself, because a wrong
		// number could still load some other drawable.
		assertEquals("setting_theme_select", res.getResourceEntryName(DrawableIds.selectedIcon));
		assertEquals("drawable", res.getResourceTypeName(DrawableIds.selectedIcon));
		assertNotNull(res.getDrawable(DrawableIds.selectedIcon, null));
	}
}
