/*
 * Collects query parameters and, when built, appends them to the target URL of a GET.
 */
package com.obvadex.network.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request; its params go in the query.
 */
public class GetRequest extends BaseRequest<GetRequest> {

    /**
     * LinkedHashMap keeps call order, so params(type, 2) then params(game, g) give ?type=2&game=g;
     * a repeated key replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    protected Request build(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // addQueryParameter encodes each pair and appends it after any query already in the
            // URL.
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(builder.build()).get().build();
    }
}
