package com.renvetix.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time conversions between the forms the screens use and the forms the server uses.
 * <p>
 * Units: the server sends and receives dates as epoch seconds. The methods that format a date
 * (getDateWithPrefix, getDateFromFromLong, ...) take epoch milliseconds, since their callers
 * multiply by 1000 first. getDateInmillies and getDateInmilliesLocal return epoch seconds despite
 * their names, because their results go to the server as is and come back to screens that multiply
 * them by 1000 (birth date, challenge end date, leaderboard and WOD dates).
 * <p>
 * The date strings typed or picked in the forms are month-day-year without zero padding, e.g.
 * "3-5-2014"; zero-padded "03-05-2014" is read the same way.
 * <p>
 * Time remaining (timeRemaining, timeRemainingToAppeal) is read either as a number of
 * milliseconds, e.g. "93784000", or as "hh:mm:ss" or "d:hh:mm:ss", e.g. "26:03:04" or
 * "1:02:03:04". Hours are not limited to 24 in the "hh:mm:ss" form.
 * <p>
 * Texts are English and dates are shown in the device's time zone.
 */
public class DateUtils {

	/**
	 * Factor from epoch seconds (server) to epoch milliseconds (Date).
	 */
	public static final long MILLISECONDS_IN_SECONDS = 1000L;

	/**
	 * Pattern of the short day labels of the performance graph, e.g. "Mar 05".
	 */
	public static final String MONTH_DATE_FORMAT = "MMM dd";

	/**
	 * Form dates: month-day-year. "MM" and "dd" also read one-digit fields.
	 */
	private static final String INPUT_DATE_FORMAT = "MM-dd-yyyy";

	/**
	 * Zone of the server's calendar days. The box challenge screen parses its dates in the same
	 * zone ("CST").
	 */
	private static final String SERVER_TIME_ZONE = "America/Chicago";

	private static final long SECOND = 1000L;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * Values below this are taken as epoch seconds, values from it on as epoch milliseconds
	 * (1e11 ms is March 1973, 1e11 s is far in the future).
	 */
	private static final long SECONDS_LIMIT = 100000000000L;

	/**
	 * Minimum age in years that the birth date check accepts; the date pickers stop 18 years
	 * before today as well.
	 */
	private static final int MINIMUM_AGE = 18;

	private static DateUtils instance = null;

	private DateUtils() {
	}

	/**
	 * Created lazily on the first call and then shared.
	 */
	public static synchronized DateUtils getInstance() {
		if (instance == null) {
			instance = new DateUtils();
		}
		return instance;
	}

	/**
	 * Converts a form date "M-D-YYYY" to epoch seconds at the start of that day in the server's
	 * zone (America/Chicago). Returns 0 when the text is not such a date.
	 */
	public long getDateInmillies(String date) {
		Date parsed = parseInputDate(date, TimeZone.getTimeZone(SERVER_TIME_ZONE));
		return parsed == null ? 0 : parsed.getTime() / MILLISECONDS_IN_SECONDS;
	}

	/**
	 * Converts a form date "M-D-YYYY" to epoch seconds at the start of that day in the device's
	 * time zone. Returns 0 when the text is not such a date.
	 */
	public long getDateInmilliesLocal(String date) {
		Date parsed = parseInputDate(date, TimeZone.getDefault());
		return parsed == null ? 0 : parsed.getTime() / MILLISECONDS_IN_SECONDS;
	}

	/**
	 * Birth date check: true when the person born on birthDate is at least 18 years old on
	 * currentDate. Both are form dates "M-D-YYYY". A text that is not such a date gives false.
	 */
	public boolean getDateDiff(String birthDate, String currentDate) {
		TimeZone utc = TimeZone.getTimeZone("UTC");
		Date birth = parseInputDate(birthDate, utc);
		Date current = parseInputDate(currentDate, utc);
		if (birth == null || current == null) {
			return false;
		}
		Calendar adult = Calendar.getInstance(utc, Locale.US);
		adult.setTime(birth);
		adult.add(Calendar.YEAR, MINIMUM_AGE);
		return !adult.getTime().after(current);
	}

	/**
	 * Formats epoch milliseconds with the given SimpleDateFormat pattern (MONTH_DATE_FORMAT when
	 * the pattern is null).
	 */
	public String getDateFromFromLong(long milliSeconds, String dateFormat) {
		String pattern = dateFormat == null ? MONTH_DATE_FORMAT : dateFormat;
		return format(milliSeconds, pattern);
	}

	/**
	 * The calendar years from the one of the given date (epoch milliseconds, e.g. the registration
	 * date) up to the current year, newest first, e.g. ["2015", "2014", "2013"]. A date of 0 or
	 * in the future gives only the current year.
	 */
	public List<String> getBetweenYears(long milliSeconds) {
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int firstYear = currentYear;
		if (milliSeconds > 0) {
			calendar.setTimeInMillis(milliSeconds);
			firstYear = Math.min(calendar.get(Calendar.YEAR), currentYear);
		}
		List<String> years = new ArrayList<String>();
		for (int year = currentYear; year >= firstYear; year--) {
			years.add(String.valueOf(year));
		}
		return years;
	}

	/**
	 * Long date with an ordinal day, e.g. "March 5th, 2014". Takes epoch milliseconds.
	 */
	public String getDateWithPrefix(long milliSeconds) {
		return formatWithOrdinalDay(milliSeconds, "MMMM");
	}

	/**
	 * Short date with an ordinal day, e.g. "Mar 5th, 2014". Takes epoch milliseconds.
	 */
	public String getDateWithShortPrefix(long milliSeconds) {
		return formatWithOrdinalDay(milliSeconds, "MMM");
	}

	/**
	 * Date of the create-challenge review screens, e.g. "Mar 5th, 2014". Takes epoch
	 * milliseconds.
	 */
	public String getDateWithPrefixForCreateChallenge(long milliSeconds) {
		return formatWithOrdinalDay(milliSeconds, "MMM");
	}

	/**
	 * End date and time of a challenge for the share texts, e.g. "March 5th, 2014 11:59 PM".
	 * Takes epoch milliseconds.
	 */
	public String getChallengesEndDate(long milliSeconds) {
		return formatWithOrdinalDay(milliSeconds, "MMMM") + " " + format(milliSeconds, "hh:mm a");
	}

	/**
	 * Time of a post relative to now, e.g. "Just now", "5 min ago", "3 hours ago", "2 days ago".
	 * From 7 days on the date itself is shown, e.g. "Mar 5, 2014". Takes epoch seconds or epoch
	 * milliseconds (see SECONDS_LIMIT). A time of 0 or less gives "".
	 */
	public String getDateDiff(long time) {
		if (time <= 0) {
			return "";
		}
		long milliSeconds = toMilliSeconds(time);
		long diff = System.currentTimeMillis() - milliSeconds;
		if (diff < MINUTE) {
			return "Just now";
		} else if (diff < HOUR) {
			return (diff / MINUTE) + " min ago";
		} else if (diff < DAY) {
			long hours = diff / HOUR;
			return hours + (hours == 1 ? " hour ago" : " hours ago");
		} else if (diff < 7 * DAY) {
			long days = diff / DAY;
			return days + (days == 1 ? " day ago" : " days ago");
		}
		return format(milliSeconds, "MMM d, yyyy");
	}

	/**
	 * How long a video has waited for review since it was submitted, e.g. "12 min", "3h 20m",
	 * "2d 5h". Takes epoch seconds or epoch milliseconds; a time in the future gives "0 min".
	 */
	public String getDateDiffForJudge(long submitDate) {
		long diff = System.currentTimeMillis() - toMilliSeconds(submitDate);
		if (diff < 0) {
			diff = 0;
		}
		long days = diff / DAY;
		long hours = (diff % DAY) / HOUR;
		long minutes = (diff % HOUR) / MINUTE;
		if (days > 0) {
			return days + "d " + hours + "h";
		} else if (hours > 0) {
			return hours + "h " + minutes + "m";
		}
		return minutes + " min";
	}

	/**
	 * Fixed text for a time remaining of one day or more, e.g. "2d 3h". Returns null when less
	 * than a day remains, or the value cannot be read, so that the caller runs its hh:mm:ss
	 * countdown from getTimeInMillies instead.
	 */
	public String getDateDiffCounter(String timeRemaining) {
		long milliSeconds = parseTimeRemaining(timeRemaining);
		if (milliSeconds < DAY) {
			return null;
		}
		long days = milliSeconds / DAY;
		long hours = (milliSeconds % DAY) / HOUR;
		return days + "d " + hours + "h";
	}

	/**
	 * Time remaining in milliseconds, for the countdown timers. A value that cannot be read, or
	 * is negative, gives 0.
	 */
	public long getTimeInMillies(String timeRemaining) {
		long milliSeconds = parseTimeRemaining(timeRemaining);
		return milliSeconds < 0 ? 0 : milliSeconds;
	}

	/**
	 * A duration in milliseconds as minutes and seconds, "mm:ss", e.g. 754000 gives "12:34" and
	 * 720000 gives "12:00". Minutes are not limited to 60 (5400000 gives "90:00"); a negative
	 * duration counts as 0.
	 */
	public String getTimeInMin(long milliSeconds) {
		long value = milliSeconds < 0 ? 0 : milliSeconds;
		long minutes = value / MINUTE;
		long seconds = (value % MINUTE) / SECOND;
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Reads "M-D-YYYY" as the start of that day in the given zone; null when the text is not a
	 * valid date (the parser is not lenient, so "2-30-2014" is rejected).
	 */
	private Date parseInputDate(String date, TimeZone timeZone) {
		if (date == null) {
			return null;
		}
		SimpleDateFormat parser = new SimpleDateFormat(INPUT_DATE_FORMAT, Locale.US);
		parser.setLenient(false);
		parser.setTimeZone(timeZone);
		try {
			return parser.parse(date.trim());
		} catch (ParseException e) {
			Logger.debug("Not a M-D-YYYY date: " + date);
			return null;
		}
	}

	private String format(long milliSeconds, String pattern) {
		SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format(new Date(milliSeconds));
	}

	/**
	 * "&lt;month&gt; &lt;day&gt;&lt;st|nd|rd|th&gt;, &lt;year&gt;" with the given month pattern.
	 */
	private String formatWithOrdinalDay(long milliSeconds, String monthPattern) {
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
		calendar.setTimeInMillis(milliSeconds);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return format(milliSeconds, monthPattern) + " " + day + getOrdinalSuffix(day) + ", "
				+ calendar.get(Calendar.YEAR);
	}

	/**
	 * "st", "nd", "rd" or "th" for a day of the month; 11, 12 and 13 take "th".
	 */
	private String getOrdinalSuffix(int day) {
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

	private long toMilliSeconds(long time) {
		return Math.abs(time) < SECONDS_LIMIT ? time * MILLISECONDS_IN_SECONDS : time;
	}

	/**
	 * Reads a time remaining (see the class comment) as milliseconds; -1 when it cannot be read.
	 */
	private long parseTimeRemaining(String timeRemaining) {
		if (timeRemaining == null) {
			return -1;
		}
		String value = timeRemaining.trim();
		if (value.length() == 0) {
			return -1;
		}
		try {
			if (value.indexOf(':') < 0) {
				return (long) Double.parseDouble(value);
			}
			String[] parts = value.split(":");
			if (parts.length < 2 || parts.length > 4) {
				return -1;
			}
			// Read from the right: seconds, minutes, hours, days.
			long[] units = {SECOND, MINUTE, HOUR, DAY};
			long total = 0;
			for (int i = 0; i < parts.length; i++) {
				long number = Long.parseLong(parts[parts.length - 1 - i].trim());
				if (number < 0) {
					return -1;
				}
				total += number * units[i];
			}
			return total;
		} catch (NumberFormatException e) {
			Logger.debug("Unreadable time remaining: " + timeRemaining);
			return -1;
		}
	}
}
