/*
 * Stand-in for the host framework's shared objects: only the launch path, which CLog writes its
 * log/jialian/ folder under.
 */
package com.solrolin.epbfrw;

import java.io.File;

public class EpbSharedObjects {

    /** The folder the program was started from. */
    public static File getApplicationLaunchPath() {
        return new File(System.getProperty("user.dir"));
    }
}
