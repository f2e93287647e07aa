/*
 * Maps the role labels carried in descriptor text to constants and back: each constant stores its
 * label, toString returns it and fromString matches it exactly and case-sensitively. Most labels
 * equal the constant name, but Web uses "WebFormat" and Empty uses the empty string, which
 * StreamDescriptor writes quoted as ''.
 */
package com.lanvebex.platfrom.index.stream;

public enum SDRole
{
    Unknown("Unknown"), Empty(""), Archive("Archive"), CATIAV5("CATIAV5"), CATIAV5INV6("CATIAV5INV6"), EXTENDED("EXTENDED"), ALTERNATIVE("ALTERNATIVE"), Web("WebFormat"), DerivedFromCollaborative("DerivedFromCollaborative"), Collaborative("Collaborative"), DefaultVisuRep("DefaultVisuRep"), DefaultNavRep(
            "DefaultNavRep"), Jpeg_64x48("Jpeg_64x48");

    private String role = "";

    SDRole(String role)
    {
        this.role = role;
    }

    /**
     * Null or empty text gives Empty, and any other text with no match gives Unknown, so the
     * result is never null. This includes the label "Unknown" itself, case variants such as
     * "archive", and "Web", since only "WebFormat" maps to Web.
     */
    public static SDRole fromString(String role)
    {
        SDRole sdRole = null;
        if (null == role || role.isEmpty())
        {
            sdRole = Empty;
        }
        else if ("Archive".equals(role))
        {
            sdRole = Archive;
        }
        else if ("CATIAV5".equals(role))
        {
            sdRole = CATIAV5;
        }
        else if ("CATIAV5INV6".equals(role))
        {
            sdRole = CATIAV5INV6;
        }
        else if ("EXTENDED".equals(role))
        {
            sdRole = EXTENDED;
        }
        else if ("ALTERNATIVE".equals(role))
        {
            sdRole = ALTERNATIVE;
        }
        else if ("WebFormat".equals(role))
        {
            sdRole = Web;
        }
        else if ("DerivedFromCollaborative".equals(role))
        {
            sdRole = DerivedFromCollaborative;
        }
        else if ("Collaborative".equals(role))
        {
            sdRole = Collaborative;
        }
        else if ("DefaultVisuRep".equals(role))
        {
            sdRole = DefaultVisuRep;
        }
        else if ("DefaultNavRep".equals(role))
        {
            sdRole = DefaultNavRep;
        }
        else if ("Jpeg_64x48".equals(role))
        {
            sdRole = Jpeg_64x48;
        }
        else
        {
            sdRole = Unknown;
        }
        return sdRole;
    }

    @Override
    public String toString()
    {
        // Returns the label rather than the constant name, so Web prints as WebFormat and
        // fromString reverses it.
        return role;
    }
}
