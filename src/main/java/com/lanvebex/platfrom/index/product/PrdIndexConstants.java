package com.lanvebex.platfrom.index.product;

/**
 * This class provides constants that can be used by business classes that
 * belongs to Product domain and more particularly in index mode.
 *
 */
public class PrdIndexConstants {

	/**
     * Type or interface Prd3DShape
     */
	public static final String BasePrd3DShape = "3DShape";

	/**
     * Type or interface XCADAssemblyRepReference
     */
    public static final String BasePrdXCADAssemblyRepReference = "XCADAssemblyRepReference";

    /**
     * Type or interface XCADRepExtension
     */
   public static final String BasePrdXCADRepExtension = "XCADRepExtension";

    /**
     * Value for the Prd3DShape Usage attribute when the object is a part
     */
    public static final String Usage3DShape3DPart = "3DPart";


    /**
     * Value for the Prd3DShape Mandatory flag when the object is a part.
     * True when the V_IsMandatory flag attribute is true (= true means that the 3D shape is indeed the 3D shape of the 3DPart)
     */
    public static final boolean Mandatory3DShape3DPart = true;

}
