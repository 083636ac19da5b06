/*
 * Routes an api call from the engine to one of six modules, each built around the same engine
 * context in the constructor. invoke asks the modules in array order and lets the first one that
 * reports support handle the call.
 */
package com.evdavex.bridge;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

/**
 * 引擎调用的入口：把 api 交给支持它的模块
 */
public class ApiBridge {

    private final ApiModule[] modules;

    public ApiBridge(a module) {
        modules = new ApiModule[]{
                new DeviceModule(module),
                new DialogModule(module),
                new NavigationModule(module),
                new NetworkModule(module),
                new StorageModule(module),
                new SystemInfoModule(module),
        };
    }

    /**
     * 执行 api
     *
     * @return 同步调用时的返回值；没有模块支持这个 api 时为 null
     */
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        // If two modules accept the same name, the earlier one in the array wins.
        for (ApiModule apiModule : modules) {
            if (apiModule.isSupported(name)) {
                return apiModule.invoke(name, invocation, sync);
            }
        }
        return null;
    }
}
