// Stand-in for Facebook Audience Network: what a load caches ahead.
package com.facebook.ads;

public enum CacheFlag {
    VIDEO
}
