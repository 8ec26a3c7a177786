/*
 * Turns timestamps into display strings. Text in several known patterns is parsed to a Calendar or
 * to epoch milliseconds, then shown either with a fixed pattern or by format(Date) as a short age
 * such as "5m" or "2d". Parse failures are swallowed rather than thrown: the Calendar-based
 * parsers fall back to the current time, and getFormattedDate(String, String) falls back to 0.
 * Every method builds its own SimpleDateFormat, so all patterns use the device's default time zone
 * and locale.
 */
package com.example.minecraft.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

	/**
	 * Durations in milliseconds, compared against Date.getTime() differences in format(Date).
	 */
	private static final long ONE_MINUTE = 60 * 1000L;
	private static final long ONE_HOUR = 60 * ONE_MINUTE;
	private static final long ONE_DAY = 24 * ONE_HOUR;
	private static final long ONE_WEEK = 7 * ONE_DAY;

	public static String getPrettyDate(long elapsedTime) {
		Date passedDate = new Date(elapsedTime);
		return format(passedDate);
	}

	public static String getPrettyDate(String timeStamp) {
		Calendar passedDate = getCalendarTimeStamp(timeStamp);
		// Parsing goes through getCalendarTimeStamp, so unparseable text shows the current time in
		// this pattern.
		SimpleDateFormat sf = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm a");
		return sf.format(passedDate.getTime());
	}

	public static String getPrettyDate(String timeStamp, String format) {
		long formattedDate = getFormattedDate(timeStamp, format);
		SimpleDateFormat sf = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm a");
		return sf.format(new Date(formattedDate));
	}

	public static String formatTwitterDate(String created_at) {
		// Only an offset introduced by '+' is cut out: for "Thu Nov 05 10:49:50 +0000 2009" the
		// text before '+' is joined to the text after the next space, giving "Thu Nov 05 10:49:50
		// 2009".
		int start = created_at.indexOf('+');
		if (start != -1) {
			int end = created_at.indexOf(' ', start);
			if (end != -1) {
				// Thu Nov 05 10:49:50 +0000 2009
				String substring = created_at.substring(0, start);
				String substring2 = created_at
						.substring(end + 1, created_at.length());
				created_at = substring + substring2;
			} else {
				// With no space after the offset it was the last field, so everything from '+' on
				// is dropped and the trailing space is trimmed.
				created_at = created_at.substring(0, start).trim();
			}
		}
		return created_at;
	}

	public static long getFormattedDate(String time, String format) {
		SimpleDateFormat inFormat = new SimpleDateFormat(format);
		long timeMillis = 0;
		try {
			// On a ParseException timeMillis stays 0, so callers get the epoch instead of an
			// error.
			timeMillis = inFormat.parse(time).getTime();
		} catch (ParseException e) {
		}
		return timeMillis;
	}

	public static Calendar getCalendarTimeStamp(String date) {
		// Starts at the current time; if no pattern matches, the exception is swallowed and this
		// current time is returned.
		Calendar passedDate = Calendar.getInstance();
		try {
			// The patterns are tried in order and the first one that parses wins.
			Date parsedDate = org.apache.http.impl.cookie.DateUtils.parseDate(
					date, new String[] { "yyyy-MM-dd HH:mm:ss",
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
							"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
							"EEE MMM d HH:mm:ss yyyy",
							"EEE, d MMM yyyy HH:mm:ss Z" });
			passedDate.setTime(parsedDate);
		} catch (Exception e) {

		}
		return passedDate;
	}

	public static String getCurrentUTCTimeInServerFormat() {
		return getTimeInServerFormat(getCurrentUTCTime());
	}

	public static String getTimeInServerFormat(long time) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(new Date(time));
	}

	/**
	 * Subtracts the zone's offset at this moment, daylight-saving time included.
	 */
	public static long getCurrentUTCTime() {
		TimeZone tz = TimeZone.getDefault();
		Date now = new Date();
		int offsetFromUtc = tz.getOffset(now.getTime());
		return now.getTime() - offsetFromUtc;
	}

	public static long getTimeStamp(String date) {
		Calendar calendar = getCalendarTimeStamp(date);
		return calendar.getTime().getTime();
	}

	public static String getRelativeTime(String time) {
		// Unparseable text becomes the current time here, which format then shows as "Just now".
		return format(new Date(getTimeStamp(time)));
	}

	public static String getRelativeTime(long time) {
		return format(new Date(time));
	}

	public static String getFormattedTime(Calendar calendar, String format) {
		SimpleDateFormat time = new SimpleDateFormat(format);
		return time.format(calendar.getTime());
	}

	public static String getFormattedDate() {
		SimpleDateFormat sf = new SimpleDateFormat("MMM-d-yyyy HH-mm-ss");
		return sf.format(new Date());
	}

	public static String getLastUpdatedDate() {
		SimpleDateFormat sf = new SimpleDateFormat("MMM d, yyyy hh:mm a");
		return sf.format(new Date());
	}

	public static String getInstagramRelativeTime(long time) {
		return getRelativeTime(time);
	}

	public static String getFormattedDate(final String datetime) {
		SimpleDateFormat stringFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String date = "";
		// If parsing fails, dateFormat is still the input pattern, so the fallback returns the
		// current time as yyyy-MM-dd HH:mm:ss rather than in the output pattern.
		SimpleDateFormat dateFormat = stringFormat;
		try {
			Date parsedDate = stringFormat.parse(datetime);

			dateFormat = new SimpleDateFormat("dd MMM yyyy , hh:mm a");
			date = dateFormat.format(parsedDate);
		} catch (Exception e) {
			date = dateFormat.format(new Date());
		}

		return date;
	}

	public static String format(Calendar date) {
		return format(date.getTime());
	}

	public static String format(Date date) {
		String prettyDate;
		long dateTime;
		long nowTime;
		long diff;
		dateTime = date.getTime();
		nowTime = new Date().getTime();
		// A future date gives a negative diff, which lands in the first branch and reads "Just
		// now".
		diff = nowTime - dateTime;
		if (diff < ONE_MINUTE) {
			// Under 30 seconds reads "Just now"; 30 to 59 seconds show the count, so 45000 ms
			// gives "45s".
			if (toSeconds(diff) < 30) {
				prettyDate = "Just now";
			} else {
				prettyDate = toSeconds(diff) + "s";
			}
		} else if (diff < 2 * ONE_MINUTE) {
			prettyDate = "1m";
		} else if (diff < 45 * ONE_MINUTE) {
			// Floor division covers 2 to 44 minutes, so 2 min 59 s gives "2m".
			prettyDate = toMinutes(diff) + "m";
		} else if (diff < 90 * ONE_MINUTE) {
			prettyDate = "1h";
		} else if (diff < ONE_DAY) {
			// Covers 90 minutes up to a day; truncation makes 100 minutes read "1h" and 23 h 59
			// min read "23h".
			prettyDate = toHours(diff) + "h";
		} else if (diff < 2 * ONE_DAY) {
			prettyDate = "1d";
		} else if (diff < ONE_WEEK) {
			prettyDate = toDays(diff) + "d";
		} else if (toYears(diff) < 1) {
			SimpleDateFormat sf = new SimpleDateFormat("MMM dd");
			prettyDate = sf.format(date);
		} else {
			SimpleDateFormat sf = new SimpleDateFormat("MMM dd, yyyy");
			prettyDate = sf.format(date);
		}
		return prettyDate;
	}

	/**
	 * The to* helpers chain floor division up from milliseconds, using 30-day months and 12-month
	 * years.
	 */
	private static long toSeconds(long date) {
		return date / 1000L;
	}

	private static long toMinutes(long date) {
		return toSeconds(date) / 60;
	}

	private static long toHours(long date) {
		return toMinutes(date) / 60;
	}

	private static long toDays(long date) {
		return toHours(date) / 24;
	}

	private static long toMonths(long date) {
		return toDays(date) / 30;
	}

	private static long toYears(long date) {
		return toMonths(date) / 12;
	}
}
