/*
 * Tests static helpers on product attribute values: whether an object is a 3D shape of a 3D part,
 * which object owns the XCAD file name, and how the authoring persistency file name is picked from
 * descriptor list text.
 */
package com.lanvebex.platfrom.index.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.platfrom.index.product.PrdXCADIndexServices.XCADOwner;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class PrdIndexServicesTest {

	@Test
	public void is3DShapeOf3DPart() {
		assertTrue(Prd3DPartIndexServices.is3DShapeOf3DPart("3DShape", "3DPart", "true"));
	}

	@Test
	public void is3DShapeOf3DPartRules() {
		// A null or empty first argument, or a third argument other than exactly "true", yields
		// false; "yes" is not accepted.
		assertFalse(Prd3DPartIndexServices.is3DShapeOf3DPart(null, "3DPart", "true"));
		assertFalse(Prd3DPartIndexServices.is3DShapeOf3DPart("", "3DPart", "true"));
		assertFalse(Prd3DPartIndexServices.is3DShapeOf3DPart("3DShape", "3DPart", null));
		assertFalse(Prd3DPartIndexServices.is3DShapeOf3DPart("3DShape", "3DPart", ""));
		assertFalse(Prd3DPartIndexServices.is3DShapeOf3DPart("3DShape", "3DPart", "yes"));
	}

	@Test
	public void xcadFileNameOwner() {
		// Owner cases: a 3D shape of a part gives both, an assembly rep reference type gives the
		// father, an XCADRepExtension extension gives the current object, and none of these gives
		// no one.
		assertEquals(XCADOwner.BOTH_FATHER_AND_CURRENT_OBJECT, PrdXCADIndexServices.getXCADFileNameOwner("3DShape", null, "3DPart", "true"));
		assertEquals(XCADOwner.FATHER_REFERENCE, PrdXCADIndexServices.getXCADFileNameOwner("XCADAssemblyRepReference", Collections.<String>emptyList(), null, null));
		assertEquals(XCADOwner.CURRENT_OBJECT, PrdXCADIndexServices.getXCADFileNameOwner("Rep", Arrays.asList("XCADRepExtension"), null, null));
		assertEquals(XCADOwner.NO_ONE, PrdXCADIndexServices.getXCADFileNameOwner("Rep", null, null, null));
	}

	@Test
	public void authoringPersistencyFileName() {
		// The name is the persistency name, a dot, and the persistency type: 'Bolt' and 'CATPart'
		// give "Bolt.CATPart".
		assertEquals("Bolt.CATPart", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName("SDv1(1,'',CATPart,1,'CATPart','Bolt')"));
	}

	@Test
	public void authoringPersistencyFileNameRules() {
		// An empty persistency type falls back to the late type, so CATProduct supplies the
		// extension.
		assertEquals("Bolt.CATProduct", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName("SDv1(1,'',CATProduct,1,'','Bolt')"));
		String master = "SDv1(1,'CATIAV5INV6',CATPart,1,'CATPart','A')";
		String linkable = "SDv1(1,'',CATPart,1,'CATPart','B')";
		// With a CATIAV5INV6 master and an Empty-role stream, the Empty-role stream's name B wins
		// in either order, and an EXTENDED stream is skipped.
		assertEquals("B.CATPart", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName(master + ":" + linkable));
		assertEquals("B.CATPart", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName(linkable + ":" + master));
		assertEquals("B.CATPart", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName("SDv1(1,'EXTENDED',CATPart,1,'ext','E'):" + linkable));
		// A CATIAV5-role stream beside the linkable one yields an empty string, while empty input
		// yields null.
		assertEquals("", PrdXCADIndexServices.getXCADAuthoringPersistencyFileName("SDv1(1,'CATIAV5',CATPart,1,'CATPart','A'):" + linkable));
		assertNull(PrdXCADIndexServices.getXCADAuthoringPersistencyFileName(""));
	}
}
