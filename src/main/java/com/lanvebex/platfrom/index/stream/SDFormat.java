/*
 * Maps each stream format to a fixed integer code and back. fromInt turns a code into its
 * constant, and toInt and toString give the code, toString as decimal text, so the printed form is
 * numeric rather than the constant name.
 */
package com.lanvebex.platfrom.index.stream;

public enum SDFormat
{
    Unknown(0), Authoring(1), AuthoringVisu(2), VisuRep(3), NavRep(4), IndexRep(5), JpegThumbnail(6), RCA(7), AuthoringVisu2(8), Similar(9);

    private int format = 0;

    SDFormat(int format)
    {
        this.format = format;
    }

    /**
     * Any code outside 0 to 9 returns null rather than Unknown; only code 0 yields Unknown.
     */
    public static SDFormat fromInt(int format)
    {
        SDFormat sdFormat = null;
        switch (format)
        {
        case 0:
            sdFormat = Unknown;
            break;
        case 1:
            sdFormat = Authoring;
            break;
        case 2:
            sdFormat = AuthoringVisu;
            break;
        case 3:
            sdFormat = VisuRep;
            break;
        case 4:
            sdFormat = NavRep;
            break;
        case 5:
            sdFormat = IndexRep;
            break;
        case 6:
            sdFormat = JpegThumbnail;
            break;
        case 7:
            sdFormat = RCA;
            break;
        case 8:
            sdFormat = AuthoringVisu2;
            break;
        case 9:
            sdFormat = Similar;
            break;
        }
        return sdFormat;
    }

    public int toInt()
    {
        return format;
    }

    @Override
    public String toString()
    {
        // Gives numeric text, for example "3" for VisuRep; name() still returns "VisuRep", which
        // is the form StreamDescriptor uses when it chooses the name.
        return String.valueOf(format);
    }
}
