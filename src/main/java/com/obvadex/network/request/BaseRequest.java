/*
 * Base of GetRequest and PostRequest: a subclass builds the OkHttp Request for the target URL,
 * while execute chooses that URL, enqueues the call on the shared client and reads the answer.
 * Every outcome is posted to the main thread, so callbacks may touch views; unless
 * isShowToast(false) was set, a failure first shows its message as a toast. The self type R lets
 * cacheMode and isShowToast return the subclass, so the subclass's own params or upJson can still
 * be chained after them.
 */
package com.obvadex.network.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.app.optimize.AppContextProvider;
import com.app.optimize.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvadex.network.EasyHttp;
import com.obvadex.network.cache.model.CacheMode;
import com.obvadex.network.callback.SimpleCallBack;
import com.obvadex.network.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request and reads the server's envelope {"code": 0, "msg": "...", "data": ...}:
 * code 0 hands data, parsed into the callback's type, to onSuccess and then onCompleteOk; any other
 * code, or a failed request, goes to onError.
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    /**
     * Gson is thread-safe, so one instance serves every parse on OkHttp's threads.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private boolean showToast = true;

    protected BaseRequest(String url) {
        this.url = url;
    }

    /**
     * NO_CACHE, the only mode, asks the server each time.
     */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /**
     * Whether an error's message is shown as a toast; true unless set.
     */
    @SuppressWarnings("unchecked")
    public R isShowToast(boolean showToast) {
        this.showToast = showToast;
        return (R) this;
    }

    protected abstract Request build(HttpUrl url);

    public <T> void execute(SimpleCallBack<T> callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL on the caller's thread,
        // before anything is sent.
        HttpUrl target = HttpUrl.get(url);
        String host = System.getProperty(EasyHttp.HOST_SETTING);
        // Only the scheme, host and port are swapped: with a setting on port 8080,
        // /app/v1/circle/config is still asked for, on that port.
        if (host != null) {
            HttpUrl local = HttpUrl.get(host);
            target = target.newBuilder().scheme(local.scheme()).host(local.host()).port(local.port()).build();
        }
        // The answer is handled on an OkHttp thread, so each outcome is posted to the main thread.
        EasyHttp.getOkHttpClient().newCall(build(target)).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                fail(callBack, new ApiException(ApiException.REQUEST_FAILED, e.getMessage()));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (response) {
                    if (!response.isSuccessful()) {
                        fail(callBack, new ApiException(ApiException.REQUEST_FAILED, "HTTP " + response.code()));
                        return;
                    }
                    // A body that is not a JSON object throws here and ends as REQUEST_FAILED in
                    // the catch, as does a missing code.
                    JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = envelope.get("code").getAsInt();
                    if (code != 0) {
                        JsonElement msg = envelope.get("msg");
                        // Example: code 3 with msg no notify gives ApiException(3, "no notify");
                        // without msg the message is empty.
                        fail(callBack, new ApiException(code, msg == null ? "" : msg.getAsString()));
                        return;
                    }
                    // Parsing runs off the main thread inside the try; exceptions thrown later by
                    // the callbacks are not caught here.
                    T data = parse(envelope.get("data"), callBack);
                    onMain(() -> {
                        callBack.onSuccess(data);
                        callBack.onCompleteOk();
                    });
                } catch (IOException | RuntimeException e) {
                    fail(callBack, new ApiException(ApiException.REQUEST_FAILED, e.getMessage()));
                }
            }
        });
    }

    /**
     * Parses data into the callback's type argument; a String gets data as text.
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(JsonElement data, SimpleCallBack<T> callBack) {
        // Needs a direct subclass that names a concrete type, such as new SimpleCallBack<WCBean>()
        // {}; otherwise the cast fails and execute reports REQUEST_FAILED.
        Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // Example: data {"a":1} gives the text {"a":1}, while data "ok" falls through to Gson and
        // gives ok.
        if (type == String.class && data != null && (data.isJsonObject() || data.isJsonArray())) {
            return (T) data.toString();
        }
        return GSON.fromJson(data, type);
    }

    private void fail(SimpleCallBack<?> callBack, ApiException e) {
        onMain(() -> {
            if (showToast) {
                ToastHelper.show(AppContextProvider.getContext(), e.getMessage());
            }
            callBack.onError(e);
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
