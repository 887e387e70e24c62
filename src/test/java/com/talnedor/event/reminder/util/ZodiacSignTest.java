/*
 * Plain JUnit checks on ZodiacSign. getFromDate and getFromName both return an index into nameMap,
 * and getKeyColor gives a colour for each index. The date cases sit on both sides of sign borders,
 * including the Capricorn range across the year end.
 */
package com.talnedor.event.reminder.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class ZodiacSignTest {

    @Test
    public void signOfADateFollowsTheRangesAcrossTheYearEnd() {
        // 22 December and 20 January are both Capricorn, while 21 January is Aquarius. The year
        // plays no part, so 9999 works too.
        assertEquals("CAPRICORN", ZodiacSign.nameMap[ZodiacSign.getFromDate("22-12-1990")]);
        assertEquals("CAPRICORN", ZodiacSign.nameMap[ZodiacSign.getFromDate("20-01-1991")]);
        assertEquals("AQUARIUS", ZodiacSign.nameMap[ZodiacSign.getFromDate("21-01-1991")]);
        assertEquals("PISCES", ZodiacSign.nameMap[ZodiacSign.getFromDate("05-03-1990")]);
        assertEquals("SAGITTARIUS", ZodiacSign.nameMap[ZodiacSign.getFromDate("21-12-9999")]);
    }

    @Test
    public void khNamesAreCapricornAndEverySignHasItsOwnColour() {
        // A name starting with "Kh" gives Capricorn, though one starting with "K" alone gives
        // Gemini.
        assertEquals("GEMINI", ZodiacSign.nameMap[ZodiacSign.getFromName("Kiran")]);
        assertEquals("CAPRICORN", ZodiacSign.nameMap[ZodiacSign.getFromName("Khushi")]);
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < ZodiacSign.nameMap.length; i++) colours.add(new ZodiacSign().getKeyColor(i));
        // Twelve distinct colours must come from the indexes of nameMap.
        assertEquals(12, colours.size());
    }
}
