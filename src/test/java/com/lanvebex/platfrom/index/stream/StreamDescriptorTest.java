/*
 * Tests reading stream descriptors from their three text versions, writing them back, joining them
 * into ':'-separated lists, building matrix file names, and the identity and main-stream rules.
 */
package com.lanvebex.platfrom.index.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StreamDescriptorTest
{
    @Test
    public void readsEachVersion()
    {
        // SDV0 carries format code, quoted role, late type and watermark; code 3 reads as VisuRep.
        StreamDescriptor v0 = StreamDescriptor.fromString("SDV0(3,'DefaultVisuRep',CATPart,7)");
        assertEquals(StreamDescriptor.SDVersion.SDV0, v0.getSDVersion());
        assertEquals(SDFormat.VisuRep, v0.getFormat());
        assertEquals(SDRole.DefaultVisuRep, v0.getRole());
        assertEquals("7", v0.getWaterMarkStamp());

        // SDv1 adds quoted persistency type and name, and its format may also be written as a
        // quoted name, as in the next case.
        StreamDescriptor v1 = StreamDescriptor.fromString("SDv1(1,'CATIAV5',CATPart,2,'CATPart','Bolt')");
        assertEquals(SDFormat.Authoring, v1.getFormat());
        assertEquals(SDRole.CATIAV5, v1.getRole());
        assertEquals("CATPart", v1.getPersistencyType());
        assertEquals("Bolt", v1.getPersistencyName());
        assertEquals(SDFormat.Authoring, StreamDescriptor.fromString("SDv1('Authoring','',CATPart,2,'CATPart','Bolt')").getFormat());

        // SDv2 quotes both stamps, so the watermark and synchro are read as the strings "w1" and
        // "s1".
        StreamDescriptor v2 = StreamDescriptor.fromString("SDv2(2,'CATIAV5INV6',CATPart,'w1','s1','cgr','Bolt')");
        assertEquals(StreamDescriptor.SDVersion.SDV2, v2.getSDVersion());
        assertEquals(SDFormat.AuthoringVisu, v2.getFormat());
        assertEquals("w1", v2.getWaterMarkStamp());
        assertEquals("s1", v2.getSynchroStamp());
        assertEquals("cgr", v2.getPersistencyType());
    }

    @Test
    public void writesTextThatReadsBackAndRefusesInvalidPair()
    {
        // Watermark 3 is written in SDv1 form and the quote in O'Brien is doubled to 'O''Brien';
        // reading that text back writes it again unchanged.
        String text = new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5, "CATPart", 3, "CATPart", "O'Brien").toString();
        assertEquals("SDv1(1,'CATIAV5',CATPart,3,'CATPart','O''Brien')", text);
        assertEquals(text, StreamDescriptor.fromString(text).toString());
        String v2 = "SDv2(2,'',CATPart,'w1','s1','cgr','Bolt')";
        assertEquals(v2, StreamDescriptor.fromString(v2).toString());

        // The VisuRep format with the Empty role is refused at construction.
        assertThrows(RuntimeException.class, () -> new StreamDescriptor(SDFormat.VisuRep, SDRole.Empty, "CATPart", 1));
    }

    @Test
    public void readsAndWritesList()
    {
        // Descriptors of different versions can share one ':'-joined list, and writing it gives
        // back the same text.
        String text = "SDV0(1,'',CATPart,1):SDv2(2,'',CATPart,'a','b','cgr','X')";
        StreamDescriptorList list = StreamDescriptorList.fromString(text);
        assertEquals(2, list.size());
        assertEquals(SDFormat.AuthoringVisu, list.get(1).getFormat());
        assertEquals(text, list.toString());
    }

    @Test
    public void buildsMatrixFilenameAndFormat()
    {
        StreamDescriptor named = new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5, "CATPart", 1, "CATPart", "n");
        // Built as prefix, "_", quoted role, ".", format code, then "=" and the persistency name
        // when present: "p", 'CATIAV5', 1 and "n" give p_'CATIAV5'.1=n; NavRep without a name
        // gives p_''.4.
        assertEquals("p_'CATIAV5'.1=n", named.buildMatrixFilename("p"));
        assertEquals("1", named.buildMatrixFormat());
        assertEquals("p_''.4", new StreamDescriptor(SDFormat.NavRep, SDRole.Empty, "CATPart", 1).buildMatrixFilename("p"));
    }

    @Test
    public void identity()
    {
        StreamDescriptor sd = new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5, "CATPart", 1, "CATPart", "n");
        // The ID joins format code, role text and persistency name: 1, CATIAV5 and n give
        // "1CATIAV5n".
        assertEquals("1CATIAV5n", sd.getID());
        // Equality follows the ID: late type, watermark and persistency type may differ, but a
        // different persistency name makes them unequal.
        assertTrue(sd.equals(new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5, "Other", 2, "x", "n")));
        assertFalse(sd.equals(new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5, "CATPart", 1, "CATPart", "m")));

        // Only the Authoring format with the Empty or CATIAV5INV6 role counts as main; the CATIAV5
        // role and the AuthoringVisu format do not.
        assertFalse(sd.isMainStream());
        assertTrue(new StreamDescriptor(SDFormat.Authoring, SDRole.Empty, "CATPart", 1).isMainStream());
        assertTrue(new StreamDescriptor(SDFormat.Authoring, SDRole.CATIAV5INV6, "CATPart", 1).isMainStream());
        assertFalse(new StreamDescriptor(SDFormat.AuthoringVisu, SDRole.Empty, "CATPart", 1).isMainStream());
    }

    @Test
    public void fromStringRules()
    {
        // An unknown version prefix such as SDv3 is rejected; an SDV0 text with only three fields
        // fails with a message starting "no LateType", and empty text gives null.
        RuntimeException version = assertThrows(RuntimeException.class, () -> StreamDescriptor.fromString("SDv3(1,'',CATPart,1)"));
        assertEquals("Unexpected Stream Descriptor version format", version.getMessage());
        RuntimeException missing = assertThrows(RuntimeException.class, () -> StreamDescriptor.fromString("SDV0(1,'',CATPart)"));
        assertTrue(missing.getMessage().startsWith("no LateType"));
        assertNull(StreamDescriptor.fromString(""));
    }
}
