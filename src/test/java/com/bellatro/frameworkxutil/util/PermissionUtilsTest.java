/*
 * Checks PermissionUtils through reflection and samples: every public static int field must
 * survive code to name to code, unknown inputs give "" or 0, and the title and tips for CALL_PHONE
 * contain the expected wording.
 */
package com.bellatro.frameworkxutil.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class PermissionUtilsTest {

    @Test
    public void everyCodeRoundTripsThroughItsName() throws Exception {
        // getFields returns only public fields; the int and static filter leaves out constants of
        // other types.
        for (Field field : PermissionUtils.class.getFields()) {
            if (field.getType() == int.class && Modifier.isStatic(field.getModifiers())) {
                int code = field.getInt(null);
                assertEquals(field.getName(), code,
                        PermissionUtils.getPermissionCode(PermissionUtils.getPermissionName(code)));
            }
        }
    }

    @Test
    public void unknownCodeHasNoNameAndUnknownNameIsZero() {
        // The test takes 1 as a code that has no name, and an invented permission string as a name
        // that has no code.
        assertEquals("", PermissionUtils.getPermissionName(1));
        assertEquals(0, PermissionUtils.getPermissionCode("android.permission.NOPE"));
    }

    @Test
    public void titleAndTipsNameThePermission() {
        assertTrue(PermissionUtils.getTitle(PermissionUtils.CALL_PHONE).endsWith("授权提示"));
        assertTrue(PermissionUtils.getTips(PermissionUtils.CALL_PHONE).contains("“拨打电话”"));
    }
}
