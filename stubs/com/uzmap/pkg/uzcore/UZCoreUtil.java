// Stand-in for the APICloud engine (the host): not the engine's code.
package com.uzmap.pkg.uzcore;

public class UZCoreUtil {

    /** 引擎版本：这个替身的版本 */
    public static String getUzVersion() {
        return "1.0.0";
    }
}
