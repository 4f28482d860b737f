/*
 * Checks that RefreshLayoutDirection.getFromInt maps 0, 1 and 2 to TOP, BOTTOM and BOTH, and
 * returns BOTH for values on either side of that range, such as -1 and 3.
 */
package com.bellatro.frameworkxutil.refresh;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RefreshLayoutDirectionTest {

    @Test
    public void getFromIntMapsZeroToTwoAndFallsBackToBoth() {
        assertEquals(RefreshLayoutDirection.TOP, RefreshLayoutDirection.getFromInt(0));
        assertEquals(RefreshLayoutDirection.BOTTOM, RefreshLayoutDirection.getFromInt(1));
        assertEquals(RefreshLayoutDirection.BOTH, RefreshLayoutDirection.getFromInt(2));
        assertEquals(RefreshLayoutDirection.BOTH, RefreshLayoutDirection.getFromInt(-1));
        assertEquals(RefreshLayoutDirection.BOTH, RefreshLayoutDirection.getFromInt(3));
    }
}
