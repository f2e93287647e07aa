/*
 * Keeps descriptors in order and converts the whole list to and from one string. toString joins
 * each descriptor's text with ':', and fromString splits on ':' and parses each piece. Empty
 * pieces parse to null and are skipped, so "a::b" gives two entries.
 */
package com.lanvebex.platfrom.index.stream;

import java.util.ArrayList;

public class StreamDescriptorList extends ArrayList<StreamDescriptor>
{
    private static final String m_sdSeparator = ":";

    public static StreamDescriptorList fromString(String values)
    {
        StreamDescriptorList sdList = new StreamDescriptorList();
        // Splits at every colon, so no descriptor text, including a quoted name, may contain ':'.
        // A null values throws NullPointerException.
        String[] sdArray = values.split("\\:");
        for(String value : sdArray)
        {
            StreamDescriptor sd = StreamDescriptor.fromString(value);
            if(sd != null)
            {
                sdList.add(sd);
            }
        }
        return sdList;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < this.size(); i++)
        {
            if(i != 0)
                sb.append(m_sdSeparator);
            sb.append(this.get(i).toString());
        }
        return sb.toString();
    }

}
