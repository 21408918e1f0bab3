/*
 * Checks that VersionUtils.isNeedUpdate compares dotted versions part by part as numbers, giving
 * true only when the second version is newer than the first.
 */
package common.runtime.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Test
    public void comparesVersionPartsAsNumbers() {
        // As text "10.0.0" sorts before "6.1.0"; as numbers it is newer.
        assertTrue(VersionUtils.isNeedUpdate("6.1.0", "10.0.0"));
        assertTrue(VersionUtils.isNeedUpdate("6.1.0", "6.1.10"));
        assertFalse(VersionUtils.isNeedUpdate("6.1.0", "6.1.0"));
        // Second parts 10 against 9 make the first newer, so no update, though as text "6.9.9"
        // sorts after "6.10.0".
        assertFalse(VersionUtils.isNeedUpdate("6.10.0", "6.9.9"));
    }
}
