/*
 * Stand-in for the push SDK's pass-through message (no registry serves the SDK here): the payload
 * is set when it is made.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
