package com.lanvenor.analyticsone.payload;

/** The type of payload. */
public enum PayloadType {
    /**
     * Each subclass passes one of these to BasePayload, where it is stored under the "type" key.
     */
    identify,
    screen,
    event,
    session;
}
