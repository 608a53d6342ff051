package com.obvadex.network.cache.model;

public enum CacheMode {
    /**
     * Every request goes to the server; no answer is cached.
     */
    NO_CACHE
}
