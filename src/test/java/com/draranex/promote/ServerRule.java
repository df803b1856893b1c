/*
 * JUnit rule that starts ApiServer from stubs/server/data.json on port 0 and publishes its base
 * URL in the promote.server system property for the length of one test. Afterwards it restores the
 * earlier value, stops the server and restarts RxJava's schedulers.
 */
package com.draranex.promote;

import com.draranex.stub.ApiServer;

import org.junit.rules.ExternalResource;

import io.reactivex.schedulers.Schedulers;

import java.nio.file.Paths;

/** Starts the API server stand-in on a free loopback port and points the app at it (promote.server). */
public class ServerRule extends ExternalResource {
    public ApiServer server;
    private String before;

    @Override
    protected void before() throws Throwable {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        before = System.getProperty("promote.server");
        System.setProperty("promote.server", server.baseUrl());
    }

    @Override
    protected void after() {
        // A missing earlier value is restored as an empty string, because System.setProperty
        // rejects a null value.
        System.setProperty("promote.server", before == null ? "" : before);
        server.stop();
        // work still running on RxJava's threads would reach the next test's main looper
        Schedulers.shutdown();
        Schedulers.start();
    }
}
