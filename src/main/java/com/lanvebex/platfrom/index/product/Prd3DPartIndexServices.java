package com.lanvebex.platfrom.index.product;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This class provides services to Prd3DPart model classes in index mode.
 *
 */
public class Prd3DPartIndexServices {
	
    private static final XLogger _logger = XLoggerFactory.getXLogger(Prd3DPartIndexServices.class);

    /**
     * Checks if an object is a 3D shape of a 3DPart just with basic attributes
     *
     * @param iTypeOrInterface The type or interface to check
     * @param iUsageAttributeValue The usage value to check
     * @param iIsMandatoryValue The is mandatory value to check
     * @return true or false according to the rules
     */
    public static boolean is3DShapeOf3DPart(String iTypeOrInterface, String iUsageAttributeValue, String iIsMandatoryValue) {
        _logger.debug("Calling is3DShapeOf3DPart with input parameters : ");
        if (_logger.isDebugEnabled()) {
            _logger.debug(" - Type : {}", iTypeOrInterface);
            _logger.debug(" - V_UsageAttributeValue : {}", iUsageAttributeValue);
            _logger.debug(" - V_IsMandatoryValue : {}", iIsMandatoryValue);
        }

        boolean isInputParamNull = false;

        // Null or empty type and mandatory values give false; an empty usage is let through and
        // then fails the equality below.
        isInputParamNull = ( (iTypeOrInterface == null) || (iTypeOrInterface.isEmpty()));
        isInputParamNull = isInputParamNull || (iUsageAttributeValue == null);
        isInputParamNull = isInputParamNull || ( (iIsMandatoryValue == null) || (iIsMandatoryValue.isEmpty()));

        if(isInputParamNull) {
            _logger.debug("On of the input parameter is not valuated : is3DShapeOf3DPart returns false");
            return false;
        }
        else {
            // parseBoolean is case-insensitive and gives false for any text other than "true", so
            // "yes" or "1" count as not mandatory.
            boolean isMandatory = Boolean.parseBoolean(iIsMandatoryValue);

            boolean is3DPart = iTypeOrInterface.equals(PrdIndexConstants.BasePrd3DShape);
            is3DPart = is3DPart && iUsageAttributeValue.equals(PrdIndexConstants.Usage3DShape3DPart);
            is3DPart = is3DPart && isMandatory;

            _logger.debug("is3DShapeOf3DPart returns {}", is3DPart);
            return is3DPart;
        }
    }
}
