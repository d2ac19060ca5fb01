/*
 * Runs the tracker's requests on its single background looper by message code: 0 loads the config
 * and installs hooks, 1 identifies the user, and 2 builds and sends an event record. All are sent
 * with zero delay to one queue, so they are handled in send order, and the constructor queues 0
 * before 1.
 */
package com.lanvenor.analytics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvenor.analytics.utils.LogSender;

/**
 * Processes the tracker's requests on its worker thread.
 */
final class TrackerHandler extends Handler {

    final EventTracker tracker;
    
    public TrackerHandler( EventTracker tracker, Looper looper ){
    	
        super( looper );
        this.tracker = tracker;
    }
    
    @Override
	public final void handleMessage( final Message msg ) {
    	
        if ( msg.what == 0 ) {
        	
        	// Fills the field that buildEventRecord and buildLogPrefix read; it stays null until
        	// this message runs.
        	tracker.config = AnalyticsConfig.getInstance(tracker.context);
        	
        	// load the configuration
            tracker.config.load();
            
            if (tracker.config.catchUncaughtExceptions)
				tracker.installExceptionHandler();

			if(tracker.config.packageMonitorEnabled) {
				tracker.context.registerReceiver(new PackageMonitor(), PackageMonitor.INTENT_FILTER);
			}
        }
        else if(msg.what == 1){
        	
        	EventTracker.identifyUser(tracker);
        }
        else if(msg.what == 2){
        	
        	Bundle bundle = msg.getData();
   			
   			String eventId = bundle.getString("name");
   			String eventBody = bundle.getString("body");
   			int priorLevel = bundle.getInt("prior");
   			
			// Joins the UTC timestamp prefix, the per-event record (ids, phone data, count, run
			// time) and the caller's tab-separated body, which ends in a newline.
			final String recordLine = tracker.buildLogPrefix() + tracker.buildEventRecord(eventId, priorLevel) + eventBody;
			
			new LogSender(priorLevel).send(recordLine);
        }
    }
}
