package com.obvadex.network;

import com.obvadex.network.request.GetRequest;
import com.obvadex.network.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry to the network layer: get and post start a request that execute sends with OkHttp.
 */
public class EasyHttp {

    /**
     * System property with a server address such as http://127.0.0.1:8080. When set, every request
     * goes to that server with its own path and query; unset, each URL is used as written.
     */
    public static final String HOST_SETTING = "easyhttp.host";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
