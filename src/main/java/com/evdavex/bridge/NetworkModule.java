/*
 * Claims the request, file transfer, socket and font api names for this module through
 * isSupported. invoke matches the same seven names and returns null for each.
 */
package com.evdavex.bridge;

import com.uzmap.pkg.uzcore.uzmodule.ModuleResult;
import com.uzmap.pkg.uzcore.uzmodule.a.a;

/**
 * 网络相关的 api
 *  ---- 请求 ----
 *      ·request(Object)
 *  ---- 文件上传/下载 ----
 *      ·uploadFile(Object)
 *      ·downloadFile(Object)
 *  ---- Socket ----
 *      ·connectSocket(Object)
 *      ·createUDPSocket(Object)
 *      ·createTCPSocket(Object)
 *  ---- 自定义字体 ----
 *      ·loadFontFace(Object)
 */
public class NetworkModule extends ApiModule {

    public NetworkModule(a module) {
        super(module);
    }

    @Override
    public ModuleResult invoke(String name, ApiInvocation invocation, boolean sync) {
        // Names that match no case leave the switch and get the same null return as the listed
        // ones.
        switch (name) {
            case "request":
                break;
            case "uploadFile":
                break;
            case "downloadFile":
                break;
            case "connectSocket":
                break;
            case "createUDPSocket":
                break;
            case "createTCPSocket":
                break;
            case "loadFontFace":
                break;
        }
        return null;
    }

    @Override
    public boolean isSupported(String name) {
        // The group comments sit between stacked case labels. All seven labels fall through to the
        // same return true, and any other name returns false.
        switch (name) {
            // ---- 自定义字体 ----
            case "loadFontFace":
                // ---- Socket ----
            case "createTCPSocket":
            case "createUDPSocket":
            case "connectSocket":
                // ---- 文件上传/下载 ----
            case "downloadFile":
            case "uploadFile":
                // ---- 请求 ----
            case "request":
                return true;
            default:
                return false;
        }
    }
}
