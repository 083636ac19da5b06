// Stand-in for the APICloud engine (the host): not the engine's code.
package com.uzmap.pkg.uzcore.uzmodule;

/**
 * 同步 api 的返回值
 */
public class ModuleResult {

    public final Object value;

    public ModuleResult(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
