package com.lanvebex.platfrom.index.product;

import com.lanvebex.platfrom.index.stream.SDFormat;
import com.lanvebex.platfrom.index.stream.SDRole;
import com.lanvebex.platfrom.index.stream.StreamDescriptor;
import com.lanvebex.platfrom.index.stream.StreamDescriptorList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class PrdXCADIndexServices {

    private static final XLogger _logger = XLoggerFactory.getXLogger(PrdXCADIndexServices.class);

    /**
     * Defines the owner of the XCAD file name
     */
    public enum XCADOwner {
        FATHER_REFERENCE,
        CURRENT_OBJECT,
        BOTH_FATHER_AND_CURRENT_OBJECT,
        NO_ONE;
    }

    /** 
     * Returns the owner of V_XCADFileName
     * @param iTypeOrInterface Type or interface of the current object
     * @param iInterfaces List of the current object's interfaces
     * @param iUsageAttributeValue Usage attribute value of the 3D shape if a 3DShape contextual view is implemented
     * @param iIsMandatoryValue V_IsMandatory attribute value if a 3DShape contextual view is implemented
     * @return owner of the V_XCADFileName attribute. enum value FATHER_REFERENCE:  the file name associated to the object is its father reference.
     * CURRENT_OBJECT: The file name associated to the object is itself, BOTH_FATHER_AND_CURRENT_OBJECT: the file name associated to the object could be on the father reference
     * or curent object itself. NO_ONE No one
     */
    public static XCADOwner getXCADFileNameOwner(String iTypeOrInterface, List<String> iInterfaces, String iUsageAttributeValue, String iIsMandatoryValue) {
        // A null interface list is replaced by an empty one so contains and the debug logging
        // below can run.
        if (iInterfaces == null) {
            iInterfaces = new ArrayList<String>();
        }
        _logger.debug("Calling getXCADFileNameOwner with input parameters : ");
        if (_logger.isDebugEnabled()) {
            _logger.debug(" - Type : {}", iTypeOrInterface);
            _logger.debug(" - Interfaces : {}",Arrays.toString(iInterfaces.toArray()));
            _logger.debug(" - V_UsageAttributeValue : {}", iUsageAttributeValue);
            _logger.debug(" - V_IsMandatoryValue : {}", iIsMandatoryValue);
        }

        // iTypeOrInterface must not be null here; equals is called on it before any check.
        boolean isXCADAssemblyNode = iTypeOrInterface.equals(PrdIndexConstants.BasePrdXCADAssemblyRepReference);
        _logger.debug(" isXCADAssemblyNode : {}", isXCADAssemblyNode);

        boolean is3DPart = Prd3DPartIndexServices.is3DShapeOf3DPart(iTypeOrInterface, iUsageAttributeValue, iIsMandatoryValue);
        _logger.debug(" is3DPart : {}", is3DPart);

        boolean isXCADRep= iInterfaces.contains(PrdIndexConstants.BasePrdXCADRepExtension);
        _logger.debug(" isXCADRep : {}", isXCADRep);

        XCADOwner owner = XCADOwner.NO_ONE;

        if(is3DPart) {
            owner = XCADOwner.BOTH_FATHER_AND_CURRENT_OBJECT;
        }
        else {
            if(isXCADAssemblyNode)
                owner = XCADOwner.FATHER_REFERENCE;
            else {
                if(isXCADRep) 
                    owner =  XCADOwner.CURRENT_OBJECT;
            }
        }

        _logger.debug("Owner is : {}", owner);
        return owner;
    }

    /**
     * Returns the authoring persistency file name
     * @param iStreamDescriptorsValue String from which a StreamDescriptorList is built using fromString
     *
     * @return authoring persistency file name with extension, null if the input is null or empty. Could return an empty string if no authoring persistency file name has been found.
     */
    public static String getXCADAuthoringPersistencyFileName(String iStreamDescriptorsValue){
        _logger.debug("Calling getAuthoringPersistencyFileNameAndType with input parameters : ");

        if (_logger.isDebugEnabled()) {
            _logger.debug(" - StreamDescriptorsValue : {}", iStreamDescriptorsValue);
        }

        boolean isInputParamNull = false;

        isInputParamNull = ( (iStreamDescriptorsValue == null) || (iStreamDescriptorsValue.isEmpty()));

        if(isInputParamNull) {
            _logger.debug("On of the input parameter is not valuated : is3DShapeOf3DPart returns false");
            return null;
        }
        else {

            StreamDescriptorList sdList = StreamDescriptorList.fromString(iStreamDescriptorsValue);

            StreamDescriptor firstAst = null;
            StreamDescriptor secondAst = null;

            for (StreamDescriptor sd : sdList) {
                // Only Authoring streams outside the EXTENDED role are kept; a third match
                // overwrites secondAst.
                if (sd.getFormat().equals(SDFormat.Authoring) && !sd.getRole().equals(SDRole.EXTENDED)) {
                    if (firstAst == null) {
                        firstAst = sd;                
                    } else {
                        secondAst = sd;          
                    }                
                }
            }

            String authoringPersistencyFileName = "";

            if (firstAst != null) { // There is at least one AST role, and maybe two AST roles            
                // With two streams, the Empty-role one is picked whatever its position. For
                // example, firstAst Empty "Part1" with type "CATPart" and secondAst CATIAV5INV6
                // give "Part1.CATPart".
                if (secondAst == null || (secondAst.getRole().equals(SDRole.CATIAV5INV6)  && firstAst.getRole().equals(SDRole.Empty))){             
                    // A null or empty persistency type falls back to the late type as the
                    // extension.
                    if (firstAst.getPersistencyType() != null && !firstAst.getPersistencyType().isEmpty()) {
                        authoringPersistencyFileName = firstAst.getPersistencyName() + "." + firstAst.getPersistencyType();
                    } else {
                        authoringPersistencyFileName = firstAst.getPersistencyName() + "." + firstAst.getLateType();
                    }
                } else {

                    // Two streams with any other role pair leave the result as "".
                    if (firstAst.getRole().equals(SDRole.CATIAV5INV6) && secondAst.getRole().equals(SDRole.Empty)) {
                        if (secondAst.getPersistencyType() != null && !secondAst.getPersistencyType().isEmpty()) {
                            authoringPersistencyFileName = secondAst.getPersistencyName() + "." + secondAst.getPersistencyType();
                        } else {
                            authoringPersistencyFileName = secondAst.getPersistencyName() + "." + secondAst.getLateType();
                        }
                    }
                }
            }

            _logger.debug("getAuthoringPersistencyFileNameAndType returns {}", authoringPersistencyFileName);
            return authoringPersistencyFileName;
        }
    }
}
