package com.lanvenor.analyticsone.payload;

import android.app.Activity;

/** A payload that represents a session change. */
public final class SessionPayload extends BasePayload {
    /**
     * Creates a session message.
     *
     * @param activity the current activity.
     * @param state    the state of session.
     */
    public SessionPayload(Activity activity, SessionState state) {
        // No page name is stored, so a session carries only the activity and its state.
        super(PayloadType.session);
        setField("activity", activity);
        setField("state", state);
    }

    /**
     * The activity to be tracked.
     *
     * @return the instance of Activity.
     */
    public final Activity getActivity() {
        return (Activity) get("activity");
    }

    /**
     * The state of the session.
     *
     * @return the state of session
     */
    public final SessionState getState() {
        // Integrations compare this to resume only, so a null state is handled as a pause.
        return (SessionState) get("state");
    }

    @Override
    public final String toString() {
        return "SessionPayload{" + "\"" + getState() + '}';
    }
}
