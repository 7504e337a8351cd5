package com.danikula.videocache;

import android.content.Context;

/**
 * Stand-in for AndroidVideoCache HttpProxyCacheServer (a plain stand-in: no local proxy and no
 * cache). getProxyUrl hands back the original URL, so players stream it directly.
 */
public class HttpProxyCacheServer {

    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /**
         * Kept for the callers; nothing is cached here.
         */
        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
