/*
 * Describes one stored stream by format, role, late type and watermark stamp. From version SDv1 on
 * it adds a persistency type and name, and SDv2 adds a synchro stamp and keeps the watermark as
 * text. Each constructor fixes the version by its signature and throws when isValid rejects the
 * role, format and name combination. toString writes the text form VERSION(FORMAT,ROLE,LATE,...),
 * and fromString parses it back by reading four characters of version, then walking
 * comma-separated fields in order. getID and equals compare descriptors by format, role and
 * persistency name only.
 */
package com.lanvebex.platfrom.index.stream;

public class StreamDescriptor
{
    private final SDVersion sdVersion;
    private final SDFormat format;
    private final SDRole    role;
    /**
     * Written and parsed unquoted, so a comma inside it would shift every later field when the
     * text is read back.
     */
    private final String    latetype;
    /**
     * Held as text for every version: the int constructors convert with String.valueOf, and the
     * SDV2 constructor stores the given string.
     */
    private final String    watermarkstamp;
    private final String    persistencyname;
    private final String    persistencytype;
    private final String    synchrostamp;

    /**
     * The text forms differ in case: SDV0 prints "SDV0" but the others print "SDv1" and "SDv2".
     * fromString matches these exactly.
     */
    public enum SDVersion
    {
        SDV0("SDV0"), SDV1("SDv1"), SDV2("SDv2");

        private String sdVersion;

        SDVersion(String sdVersion)
        {
            this.sdVersion = sdVersion;
        }

        /**
         * Any other text gives null, including "SDV1" in capitals; StreamDescriptor.fromString
         * turns that null into an exception.
         */
        public static StreamDescriptor.SDVersion fromString(String sdVersion)
        {
            SDVersion version = null;

            if (SDVersion.SDV0.toString().equals(sdVersion))
            {
                version = SDV0;
            }
            else if (SDVersion.SDV1.toString().equals(sdVersion))
            {
                version = SDV1;
            }
            else if (SDVersion.SDV2.toString().equals(sdVersion))
            {
                version = SDV2;
            }

            return version;
        }

        @Override
        public String toString()
        {
            return sdVersion;
        }
    }

    /**
     * SDV0 form with no persistency type or synchro stamp and an empty persistency name, so
     * isValid rejects the Archive, EXTENDED and ALTERNATIVE roles here.
     */
    public StreamDescriptor(SDFormat sdFormat, SDRole sdRole, String lateType, int waterMarkStamp)
    {
        this.sdVersion = SDVersion.SDV0;
        this.format = sdFormat;
        this.role = sdRole;
        this.latetype = lateType;
        this.watermarkstamp = String.valueOf(waterMarkStamp);
        this.synchrostamp = null;
        this.persistencytype = null;
        // Must be non-null before isValid runs, because isValid calls isEmpty on it first.
        this.persistencyname = "";

        if (!isValid())
        {
            throw new RuntimeException("Invalid StreamDescriptor created");
        }
    }

    /**
     * SDV1 form; a null persistencyname makes isValid throw NullPointerException instead of the
     * RuntimeException below.
     */
    public StreamDescriptor(SDFormat sdFormat, SDRole sdRole, String lateType, int waterMarkStamp, String persistencytype, String persistencyname)
    {
        this.sdVersion = SDVersion.SDV1;
        this.format = sdFormat;
        this.role = sdRole;
        this.latetype = lateType;
        this.watermarkstamp = String.valueOf(waterMarkStamp);
        this.persistencytype = persistencytype;
        this.persistencyname = persistencyname;
        this.synchrostamp = null;

        if (!isValid())
        {
            throw new RuntimeException("Invalid StreamDescriptor created");
        }
    }

    /**
     * SDV2 form; unlike the other two constructors, it takes the watermark as a string and stores
     * it without conversion.
     */
    public StreamDescriptor(SDFormat sdFormat, SDRole sdRole, String lateType, String waterMarkStamp, String synchroStamp, String persistencytype, String persistencyname)
    {
        this.sdVersion = SDVersion.SDV2;
        this.format = sdFormat;
        this.role = sdRole;
        this.latetype = lateType;
        this.watermarkstamp = waterMarkStamp;
        this.persistencytype = persistencytype;
        this.persistencyname = persistencyname;
        this.synchrostamp = synchroStamp;
        if (!isValid())
        {
            throw new RuntimeException("Invalid StreamDescriptor created");
        }
    }

    /**
     * Example: with prefix "p", role DefaultVisuRep and format VisuRep, the result is
     * p_'DefaultVisuRep'.3, or p_'DefaultVisuRep'.3=n when the persistency name is "n". The role
     * is wrapped in quotes but, unlike marshallName, embedded quotes are not doubled.
     */
    public String buildMatrixFilename(String prefix)
    {
        StringBuilder filename = new StringBuilder(prefix);
        filename.append("_'").append(role.toString()).append("'.").append(format.toString());
        if (!persistencyname.isEmpty())
            filename.append('=').append(persistencyname);
        return filename.toString();
    }


    /**
     * Returns format.name() when addQuotesToFormat reports true; otherwise it returns the numeric
     * code from SDFormat.toString.
     */
    public String buildMatrixFormat()
    {
        return addQuotesToFormat()?format.name():format.toString();
    }


    /**
     * Runs two checks in turn. First, an empty persistency name is allowed only for roles other
     * than Archive, EXTENDED and ALTERNATIVE. Then the format limits the role, and formats not
     * listed here (Unknown, IndexRep, RCA, AuthoringVisu2, Similar, or null) accept only Empty or
     * Archive. Example: VisuRep with Empty fails the second check, because VisuRep needs
     * DefaultVisuRep. Archive with a name passes the first check but fails with Authoring, since
     * Archive is not in its list.
     */
    private boolean isValid()
    {
        boolean isValid = true;
        if (persistencyname.isEmpty())
        {
            isValid = role != SDRole.Archive && role != SDRole.EXTENDED && role != SDRole.ALTERNATIVE;
        }
        else if (role != SDRole.Archive && role != SDRole.EXTENDED && role != SDRole.ALTERNATIVE)
        {
            // A persistency name given with any other role does not fail validation; this call
            // leaves isValid unchanged.
            OnDummyPersistencyName();
        }
        if (isValid)
        {
            if (format == SDFormat.Authoring)
            {
                isValid = (role == SDRole.Empty || role == SDRole.CATIAV5 || role == SDRole.CATIAV5INV6 || role == SDRole.EXTENDED || role == SDRole.Web || role == SDRole.Collaborative || role == SDRole.DerivedFromCollaborative);
            }
            else if (format == SDFormat.AuthoringVisu)
            {
                isValid = (role == SDRole.Empty || role == SDRole.CATIAV5 || role == SDRole.CATIAV5INV6 || role == SDRole.EXTENDED || role == SDRole.ALTERNATIVE || role == SDRole.DerivedFromCollaborative);
            }
            else if (format == SDFormat.VisuRep)
            {
                isValid = (role == SDRole.DefaultVisuRep);
            }
            else if (format == SDFormat.NavRep)
            {
                isValid = (role == SDRole.DefaultNavRep || role == SDRole.Empty);
            }
            else if (format == SDFormat.JpegThumbnail)
            {
                isValid = (role == SDRole.Jpeg_64x48 || role == SDRole.Empty);
            }
            else
            {
                isValid = (role == SDRole.Empty || role == SDRole.Archive);
            }
        }
        return isValid;
    }

    private void OnDummyPersistencyName()
    {
    }


    /**
     * Example: it's becomes 'it''s'. A null name throws NullPointerException, which toString
     * reaches when an SDV1 or SDV2 type, name or stamp is null.
     */
    private static String marshallName(String name)
    {
        // Wrap in single quotes, doubling any embedded quote
        return "'" + name.replace("'", "''") + "'";
    }

    /**
     * Reverses marshallName. Only text at least two characters long that starts and ends with a
     * quote is unwrapped, and then its doubled quotes are collapsed. Other text, such as an
     * unquoted field, comes back unchanged. Example: 'it''s' gives it's, and '' gives the empty
     * string.
     */
    private static String unmarshallName(String name)
    {
        int length = name.length();
        if (length >= 2 && name.charAt(0) == '\'' && name.charAt(length - 1) == '\'')
        {
            name = name.substring(1, length - 1).replace("''", "'");
	    }
        return name;
    }

    public SDVersion getSDVersion()
    {
        return this.sdVersion;
    }

    public SDFormat getFormat()
    {
        return this.format;
    }

    public SDRole getRole()
    {
        return this.role;
    }

    /**
     * Gives the role quoted as in toString, for example 'WebFormat' for Web and '' for Empty.
     */
    public String getMarshallRole()
    {
        return marshallName(role.toString());
    }

    public String getLateType()
    {
        return this.latetype;
    }

    public String getWaterMarkStamp()
    {
        return this.watermarkstamp;
    }

    public String getSynchroStamp()
    {
        return this.synchrostamp;
    }

    public String getPersistencyType()
    {
        return this.persistencytype;
    }

    public String getPersistencyName()
    {
        return this.persistencyname;
    }

    /**
     * True only for an SDV1 descriptor whose format text fails to parse as an integer. A null
     * format and every other version give false.
     */
    private boolean addQuotesToFormat()
    {
        boolean addQuotesToFormat = false;
        
        if(format != null && sdVersion==SDVersion.SDV1)
        {
	    try
	    {
		Integer.parseInt(format.toString());
	    }
	    catch (NumberFormatException ex)
	    {
		addQuotesToFormat=true;
	    }	    
	}
        return addQuotesToFormat;
    }
    
    /**
     * The tail depends on version. SDV0 ends with the bare watermark, SDV1 adds the quoted
     * persistency type and name, and SDV2 quotes the watermark and appends the synchro stamp, type
     * and name. Example: SDV0 with VisuRep, DefaultVisuRep, late type T and watermark 7 gives
     * SDV0(3,'DefaultVisuRep',T,7). SDV1 with Authoring, Empty, T, 5, type x and name n gives
     * SDv1(1,'',T,5,'x','n').
     */
    @Override
    public String toString()
    {
        boolean addQuotesToFormat=addQuotesToFormat();
        
        StringBuffer sb = new StringBuffer(sdVersion.toString());
        sb.append("(");

        if(addQuotesToFormat)
        {
            sb.append("'").append(format.name()).append("'");
        }
        else
        {
              sb.append(format.toString());
        }
        sb.append(',');
        sb.append(marshallName(role.toString()));
        sb.append(',');
        sb.append(latetype);
        sb.append(',');

        // FORMAT ',' ROLE ',' LATE ',' WMARK [',' TYPE ',' NAME]
        if (sdVersion == SDVersion.SDV0 || sdVersion == SDVersion.SDV1)
        {
            sb.append(watermarkstamp);
        }
        if (sdVersion  == SDVersion.SDV1)
        {
            sb.append(',');
            sb.append(marshallName(persistencytype));
            sb.append(',');
            sb.append(marshallName(persistencyname));
        }
        if (sdVersion  == SDVersion.SDV2)
        {
            // Quoted here because the SDV2 watermark is text; fromString unmarshalls it rather
            // than calling parseInt.
            sb.append(marshallName(watermarkstamp));
            sb.append(',');
            sb.append(marshallName(synchrostamp));
            sb.append(',');
            sb.append(marshallName(persistencytype));
            sb.append(',');
            sb.append(marshallName(persistencyname));
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Returns null for null or empty input; otherwise it returns a descriptor or throws. Each
     * field runs to the next comma found by indexOf, so the format, role, late type and stamps
     * must not contain commas. In SDV1 and SDV2, the last field runs to the final ')', so only the
     * persistency name may hold commas or parentheses. In SDV0, the watermark ends at the first
     * ')' after it.
     */
    public static StreamDescriptor fromString(String value)
    {
        StreamDescriptor sd = null;
        if (value != null && value.isEmpty() == false)
        {
            // Runs before the try, so input shorter than four characters raises
            // StringIndexOutOfBoundsException directly instead of the wrapped RuntimeException.
            StreamDescriptor.SDVersion version = SDVersion.fromString(value.substring(0, 4));
            if(version == null)
            {
                throw new RuntimeException("Unexpected Stream Descriptor version format");
            }

            String msgNoFormat = "no Format for " + value;
            String msgNoRole = "no Role for " + value;
            String msgNoLateType = "no LateType for " + value;
            String msgNoWatermark = "no WaterMarkStamp for " + value;
            String msgNoSynchro = "no SynchroStamp for " + value;
            String msgNoFileType = "no FileType for " + value;
            String msgNoFileName = "no FileName for " + value;

            try
            {
                // Assumes a four-character version followed by one character, normally '('; that
                // character is skipped without being checked.
                int formatStart = 5;
                int fieldEnd;
                if ((fieldEnd = value.indexOf(',')) < 0)
                {
                    // Format not found ???
                    throw new RuntimeException(msgNoFormat);
                }
                String format = value.substring(formatStart, fieldEnd);
                // Strips the quotes an SDV1 text may put around a format name, so 'VisuRep'
                // becomes VisuRep before lookup.
                if (format.startsWith("'") && format.endsWith("'"))
                    format = format.substring(1, format.length() - 1);

                int roleStart = fieldEnd + 1;
                if ((fieldEnd = value.indexOf(',' , roleStart)) < 0)
                {
                    // Role not found ???
                    throw new RuntimeException(msgNoRole);
                }
                String role = unmarshallName(value.substring(roleStart, fieldEnd));

                int lateStart = fieldEnd + 1;
                if ((fieldEnd = value.indexOf(',' , lateStart)) < 0)
                {
                    // LateType not found ???
                    throw new RuntimeException(msgNoLateType);
                }
                String lateType = value.substring(lateStart, fieldEnd);

                if (version == SDVersion.SDV0)
                {
                    int wmarkStart = fieldEnd + 1;
                    // The watermark ends at the first ')' after it
                    if ((fieldEnd = value.indexOf(')' , wmarkStart)) < 0)
                    {
                        // Watermark not found ???
                        throw new RuntimeException(msgNoWatermark);
                    }
                    // A non-numeric watermark throws NumberFormatException, which the
                    // IndexOutOfBoundsException catch below does not handle.
                    int wmark = Integer.parseInt(value.substring(wmarkStart, fieldEnd));

                    // A code outside 0 to 9 gives a null format, which isValid treats like the
                    // unlisted formats, accepting only Empty or Archive.
                    sd = new StreamDescriptor(SDFormat.fromInt(Integer.parseInt(format)), SDRole.fromString(role), lateType, wmark);
                }
                else if (version == SDVersion.SDV1)
                {
                    int wmarkStart = fieldEnd + 1;
                    if ((fieldEnd = value.indexOf(',' , wmarkStart)) < 0)
                    {
                        // watermark not found ???
                        throw new RuntimeException(msgNoWatermark);
                    }
                    int wmark = Integer.parseInt(value.substring(wmarkStart, fieldEnd));

                    int persistencyTypeStart=fieldEnd+1;
                    if ((fieldEnd = value.indexOf(',', persistencyTypeStart)) < 0)
                    {
                        // filetype not found ???
                        throw new RuntimeException(msgNoFileType);
                    }
                    String filetype = unmarshallName(value.substring(persistencyTypeStart, fieldEnd));

                    int filenameStart = fieldEnd+1;
                    if ((fieldEnd = value.lastIndexOf(')')) < 0)
                    {
                        // filename not found ???
                        throw new RuntimeException(msgNoFileName);
                    }
                    String filename = unmarshallName(value.substring(filenameStart, fieldEnd));
                    
                    SDFormat sdFormat;
                    // Accepts the format as a constant name or as a number. valueOf throws
                    // IllegalArgumentException for text such as "3", and then the numeric code
                    // path is tried.
                    try
                    {
                        sdFormat = SDFormat.valueOf(format);
                    }
                    catch (IllegalArgumentException ex)
                    {
                        sdFormat = null;
                    }
                    if (null == sdFormat)
                    {   // numeric format
                        sdFormat = SDFormat.fromInt(Integer.parseInt(format));
                    }
                    sd = new StreamDescriptor(sdFormat, SDRole.fromString(role), lateType, wmark, filetype, filename);

                }
                else if (version == SDVersion.SDV2)
                {
                    int wmarkStart = fieldEnd + 1;
                    if ((fieldEnd = value.indexOf(',' , wmarkStart)) < 0)
                    {
                        // watermark not found ???
                        throw new RuntimeException(msgNoWatermark);
                    }
                    // Kept as text; unmarshallName removes the quotes that toString adds for SDV2.
                    String watermarkStamp = unmarshallName(value.substring(wmarkStart, fieldEnd));

                    int synchroStart=fieldEnd+1;
                    if ((fieldEnd = value.indexOf(',', synchroStart)) < 0)
                    {
                        // synchrostamp not found ???
                        throw new RuntimeException(msgNoSynchro);
                    }
                    String synchroStamp = unmarshallName(value.substring(synchroStart, fieldEnd));

                    int filetypeStart = fieldEnd+1;
                    if ((fieldEnd = value.indexOf(',', filetypeStart)) < 0)
                    {
                        // filetype not found ???
                        throw new RuntimeException(msgNoFileType);
                    }
                    String filetype = unmarshallName(value.substring(filetypeStart, fieldEnd));

                    int filenameStart = fieldEnd+1;
                    if ((fieldEnd = value.lastIndexOf(')')) < 0)
                    {
                        // filename not found ???
                        throw new RuntimeException(msgNoFileName);
                    }
                    String filename = unmarshallName(value.substring(filenameStart, fieldEnd));

                    // Unlike SDV1, SDV2 accepts only a numeric format code here.
                    sd = new StreamDescriptor(SDFormat.fromInt(Integer.parseInt(format)), SDRole.fromString(role), lateType, watermarkStamp, synchroStamp, filetype, filename);
                }
                else
                {
                    throw new RuntimeException("Error parsing Stream Descriptor: " + value);
                }
            }
            catch(IndexOutOfBoundsException excp)
            {
                // substring failures on malformed text end here and are rethrown with the whole
                // input. NumberFormatException and the constructor's RuntimeException pass through
                // unchanged.
                throw new RuntimeException("Error parsing Stream Descriptor: " + value);
            }
        }
        return sd;
    }
    
    // return unique ID formed by concatenation of format, role and persistency name
    public String getID()
    {
        // Example: format VisuRep, role DefaultVisuRep and no name give "3DefaultVisuRep".
        // Version, late type and stamps play no part.
        return this.format.toString() + this.role.toString() + this.persistencyname;
    }
    
    /**
     * Takes a StreamDescriptor parameter, so it overloads equals(Object) instead of overriding it.
     * Calls made through Object, as in ArrayList.contains, still use identity. A null other throws
     * NullPointerException.
     */
    public boolean equals(StreamDescriptor other)
    {
        return this.getID().equals(other.getID());
    }
    
    // return true if the stream descriptor is the main stream
    public boolean isMainStream()
    {
        // True only for the Authoring format with role Empty or CATIAV5INV6.
        return this.format.equals(SDFormat.Authoring) && ((this.role.equals(SDRole.Empty) || this.role.equals(SDRole.CATIAV5INV6)));
    }
}
