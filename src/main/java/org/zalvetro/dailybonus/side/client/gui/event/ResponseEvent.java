package org.zalvetro.dailybonus.side.client.gui.event;

import java.util.UUID;

import org.zalvetro.dailybonus.common.supply.request.Request;

/**
 * The server's answer to a request, keyed by the request's transaction.
 */
public class ResponseEvent extends Event {

    private final UUID key;
    private final Request.Status status;

    public ResponseEvent(UUID key, Request.Status status) {
        this.key = key;
        this.status = status;
    }

    public UUID getKey() {
        return key;
    }

    public Request.Status getStatus() {
        return status;
    }

}
