// Stand-in for the UMeng share SDK (com.umeng.socialize.PlatformConfig): keeps the keys and file-provider
// authorities each share platform is configured with.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores keys and authorities in maps nothing here reads; the real SDK hands them to each
 * platform.
 */
public class PlatformConfig {
    private static final Map<String, String[]> KEYS = new HashMap<>();
    private static final Map<String, String> FILE_PROVIDERS = new HashMap<>();

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("weixin", new String[]{appId, appSecret});
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("qq", new String[]{appId, appKey});
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("sina", new String[]{appKey, appSecret, redirectUrl});
    }

    public static void setQQFileProvider(String authority) {
        FILE_PROVIDERS.put("qq", authority);
    }

    public static void setWXFileProvider(String authority) {
        FILE_PROVIDERS.put("weixin", authority);
    }

    public static void setSinaFileProvider(String authority) {
        FILE_PROVIDERS.put("sina", authority);
    }
}
