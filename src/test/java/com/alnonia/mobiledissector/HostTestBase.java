/*
 * A Robolectric base class. Before each test it starts an HttpServer on a free loopback port,
 * points both ConfigManager addresses at it and resets the static settings that tests change;
 * after each test it stops the server. Each request's path and body go into a queue that nextPost
 * drains, and status sets the code every request receives, so a test can make the server fail.
 */
package com.alnonia.mobiledissector;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alnonia.mobiledissector.configuration.Constant;
import com.alnonia.mobiledissector.util.ConfigManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host app: its manifest meta-data and a collection server on 127.0.0.1 that both
 * addresses point at, so no test reaches the default addresses.
 */
public abstract class HostTestBase {
    protected Context context;
    protected HttpServer server;
    /**
     * Filled by the server's handler thread and read by the test thread, hence a thread-safe
     * queue.
     */
    protected final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    /**
     * volatile so that a change made by the test is seen by the server thread; 200 makes every
     * post succeed.
     */
    protected volatile int status = 200;

    @Before
    public void startHost() throws IOException {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is the path, a space and then the body, for example "/collect {...}";
            // nextPost splits it after the path.
            received.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        ConfigManager.setCollectAddress(address + "/collect");
        ConfigManager.setBugReportAddress(address + "/bug");
        ConfigManager.setPolicyType(Constant.POLICY_CACHE);
        ConfigManager.setPropertyList(null);
        // ConfigManager has no public way to set defaultSetting back to true, so reflection resets
        // it; otherwise a threshold set in one test would leak into the next.
        ReflectionHelpers.setStaticField(ConfigManager.class, "defaultSetting", true);
    }

    @After
    public void stopHost() {
        // A delay of 0 stops the server at once, without waiting for exchanges still in flight.
        server.stop(0);
    }

    /** The host app's manifest: meta-data and version name. */
    protected Bundle metaData(String versionName) {
        // Robolectric's shadow hands out the mutable PackageInfo, so these edits are what the code
        // under test reads.
        PackageInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName());
        info.versionName = versionName;
        // The Bundle is created on first use so the caller can put keys into the returned object.
        if (info.applicationInfo.metaData == null) {
            info.applicationInfo.metaData = new Bundle();
        }
        return info.applicationInfo.metaData;
    }

    /** The next body posted to the given path ("/collect" or "/bug"), or null after 5 s. */
    protected String nextPost(String path) throws InterruptedException {
        // Posts to other paths are taken and dropped while searching. Each poll waits up to 5 s,
        // so the total wait can run longer when other posts keep arriving.
        for (String post; (post = received.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (post.startsWith(path + " ")) {
                // Strips the path and the following space, leaving only the raw body.
                return post.substring(path.length() + 1);
            }
        }
        return null;
    }
}
