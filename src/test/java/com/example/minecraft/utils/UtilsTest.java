package com.example.minecraft.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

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
}
