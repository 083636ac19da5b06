package com.evdavex.bridge;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

/**
 * 微信风格 api 模块基类
 *
 */
abstract class ApiModule {

    /**
     * Set once in the constructor; getContext and every subclass reach the platform through this
     * module.
     */
    protected final a module;

    ApiModule(a module) {
        this.module = module;
    }

    Context getContext() {
        return module.context();
    }

    /**
     * 执行 api
     *
     * @param name       小程序 api 名称
     * @param invocation 调用上下文（含入参、回调）
     * @param sync       是否以同步 api 形式（即 xxxSync）调用
     * @return 同步调用时的返回值
     */
    abstract ModuleResult invoke(String name, ApiInvocation invocation, boolean sync);

    /**
     * 是否支持这个 api 的调用
     */
    boolean isSupported(String name) {
        // The default rejects every name, so each subclass must list the names it accepts.
        return false;
    }
}
