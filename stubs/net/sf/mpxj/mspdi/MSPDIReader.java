/*
 * Stand-in for net.sf.mpxj.mspdi.MSPDIReader of the MPXJ library (net.sf.mpxj:mpxj), holding only the call
 * SPVFrame makes, addJAXBProjectReader, which no published MPXJ has. It keeps the project's own reader
 * (com.brabeza.spv.uncefact.D09B.MSPDIReader), which reads the files.
 */
package net.sf.mpxj.mspdi;

import java.util.LinkedList;
import java.util.List;

public class MSPDIReader {
    /**
     * Readers are only stored: nothing in this stub reads the list, and the stub has none of the
     * reading methods of MPXJ's real MSPDIReader.
     */
    private static final List<Object> readers = new LinkedList<Object>();

    public static void addJAXBProjectReader(Object reader) {
        readers.add(reader);
    }
}
