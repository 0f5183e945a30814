// Stand-in for OkGo 2.x's cache modes: requests always go to the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT
}
