package com.lanvenor.analyticsone.payload;

import java.util.Map;

import org.json.JSONObject;

/** A payload that represents an event. */
public final class EventPayload extends BasePayload {
    /**
     * Creates a track message.
     *
     * @param event name of the event to be tracked.
     */
    public EventPayload(String event) {
        super(PayloadType.event);
        setField("event", event);
        // The key is stored even when null, so this payload has three entries and contains
        // "properties" while holding no "json".
        setField("properties", null);
    }

    /**
     * Creates a track message.
     *
     * @param event      name of the event to be tracked.
     * @param properties the properties associated with the event.
     */
    public EventPayload(String event, Map<String, String> properties) {
        // This constructor never stores "json", so getJson() returns null.
        super(PayloadType.event);
        setField("event", event);
        setField("properties", properties);
    }

    /**
     * Creates a track message.
     *
     * @param event      name of the event to be tracked.
     * @param json the json associated with the event.
     */
    public EventPayload(String event, JSONObject json) {
        // This constructor never stores "properties", so getProperties() returns null.
        super(PayloadType.event);
        setField("event", event);
        setField("json", json);
    }

    /**
     * The name of the event.
     *
     * @return the event
     */
    public final String getEvent() {
        // A missing or null event name comes back as the text "null", not null.
        return String.valueOf(get("event"));
    }

    /**
     * The properties of the event.
     *
     * @return the properties
     */
    public final Map<String, String> getProperties() {
        // Unchecked cast, so a map with other value types is only caught where its values are
        // read.
        return (Map<String, String>) get("properties");
    }

    public final JSONObject getJson() {
        return (JSONObject) get("json");
    }

    @Override
    public final String toString() {
        return "EventPayload{" + "\"" + getEvent() + '}';
    }
}
