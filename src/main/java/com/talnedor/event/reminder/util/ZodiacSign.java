/*
 * Maps either a birth date or the leading letters of a name to an index from 0 to 11, and uses
 * that index to pick a display name and a color from two parallel arrays. The index order starts
 * at AQUARIUS rather than ARIES, so both lookup methods must return values in that order and the
 * two arrays must stay aligned entry for entry.
 */
package com.talnedor.event.reminder.util;

import android.graphics.Color;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ZodiacSign {
    public static String[] nameMap = {
            "AQUARIUS",
            "PISCES",
            "ARIES",
            "TAURUS",
            "GEMINI",
            "CANCER",
            "LEO",
            "VIRGO",
            "LIBRA",
            "SCORPIO",
            "SAGITTARIUS",
            "CAPRICORN"
    };
    /**
     * Hex colors in the same order as nameMap; Color.parseColor accepts both upper- and lowercase
     * digits.
     */
    public static String[] colorMap = {
            "#375DB0",
            "#62351D",
            "#f26343",
            "#b9d57e",
            "#FFDF62",
            "#f24e42",
            "#C6BC55",
            "#FD666F",
            "#649a44",
            "#484543",
            "#3B93D7",
            "#8D6E63"

    };


    /**
     * Expects "dd-MM-yyyy"; if parsing fails the exception is printed and the calendar keeps the
     * current date, so today's sign is returned. Example: "15-03-1990" gives month 3 and day 15,
     * which falls in the February 20 to March 20 range and returns 1 (PISCES).
     */
    public static int getFromDate(String date) {
        DateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Calendar calInstance = Calendar.getInstance();
        try {
            calInstance.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar.MONTH is zero-based, so 1 is added to compare against ordinary month numbers.
        int month = calInstance.get(Calendar.MONTH) + 1;
        int day = calInstance.get(Calendar.DAY_OF_MONTH);
        if ((month == 12 && day >= 22 && day <= 31) || (month == 1 && day >= 1 && day <= 20))
            return 11;
        if ((month == 1 && day >= 21 && day <= 31) || (month == 2 && day >= 1 && day <= 19))
            return 0;
        if ((month == 2 && day >= 20 && day <= 29) || (month == 3 && day >= 1 && day <= 20))
            return 1;
        if ((month == 3 && day >= 21 && day <= 31) || (month == 4 && day >= 1 && day <= 20))
            return 2;
        if ((month == 4 && day >= 21 && day <= 30) || (month == 5 && day >= 1 && day <= 20))
            return 3;
        if ((month == 5 && day >= 21 && day <= 31) || (month == 6 && day >= 1 && day <= 21))
            return 4;
        if ((month == 6 && day >= 22 && day <= 30) || (month == 7 && day >= 1 && day <= 22))
            return 5;
        if ((month == 7 && day >= 23 && day <= 31) || (month == 8 && day >= 1 && day <= 23))
            return 6;
        if ((month == 8 && day >= 24 && day <= 31) || (month == 9 && day >= 1 && day <= 23))
            return 7;
        if ((month == 9 && day >= 24 && day <= 30) || (month == 10 && day >= 1 && day <= 23))
            return 8;
        if ((month == 10 && day >= 24 && day <= 31) || (month == 11 && day >= 1 && day <= 22))
            return 9;
        if ((month == 11 && day >= 23 && day <= 30) || (month == 12 && day >= 1 && day <= 21))
            return 10;


        return 11;
    }

    /**
     * Requires a non-empty name, since charAt(0) throws on an empty string. The checks run in
     * order and the first match wins: "Khan" skips the k rule, matches nothing until the "kh"
     * check and gets 11, while "Phil" skips the p rule and falls to the b-or-p rule for 10. A name
     * whose letters meet no rule, such as "Dan", "Carl" or "Zoe", gets 1.
     */
    public static int getFromName(String name) {

        char pivot_char = name.toLowerCase().charAt(0);

        // first two letters of the name, null for one-letter names
        String pivot_string = null;

        try {
            // Throws for a one-letter name, leaving pivot_string null; every check against it
            // below tolerates null.
            pivot_string = name.toLowerCase().substring(0, 2);
        } catch (Exception x) {
        }
        if (pivot_char == 'a' || pivot_char == 'l' || pivot_char == 'e')
            return 2;
        if (pivot_char == 'u')
            return 3;
        try {
            // Catches "ba" here, before the later b rule that would return 10.
            if (pivot_char == 'b' && pivot_string != null && pivot_string.equals("ba"))
                return 3;
        } catch (Exception x) {
        }
        if (pivot_char == 'v')
            return 3;

        if (pivot_char == 'k' && !"kh".equals(pivot_string)) return 4;
        try {
            if (pivot_string != null && (pivot_string.equals("ka") || pivot_string.equals("gh")))
                return 4;
            if (pivot_string != null && pivot_string.equals("ch"))
                return 4;
        } catch (Exception x) {
        }

        if (pivot_char == 'h')
            return 5;
        if (pivot_char == 'm')
            return 6;

        if (pivot_char == 'p') {
            if (pivot_string == null)
                return 7;
            try {
                if (!pivot_string.equals("ph"))
                    return 7;
            } catch (Exception x) {
            }
        }
        if (pivot_char == 'r' || pivot_char == 't')
            return 8;
        if (pivot_char == 'n' || pivot_char == 'y')
            return 9;
        if (pivot_char == 'b' || pivot_char == 'p')
            return 10;

        try {
            if (pivot_string != null && pivot_string.equals("dh"))
                return 10;
        } catch (Exception x) {
        }

        if (pivot_char == 'j')
            return 11;
        try {
            if (pivot_string != null && pivot_string.equals("kh"))
                return 11;
        } catch (Exception x) {
        }

        if (pivot_char == 'g' || pivot_char == 's')
            return 0;

        return 1;
    }

    public int getKeyColor(int index) {
        // Throws ArrayIndexOutOfBoundsException for an index outside 0 to 11.
        return Color.parseColor(colorMap[index]);
    }

    public String getName(int index) {
        String s = nameMap[index];
        // Keeps the first letter and lowercases the rest, so "SAGITTARIUS" becomes "Sagittarius".
        return s.charAt(0) + s.substring(1).toLowerCase(Locale.ROOT);
    }
}
