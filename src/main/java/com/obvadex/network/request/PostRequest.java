/*
 * Sends the text given to upJson as the JSON POST body to the target URL.
 */
package com.obvadex.network.request;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST request; the upJson text is its application/json body.
 */
public class PostRequest extends BaseRequest<PostRequest> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Without a call to upJson the body is empty.
     */
    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request build(HttpUrl url) {
        // The String body is encoded as UTF-8, matching the declared charset.
        return new Request.Builder().url(url).post(RequestBody.create(json, JSON)).build();
    }
}
