package com.obterex.duplex;

import java.io.IOException;

/**
 * A failed connect to the dispatch or gate server, carrying the address that was tried so the
 * caller can report or probe it.
 */
public class SocketConnectException extends IOException {
    private String host;
    private int port;

    public SocketConnectException(Throwable cause) {
        super(cause);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
