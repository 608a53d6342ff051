package com.skin.pfdr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obvadex.network.EasyHttp;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * MockWebServer on 127.0.0.1, set as the network layer's host for one test.
 */
public class TestServer extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(EasyHttp.HOST_SETTING, "http://127.0.0.1:" + server.getPort());
    }

    @Override
    protected void after() {
        System.clearProperty(EasyHttp.HOST_SETTING);
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    public void answer(String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}"));
    }

    public void error(int code, String msg) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}"));
    }

    /** The next request as "METHOD path body". */
    public String take() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        return (request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8()).trim();
    }

    /** Runs the main looper, moving its clock on, until done holds; answers come on OkHttp's threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Gives delayed work (up to 1.5 s of the looper's clock) the chance to happen. */
    public static void settle() throws InterruptedException {
        int[] rounds = {0};
        await(() -> ++rounds[0] > 30);
    }
}
