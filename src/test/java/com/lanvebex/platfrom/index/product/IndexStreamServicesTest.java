/*
 * Tests two checks on stream descriptor lists: whether a STEP-derived chain of streams is in sync,
 * and which linkable status a list yields. Descriptors are built by a helper that fixes the
 * persistency fields and are linked through their stamps: each stream's synchro stamp must match
 * the watermark of the stream it derives from. The fixtures form one such chain, from AUTHORING
 * through STEP and V6_FROM_STEP to CGR_FROM_STEP. Invalid lists are expected to throw rather than
 * return false.
 */
package com.lanvebex.platfrom.index.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lanvebex.platfrom.index.product.IndexStreamServices.LinkableStatus;
import com.lanvebex.platfrom.index.stream.SDFormat;
import com.lanvebex.platfrom.index.stream.SDRole;
import com.lanvebex.platfrom.index.stream.StreamDescriptor;
import com.lanvebex.platfrom.index.stream.StreamDescriptorList;

import java.util.Arrays;

import org.junit.Test;

public class IndexStreamServicesTest {

	private static StreamDescriptor sd(SDFormat iFormat, SDRole iRole, String iLateType, String iWaterMark, String iSynchro) {
		// The last two arguments are fixed to "t" and "n", so built descriptors differ only in
		// format, role, late type and stamps; two with the same format and role therefore share an
		// ID.
		return new StreamDescriptor(iFormat, iRole, iLateType, iWaterMark, iSynchro, "t", "n");
	}

	private static StreamDescriptorList list(StreamDescriptor... iStreams) {
		StreamDescriptorList sdList = new StreamDescriptorList();
		sdList.addAll(Arrays.asList(iStreams));
		return sdList;
	}

	/**
	 * Chain by stamps: STEP synchro "A" matches AUTHORING watermark "A", V6_FROM_STEP synchro "S"
	 * matches STEP watermark "S", and CGR_FROM_STEP synchro "V" matches V6_FROM_STEP watermark
	 * "V".
	 */
	private static final StreamDescriptor STEP = sd(SDFormat.Authoring, SDRole.Collaborative, "stp", "S", "A");
	private static final StreamDescriptor V6_FROM_STEP = sd(SDFormat.Authoring, SDRole.DerivedFromCollaborative, "CATPart", "V", "S");
	private static final StreamDescriptor CGR_FROM_STEP = sd(SDFormat.AuthoringVisu, SDRole.DerivedFromCollaborative, "cgr", "c", "V");
	private static final StreamDescriptor AUTHORING = sd(SDFormat.Authoring, SDRole.Empty, "CATPart", "A", "x");

	@Test
	public void stepCGRChainInSync() throws Exception {
		// Its synchro "A" equals AUTHORING's watermark, so the authoring's own visualization is in
		// sync as well.
		StreamDescriptor cgr = sd(SDFormat.AuthoringVisu, SDRole.Empty, "cgr", "c", "A");
		assertTrue(IndexStreamServices.isStepCGRUpToDate(list(AUTHORING, cgr, STEP, V6_FROM_STEP, CGR_FROM_STEP)));
	}

	@Test
	public void stepCGRChainRules() throws Exception {
		// Without any Authoring stream the derived chain alone is judged up to date.
		assertTrue(IndexStreamServices.isStepCGRUpToDate(list(STEP, V6_FROM_STEP, CGR_FROM_STEP)));
		// Synchro "B" no longer matches AUTHORING's watermark "A", so the result turns false
		// instead of throwing.
		StreamDescriptor staleCgr = sd(SDFormat.AuthoringVisu, SDRole.Empty, "cgr", "c", "B");
		assertFalse(IndexStreamServices.isStepCGRUpToDate(list(AUTHORING, staleCgr, STEP, V6_FROM_STEP, CGR_FROM_STEP)));

		// A second Authoring-format stream, here with role CATIAV5, makes the list invalid; the
		// next line also throws when the Authoring stream lacks its AuthoringVisu partner.
		StreamDescriptor secondAuthoring = sd(SDFormat.Authoring, SDRole.CATIAV5, "CATPart", "A", "x");
		assertThrows(Exception.class, () -> IndexStreamServices.isStepCGRUpToDate(list(AUTHORING, secondAuthoring, STEP, V6_FROM_STEP, CGR_FROM_STEP)));
		assertThrows(Exception.class, () -> IndexStreamServices.isStepCGRUpToDate(list(AUTHORING, STEP, V6_FROM_STEP, CGR_FROM_STEP)));
		StreamDescriptor visu = sd(SDFormat.VisuRep, SDRole.DefaultVisuRep, "cgr", "c", "V");
		// The bracketed number in the message is the format's code; VisuRep is code 3.
		Exception format = assertThrows(Exception.class, () -> IndexStreamServices.isStepCGRUpToDate(list(STEP, V6_FROM_STEP, visu)));
		assertEquals("[3] isn't a valid format.", format.getMessage());
	}

	@Test
	public void linkableStatusOfPair() throws Exception {
		// The master's synchro "a" differs from AUTHORING's watermark "A" only in case, and the
		// pair is still ReadyToUse.
		StreamDescriptor master = sd(SDFormat.Authoring, SDRole.CATIAV5INV6, "CATPart", "m", "a");
		assertEquals(LinkableStatus.ReadyToUse, IndexStreamServices.getLinkableStatus(list(AUTHORING, master)));
	}

	@Test
	public void linkableStatusRules() throws Exception {
		// Null and empty lists both give Unavailable instead of an error.
		assertEquals(LinkableStatus.Unavailable, IndexStreamServices.getLinkableStatus(null));
		assertEquals(LinkableStatus.Unavailable, IndexStreamServices.getLinkableStatus(new StreamDescriptorList()));

		// A single Empty-role CATPart gives Geometry3DExp; a single CATIAV5INV6 stream, even with
		// lowercase "catpart", is ReadyToUse, and a CATProduct late type is Unavailable.
		assertEquals(LinkableStatus.Geometry3DExp, IndexStreamServices.getLinkableStatus(list(AUTHORING)));
		assertEquals(LinkableStatus.ReadyToUse, IndexStreamServices.getLinkableStatus(list(sd(SDFormat.Authoring, SDRole.CATIAV5INV6, "catpart", "W", "x"))));
		assertEquals(LinkableStatus.Unavailable, IndexStreamServices.getLinkableStatus(list(sd(SDFormat.Authoring, SDRole.Empty, "CATProduct", "W", "x"))));

		// List order does not matter: the master may come before or after the Authoring stream.
		assertEquals(LinkableStatus.ReadyToUse, IndexStreamServices.getLinkableStatus(list(sd(SDFormat.Authoring, SDRole.CATIAV5INV6, "CATPart", "m", "A"), AUTHORING)));
		// Synchro "old" does not match watermark "A", so the pair is NotUpToDate.
		assertEquals(LinkableStatus.NotUpToDate, IndexStreamServices.getLinkableStatus(list(AUTHORING, sd(SDFormat.Authoring, SDRole.CATIAV5INV6, "CATPart", "m", "old"))));

		// An AuthoringVisu stream without an Authoring stream throws, and so does a list repeating
		// the same descriptor.
		assertThrows(Exception.class, () -> IndexStreamServices.getLinkableStatus(list(sd(SDFormat.AuthoringVisu, SDRole.Empty, "cgr", "W", "x"))));
		assertThrows(Exception.class, () -> IndexStreamServices.getLinkableStatus(list(AUTHORING, AUTHORING)));
	}
}
