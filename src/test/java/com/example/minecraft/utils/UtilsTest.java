package com.example.minecraft.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void durationsShowMinutesAndPaddedSecondsAndHoursWithPaddedMinutes() {
		assertEquals("0:45", Utils.getDuration(45));
		assertEquals("1:15", Utils.getDuration(75));
		assertEquals("2:05", Utils.getDuration(125));
		assertEquals("59:59", Utils.getDuration(3599));
		assertEquals("1:00:05", Utils.getDuration(3605));
		assertEquals("1:01:15", Utils.getDuration(3675));
		assertEquals("2:10:00", Utils.getDuration(7800));
	}

	@Test
	public void scalingRecyclesTheSourceOnlyWhenItIsNotTheResult() {
		Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
		Bitmap fitted = Utils.scaleImage(wide, 100, 100, true);
		assertEquals(100, fitted.getWidth());
		assertEquals(50, fitted.getHeight());
		assertTrue(wide.isRecycled());

		Bitmap fixed = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
		Bitmap same = Utils.scaleImage(fixed, 40, 20, true);
		assertFalse(same.isRecycled());
		assertEquals(40, same.getWidth());
	}
}
