package com.belmerex.olg.ws;

import java.sql.Timestamp;
import java.time.Year;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Routes a game's storage table by age, allowing older records to be moved out of the
 * live table.
 */
public final class GameStoreTables {

	public static final String LIVE_TABLE = "ws_gamestore";
	public static final String ARCHIVE_TABLE = "ws_gamestore_archive";

	private GameStoreTables() {}

	/**
	 * True if the given game timestamp belongs in the archive table -- that is,
	 * the game started in a year two or more years before the current year.
	 * The boundary is recomputed from the current date on every call.

	 * @param createTime The game's creation timestamp.

	 * @return True if the game is old enough to archive.
	 */

	public static boolean isArchived(Date createTime) {

		// Null or epoch-zero times are treated as unknown and stay live.
		if (createTime == null || createTime.getTime() == 0) {
			return false;
		}

		// The staleness of a game is tested on the year alone.
		if (createTime instanceof Timestamp) {

			// A Timestamp passed as a Date is routed to its own overload, so the year comes from
			// its local date-time.
			return isArchived((Timestamp)createTime);
		}

		Calendar clock = Calendar.getInstance();

		clock.setTime(createTime);

		// BC years count backwards, so without this check 5 BC would look old enough to archive.
		if (clock.get(Calendar.ERA) != GregorianCalendar.AD) {

			return false;
		}

		return isYearArchived(clock.get(Calendar.YEAR));
	}

	/**
	 * True if the given game timestamp belongs in the archive table.  Mirrors
	 * {@link #isArchived(Date)}, but takes the year from the timestamp's local
	 * date-time -- see {@link #isYearArchived}.
	 *
	 * @param createTime The game's creation timestamp.

	 * @return True if the game is old enough to archive.
	 */

	public static boolean isArchived(Timestamp createTime) {

		if (createTime == null || createTime.getTime() == 0) {
			return false;
		}

		return isYearArchived(createTime.toLocalDateTime().getYear());
	}

	/**
	 * The table a game lives in: the archive table if the game is old enough
	 * to archive (see {@link #isArchived(Date)}), else the live table.
	 *
	 * @param createTime The game's creation timestamp.

	 * @return The name of the table the game lives in.
	 */

	public static String tableFor(Date createTime) {

		// The boundary moves with the current year, so a game's table can change over time.
		return isArchived(createTime) ? ARCHIVE_TABLE : LIVE_TABLE;
	}

	private static boolean isYearArchived(int year) {

		// Year zero or negative is never archived.
		if (year <= 0) {
			return false;
		}

		// If the current year is Y, years up to Y-2 are archived; a game from Y-1 stays live.
		return year <= Year.now().getValue() - 2;
	}
}
