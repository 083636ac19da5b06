// Stand-in for the APICloud engine's key-value store (the host): kept in memory.
package com.uzmap.pkg.uzcore.g;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class h {

    private static final h instance = new h();

    private final Map<String, String> values = new LinkedHashMap<>();

    public static h a() {
        return instance;
    }

    public String a(String key) {
        return values.get(key);
    }

    public String b(String key, String fallback) {
        String value = values.get(key);
        return value != null ? value : fallback;
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void b(String key) {
        values.remove(key);
    }

    public void b() {
        values.clear();
    }

    public List<String> c() {
        return new ArrayList<>(values.keySet());
    }

    /** 已用大小，KB */
    public int d() {
        int chars = 0;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            chars += entry.getKey().length() + entry.getValue().length();
        }
        return (chars * 2 + 1023) / 1024;
    }

    /** 上限，KB */
    public int e() {
        return 10240;
    }
}
