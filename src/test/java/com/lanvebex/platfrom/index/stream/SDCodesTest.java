/*
 * Checks the integer and text codes of formats, roles and checksum kinds, and how a checksum is
 * written as text.
 */
package com.lanvebex.platfrom.index.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SDCodesTest
{
    @Test
    public void formatAndRoleCodes()
    {
        // Code 8 maps to AuthoringVisu2 and Similar writes 9; code 10 is outside the table and
        // gives null.
        assertEquals(SDFormat.AuthoringVisu2, SDFormat.fromInt(8));
        assertEquals(9, SDFormat.Similar.toInt());
        assertNull(SDFormat.fromInt(10));

        // Role lookup is by exact, case-sensitive text: null maps to Empty and "webformat" to
        // Unknown.
        assertEquals(SDRole.Web, SDRole.fromString("WebFormat"));
        assertEquals("WebFormat", SDRole.Web.toString());
        assertEquals("", SDRole.Empty.toString());
        assertEquals(SDRole.Empty, SDRole.fromString(null));
        assertEquals(SDRole.Unknown, SDRole.fromString("webformat"));
    }

    @Test
    public void checksumText()
    {
        // An MD5 checksum is prefixed with "{MD5}", an Unknown kind writes the bare value, and
        // only code 1 maps to a kind here.
        assertEquals("{MD5}abc", new SDChecksum("abc", SDChecksum.ChecksumKind.MD5).toString());
        assertEquals("abc", new SDChecksum("abc", SDChecksum.ChecksumKind.Unknown).toString());
        assertEquals(SDChecksum.ChecksumKind.MD5, SDChecksum.ChecksumKind.fromInt(1));
        assertNull(SDChecksum.ChecksumKind.fromInt(2));
    }
}
