package com.lanvenor.analyticsone.payload;

import android.app.Activity;

/** A payload that represents a screen view. */
public final class ScreenPayload extends BasePayload {
    /**
     * Creates a screen message.
     *
     * @param activity the activity shown.
     * @param pageName the name of the page.
     * @param state    the state of Activity.
     */
    public ScreenPayload(Activity activity, String pageName, ScreenState state) {
        // The key is spelled "pagename" in lower case, and the getter reads the same spelling.
        super(PayloadType.screen);
        setField("activity", activity);
        setField("pagename", pageName);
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
     * The name of the screen.
     *
     * @return the name of screen
     */
    public final String getPageName() {
        // A null page name comes back as the text "null", so callers never receive null here.
        return String.valueOf(get("pagename"));
    }

    /**
     * The state of the screen.
     *
     * @return the state of screen.
     */
    public final ScreenState getState() {
        // A null state is passed through, and the integrations treat anything other than resume as
        // a pause.
        return (ScreenState) get("state");
    }

    @Override
    public final String toString() {
        return "ScreenPayload{" + "\"" + getPageName() + '}';
    }
}
