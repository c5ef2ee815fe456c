package com.ixsazo.sg;

import org.junit.rules.ExternalResource;

import stubserver.GameServer;

/** Runs the stand-in game server around each test. */
public class ServerRule extends ExternalResource {
    public GameServer server;

    @Override
    protected void before() throws Throwable {
        server = GameServer.start();
    }

    @Override
    protected void after() {
        server.stop();
    }
}
