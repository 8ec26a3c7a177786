package com.example.minecraft.utils;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void aTimestampThatOnlyALaterPatternReadsIsParsed() {
		Calendar date = DateUtils.getCalendarTimeStamp(DateUtils.formatTwitterDate("Thu Nov 05 10:49:50 +0000 2009"));
		assertEquals(2009, date.get(Calendar.YEAR));
		assertEquals(Calendar.NOVEMBER, date.get(Calendar.MONTH));
	}
}
