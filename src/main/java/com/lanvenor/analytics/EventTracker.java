package com.lanvenor.analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.lanvenor.analytics.appinfo.AppInfo;
import com.lanvenor.analytics.appinfo.AppInfoImpl;
import com.lanvenor.analytics.phoneinfo.PhoneInfoProvider;
import com.lanvenor.analytics.phoneinfo.PhoneInfoProviderImpl;
import com.lanvenor.analytics.userinfo.AppIdProvider;
import com.lanvenor.analytics.userinfo.DefaultIdProvider;
import com.lanvenor.analytics.userinfo.DeviceIdProvider;
import com.lanvenor.analytics.userinfo.SubscriberIdProvider;
import com.lanvenor.analytics.utils.IoUtils;
import com.lanvenor.analytics.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTracker {
	
    /**
     * One tracker per application context, created on first request and kept for the life of the
     * process.
     */
    private static final Map<Context, EventTracker> trackers = new HashMap<Context, EventTracker>();
    
	/**
	 * Returns null for a null context. Activity and service contexts resolve to the same tracker
	 * through their application context.
	 */
	protected static synchronized EventTracker getTracker(final Context context) {
		
		EventTracker instance = null;
		
		if (context == null) {
			
            Log.e("DotAnalytics.Tracker", "EventTracker.createTracker got a null context object!");
        }
		else {
			
            synchronized ( trackers ) {
            	
                // Keying by the application context keeps short-lived contexts out of the map and
                // lets every component share one tracker.
                final Context appContext = context.getApplicationContext();
                if ( !trackers.containsKey(appContext) ) {
                	
                    instance = new EventTracker(appContext);
                    trackers.put(appContext, instance);
                }
                else {
                	
                    instance = trackers.get(appContext);
                }
            }
        }
		
		return instance;
	}
	
	AnalyticsConfig config;
	
	final Context context;
	
	// The singular worker.
    final Handler handler;
    
    // start times of an event named by key
    private final Map<String, Long> eventStartTimes;
    
    private final Object lock = new Object();
    
    AppIdProvider appIdProvider;
    DeviceIdProvider deviceIdProvider;
    SubscriberIdProvider subscriberIdProvider;
    DefaultIdProvider defaultIdProvider;
    AppInfo appInfo;
    PhoneInfoProvider phoneInfoProvider;
    
    private boolean exceptionHandlerInstalled = false;
    
    /**
     * Starts the worker thread and then queues two messages. Message 0 loads the config and
     * message 1 identifies the user. The looper handles them in that order, so config is set
     * before identification and before any queued event is built.
     */
    private EventTracker( Context context ) {
    	
    	this.context = context;
    	
        // Make a worker thread to process the logging requests
        final HandlerThread thread = new HandlerThread( "com.lanvenor.analytics.AnalyticsTracker", Process.THREAD_PRIORITY_BACKGROUND );
        thread.start();

        handler = new TrackerHandler( this, thread.getLooper() );
        
        appIdProvider = new AppIdProvider(context);
        deviceIdProvider = new DeviceIdProvider(context);
        subscriberIdProvider = new SubscriberIdProvider(context);
        defaultIdProvider = new DefaultIdProvider(context);
        eventStartTimes = new HashMap<String, Long>();
        appInfo = new AppInfoImpl(context);
        phoneInfoProvider = new PhoneInfoProviderImpl(context);
        
        synchronized (lock) {
        	
			final Message message = Message.obtain();

			message.what = 0;

			if (handler == null)
				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"No handler, dropping a message: " + message.what);
			else {

				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"send a delayed message: " + message.what + ", delayed: " + 0);
				
				handler.sendMessageDelayed(message, 0);
			}
		}

        // Queued after message 0 so that identifyUser and event building run with a loaded config.
        requestUserIdentify();
    }
    
    /**
     * These flags are set by identifyUser and read by buildEventRecord. Both run on the worker
     * thread.
     */
    boolean appIdOk = false;
    boolean deviceIdOk = false;
    boolean defaultIdOk = false;
    
    /**
     * Values backed up in the app's private folder app_analytics, which clean cache leaves alone,
     * outlive the app's own preferences. identifyUser and buildEventRecord restore from them when
     * the preferences are gone.
     */
    private void saveBackup(String name, String value){
    	
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getDir("analytics", Context.MODE_PRIVATE), name));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            InternalLogger.logError(context, "DotAnalytics.Tracker", "Cannot back up " + name, e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
	
	/**
	 * Passes the shared config rather than the field, which stays null until message 0 has been
	 * handled: an alarm can reach a fresh process before that.
	 */
	private EventPoster getPoster(final Context context){
		
		return EventPoster.getInstance(context, AnalyticsConfig.getInstance(context));
	}
    
    /**
     * Null when there is no backup of that name.
     */
    private String loadBackup(String name){
    	
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File(context.getDir("analytics", Context.MODE_PRIVATE), name));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            IoUtils.copyStream(in, out, null, 8192);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
	
	private static Date toDate(long time) {
		
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        return calendar.getTime();
    }
	
	/**
	 * The bundle keys "name", "body" and "prior" and the code 2 must match what TrackerHandler
	 * reads. The record itself is built later on the worker thread.
	 */
	private void sendEventMessage(final String name, final String recordLine, final int priorLevel) {

		synchronized (lock) {

			final Message eventMessage = Message.obtain();

			Bundle bundle = new Bundle();

			bundle.putString("name", name);

			bundle.putString("body", recordLine);

			bundle.putInt("prior", priorLevel);

			eventMessage.what = 2;

			eventMessage.setData(bundle);

			if (handler == null)
				// No handler, dropping a message.
				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"No handler, dropping a message: " + eventMessage.what);
			else {

				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"send a delayed message: " + eventMessage.what + ", delayed: " + 0);
				
				handler.sendMessageDelayed(eventMessage, 0);
			}
		}
	}
	
	/**
	 * Fields are separated by tabs: event id, type 3, app version, context info, label (or
	 * "NULL"), and a JSON object holding StackTrace. With a null throwable, StackTrace is an empty
	 * string.
	 */
	private String formatExceptionLine(final String eventId, final String label, final Throwable throwable) {
		
		final StringWriter sw = new StringWriter();
		final PrintWriter writer = new PrintWriter(sw);

		if(throwable != null) {
			
			throwable.printStackTrace(writer);
		}
		
		final JSONObject jobj = new JSONObject();
		
		try {
			jobj.put("StackTrace", sw.toString());
		} catch (JSONException jsonE) {
			InternalLogger.logError(context, "DotAnalytics.Tracker", "Put exception event failed", jsonE);
		}

		// type 3 marks an exception event
		return label == null ? (eventId + '\t' + '3' + '\t' + appInfo.getAppVersion() + '\t' + AppUtils.getContextInfo(context) + '\t' + 
					"NULL" +  '\t' + jobj.toString() + '\n') 
				: (eventId + '\t' + '3' + '\t' + appInfo.getAppVersion() + '\t' + AppUtils.getContextInfo(context) + '\t' + 
				label  +  '\t' + jobj.toString() + '\n');
	}
	
	/**
	 * The value field and the last field are both "NULL". The line ends in a newline because it is
	 * the tail of the record.
	 */
	private String formatLine(final String eventId, final short type) {
		
		return eventId + '\t' + type + '\t' + appInfo.getAppVersion() + '\t' + "NULL" + '\t' + "NULL" + '\n';
	}
	
	/**
	 * The line always carries type 2. A null value gives the same line as formatLine.
	 */
	private String formatLineWithValue(final String key, final short type, final String value) {

		if (value == null)
			return formatLine(key, (short) 2);
		else
			return key + '\t' + '2' + '\t' + appInfo.getAppVersion() + '\t' + value + '\t' + "NULL" + '\n';
	}
	
	/**
	 * Runs on the worker thread. Produces the tab-separated middle of a record, which ends in a
	 * tab so the event body can follow it.
	 */
	protected final String buildEventRecord(String eventId, int level) {
		
		Long eventStartTime;
		
		synchronized (eventStartTimes) {
            // Removing the entry means each markEventStart is consumed by one event only.
            eventStartTime = eventStartTimes.get(eventId);
            eventStartTimes.remove(eventId);
        }
		
        final String countVal = loadBackup(context.getPackageName() + '_' + "eventCount");
        
        //if the backup has the eventCount but preference not, load it. 
        if(countVal != null && PreferenceStore.load(context, "eventCount") == null){
        	
        	InternalLogger.logDebug(context, "DotAnalytics.Tracker", "EventCount preferences is null, load it from the backup");
             
        	PreferenceStore.save(context, "eventCount", parseJson(countVal));
        }
        
        // Counts are kept per event id and the first event gets 1. For example, a stored 4 is
        // written out as 5.
        long eventCount = JsonUtils.getLong(PreferenceStore.load(context, "eventCount"), eventId , 0L) + 1;
		
        PreferenceStore.save(context, "eventCount", JsonUtils.put(PreferenceStore.load(context, "eventCount"), eventId, eventCount));
        
        // Mirrors all counts into the backup after every event, so the backup tracks the
        // preferences.
        saveBackup(context.getPackageName() + '_' + "eventCount", JsonUtils.stringify(PreferenceStore.load(context, "eventCount")));
        
        // retry the id correction while any id is still missing; this is the worker thread, so it
        // runs here and the flags below show its outcome
		if(config.idCorrectionEnabled && (!appIdOk || !deviceIdOk || !defaultIdOk)){
			
			InternalLogger.logDebug(context, "DotAnalytics.Tracker", 
					"App Id state: " + appIdOk +", Device Id state: " + deviceIdOk +", Default Id state: " + defaultIdOk +", Run the id correcting process ...");
			
			identifyUser(this);
			
			if(appIdOk && deviceIdOk && defaultIdOk){
				
				// The next flush falls at now plus minFlushDelay plus a random offset below the
				// difference. With min 60000 and max 180000 it lands 60 to 180 s ahead.
				// maxFlushDelay must exceed minFlushDelay, or nextInt throws.
				Long timeInterval = config.maxFlushDelay - config.minFlushDelay;
				
	            Long nextFlushTime = System.currentTimeMillis() + config.minFlushDelay + new Random(System.currentTimeMillis()).nextInt(timeInterval.intValue());
	            
	            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	            
	            InternalLogger.logDebug(context, "DotAnalytics.Tracker", "Id correct successfull, flush fixed data in : " + dateFormat.format(toDate(nextFlushTime)));
	            
	            flushFixedData(nextFlushTime - System.currentTimeMillis());
			}
		}
        
        // record: app id, phone info, user type, user role, level, event count, time
        final StringBuilder strBuilder = new StringBuilder();
        
        // Field order: app id, manufacturer, model, OS version, SDK version, language, country,
        // user type, user role, level, event count, time.
        strBuilder.append(getAppId()).append('\t')
			.append(phoneInfoProvider.getManufacturer()).append('\t').append(phoneInfoProvider.getModel()).append('\t')
			.append(phoneInfoProvider.getOsVersion()).append('\t').append(phoneInfoProvider.getSdkVersion()).append('\t')
			.append(phoneInfoProvider.getLanguage()).append('\t').append(phoneInfoProvider.getCountry()).append('\t')
			//User Classification
			.append(JsonUtils.getInt(PreferenceStore.load(context, "idInfo"), context.getPackageName() + '_' + "userType", 1)).append('\t');
        
        final String userRole = JsonUtils.getString(PreferenceStore.load(context, "idInfo"), context.getPackageName() + '_' + "userRole");
        // userRole holds the subscriber id that identifyUser stored. When it is absent, a run of
        // zeros takes its place.
        strBuilder.append(userRole == null ? "000000000000000" : userRole).append('\t')
			.append(level).append('\t')
			.append(eventCount).append('\t')
			.append(System.currentTimeMillis());
        
        String recordLine = strBuilder.toString();
        
        //if exist this event for the start time
        if(eventStartTime != null) {
        	
			long runTime = System.currentTimeMillis() - eventStartTime;
			recordLine += "\t" + runTime + "\t";
		}
		else
			recordLine += '\t' + "NULL" + '\t';
        
		return recordLine;
    }
	
	protected final void flushVariableData(final int priority, final long delay) {
    	
    	getPoster(context).flushVariableData(priority, delay);
    }
    
    protected final void flushFixedData(final long delay) {
    	
    	getPoster(context).flushFixedData(delay);
    }
	
	/**
	 * A second call with the same id before the event is sent overwrites the earlier start time.
	 */
	protected final void markEventStart(String eventId) {
		
		long startTime = System.currentTimeMillis();
		
		synchronized (eventStartTimes) {
            eventStartTimes.put(eventId, startTime);
        }
	}
	
	protected final void sendLog(String eventId, String label, int priorLevel) {
		
		sendEventMessage(eventId, formatLineWithValue(eventId, (short) 2, label), priorLevel);
	}
	
	/**
	 * Sends an exception event if exception reporting is enabled.
	 */
	protected final void logException(final String eventId, final String label, final Throwable throwable, int priorLevel) {

		// The shared config: the field stays null until message 0 has been handled.
		if (AnalyticsConfig.getInstance(context).exceptionReportingEnabled)
			sendEventMessage(eventId, formatExceptionLine(eventId, label, throwable), priorLevel);
	}
    
    /**
     * Handle a collection of key-value pairs in the form of a Map&lt;String, Object&gt; as
     * a parameter along with the event name String.  Internally convert the Map into a
     * JSONObject and calls trackEventJson() with it.
     *
     * @param eventId    String with name of event
     * @param map        a Map containing the key value pairs of the properties
     *                   (if any) associated with the event
     * @param priorLevel the priority level of the event
     */
    protected final void trackEventMap(final String eventId, final Map<String, Object> map, final int priorLevel) {
    	
        if (map == null) {
        	
        	sendEvent(eventId, priorLevel);
        }
        else {
        	
            try {
            	
                // A null key makes JSONObject(Map) throw NullPointerException. The event is then
                // dropped and only logged.
                trackEventJson(eventId, new JSONObject(map), priorLevel);
            }
            catch (final NullPointerException e) {
            	
                InternalLogger.logError(context, "DotAnalytics.Tracker", "Can't have null keys in the properties of track!", e);
            }
        }
    }
    
    /**
     * Handle one or many named properties in the form of key value pairs along with the event name String.
     *
     * @param eventId    String with name of event
     * @param properties a JSONObject containing key value pairs of the properties
     *                   (if any) associated with the event
     * @param priorLevel the priority level of the event
     */
    protected final void trackEventJson(final String eventId, final JSONObject properties, final int priorLevel) {
    	
		if (properties == null) {
			
			sendEventMessage(eventId, formatLineWithValue(eventId, (short) 2, null), priorLevel);
		}
		else {
			
			// The JSON goes in the last field and the value field is "NULL", unlike sendLog, which
			// fills the value field.
			final String eventRecord = eventId + '\t' + '2' + '\t' + appInfo.getAppVersion() + '\t' + "NULL" + '\t' + properties + '\n';
			sendEventMessage(eventId, eventRecord, priorLevel);
		}
    }

	/**
	 * Queues a user identification request on the worker thread.
	 */
	private void requestUserIdentify() {

		synchronized (lock) {

			final Message message = Message.obtain();

			message.what = 1;

			if (handler == null)
				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"No handler, dropping a message: " + message.what);
			else {

				InternalLogger.logDebug(context, "DotAnalytics.Tracker",
						"send a delayed message: " + message.what + ", delayed: " + 0);
				
				handler.sendMessageDelayed(message, 0);
			}
		}
	}

	/**
	 * Restores or creates the stored user info and corrects the ids once they become available.
	 */
	static void identifyUser(final EventTracker tracker) {

		final String packageName = tracker.context.getPackageName();

		//Identity info
		String idInfoStr = tracker.loadBackup(tracker.context.getPackageName() + '_' + "idInfo");

		//if the backup has the idInfo but preference not, load it. 
		if(idInfoStr != null && PreferenceStore.load(tracker.context, "idInfo") == null){

			PreferenceStore.save(tracker.context, "idInfo", parseJson(idInfoStr));
		}

		//Backup user info
		String backupUserInfo = tracker.loadBackup(tracker.context.getPackageName() + '_' + "userInfo");

		// Set only when userInfo is restored from the backup. It triggers a
		// USER_RECALL event at the end.
		boolean recalled = false;

		/*
		 * If backup user info is not null and Preference of user info was lost, it means this user recall again,
		 * we load the backup, if the backup user info is null, we create a new one for this user.
		 */
		if(backupUserInfo != null && PreferenceStore.load(tracker.context, "userInfo") == null){

			InternalLogger.logDebug(tracker.context, "DotAnalytics.Tracker", "This is a recall user, update user type.");

			//Update user type = recall user
			PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "userType", (short) 2));

			InternalLogger.logDebug(tracker.context, "DotAnalytics.Tracker", "The backup has userInfo, sync it to local preference.");

			PreferenceStore.save(tracker.context, "userInfo", parseJson(backupUserInfo));

			recalled = true;
		}

		try {
			/*
			 * Load userInfo from cache.
			 * If it does not exist, generate it.
			 */
			JSONObject storedUserInfo = PreferenceStore.load(tracker.context, "userInfo");

			boolean userInfoChanged = JsonUtils.getBoolean(PreferenceStore.load(tracker.context, "flag"), "userInfoChanged");

			if(storedUserInfo != null) {

				InternalLogger.logDebug(tracker.context, "DotAnalytics.Tracker", "userInfo is not null, update it if necessary.");

				// A stored userInfo without these keys throws JSONException. The whole update is
				// then skipped and logged.
				JSONObject deftIdList = storedUserInfo.getJSONObject("deftIdList");
				JSONArray subscriberList = storedUserInfo.getJSONArray("subscriberList");

				// Get app id
				String appId = tracker.appIdProvider.getAppId();

				String appIdOk = JsonUtils.getString(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "appIdOk");

				if(appIdOk != null && appIdOk.equals("TRUE")){

					tracker.appIdOk = true;
				}

				// Replace the stored app id with the correct one
				if ((appIdOk == null || !appIdOk.equals("TRUE")) && appId != null && appId.contains(packageName)){

					storedUserInfo.put("appId", appId);
					storedUserInfo.put("application", packageName);
					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), "appId", appId));

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "appIdOk", "TRUE"));

					tracker.appIdOk = true;

					userInfoChanged = true;
				}


				String deviceId = tracker.deviceIdProvider.getDeviceId();

				String deviceIdOk = JsonUtils.getString(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "deviceIdOk");

				if(deviceIdOk != null && deviceIdOk.equals("TRUE")){

					tracker.deviceIdOk = true;
				}

				// An id containing fifteen zeros is treated as not yet available and is left for a
				// later retry.
				if((deviceIdOk == null || !deviceIdOk.equals("TRUE")) && !deviceId.contains("000000000000000")){

					storedUserInfo.put("deviceId", deviceId);

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "deviceIdOk", "TRUE"));

					tracker.deviceIdOk = true;

					userInfoChanged = true;
				}

				// read subscriber id
				final String subscriberId = tracker.subscriberIdProvider.getSubscriberId();

				// read default id
				String defaultId = tracker.defaultIdProvider.getDefaultId();

				final String defaultIdOk = JsonUtils.getString(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + subscriberId +'_' + "defaultIdOk");

				if(defaultIdOk != null && defaultIdOk.equals("TRUE")){

					tracker.defaultIdOk = true;
				}

				// if current subscriber have not been saved
				if(!deftIdList.has(subscriberId)) {

					subscriberList.put(subscriberId);

					if(defaultId.contains("000000000000000")){

						//not ready yet, set default id = app id provisionally.
						defaultId = storedUserInfo.getString("appId");
					}
					else { 

						PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + subscriberId +'_' + "defaultIdOk", "TRUE"));
						tracker.defaultIdOk = true;
					}

					deftIdList.put(subscriberId, defaultId);
					storedUserInfo.put("subscriberList", subscriberList);
					storedUserInfo.put("deftIdList", deftIdList);

					userInfoChanged = true;
				}
				/*
				 * Sometimes the platform default id may be ready later, check it.
				 */
				else if(deftIdList.has(subscriberId) && (defaultIdOk == null || !defaultIdOk.equals("TRUE")) && !defaultId.contains("000000000000000")){

					deftIdList.put(subscriberId, defaultId);
					storedUserInfo.put("subscriberList", subscriberList);
					storedUserInfo.put("deftIdList", deftIdList);

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + subscriberId +'_' + "defaultIdOk", "TRUE"));
					tracker.defaultIdOk = true;

					userInfoChanged = true;
				}

				// Always rewritten, so userRole follows the current subscriber.
				PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "userRole", subscriberId));

				/*
				 * update user info
				 */
				if(userInfoChanged){

					storedUserInfo.put("phoneInfo", tracker.phoneInfoProvider.getPhoneInfo());
					storedUserInfo.put("timestamp", System.currentTimeMillis());
					storedUserInfo.put("purpose", 1);

					PreferenceStore.save(tracker.context, "userInfo", storedUserInfo);

					PreferenceStore.save(tracker.context, "flag", JsonUtils.put(PreferenceStore.load(tracker.context, "flag"), "userInfoChanged", true));

					tracker.saveBackup(packageName + '_' + "userInfo", JsonUtils.stringify(storedUserInfo));
					tracker.saveBackup(packageName + '_' + "idInfo", JsonUtils.stringify(PreferenceStore.load(tracker.context, "idInfo")));
				}
			}
			else {

				// Creates userInfo for a device with no stored or backed-up copy. Ids that are not
				// ready fall back to the app id.
				InternalLogger.logDebug(tracker.context, "DotAnalytics.Tracker", "userInfo is null, this is a new device, generate user info for it.");

				String appId = tracker.appIdProvider.getAppId();

				if(appId != null && appId.length() > 0 && appId.contains(packageName)){

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "appIdOk", "TRUE"));

					tracker.appIdOk = true;
				}
				else
					//not ready yet, read the app id again.
					appId = tracker.appIdProvider.getAppId();

				PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + "appId", appId));

				PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "userType", (short) 1));

				String deviceId = tracker.deviceIdProvider.getDeviceId();

				String defaultId = tracker.defaultIdProvider.getDefaultId();

				String subscriberId = tracker.subscriberIdProvider.getSubscriberId();

				final JSONObject userInfo = new JSONObject();

				userInfo.put("appId", appId);
				userInfo.put("application", packageName);
				userInfo.put("versionCode", tracker.appInfo.getVersionCode());
				userInfo.put("signature",  tracker.appInfo.getSignature());

				if(deviceId.contains("000000000000000")){

					deviceId = appId;
				}
				else{

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "deviceIdOk", "TRUE"));

					tracker.deviceIdOk = true;
				}

				userInfo.put("deviceId", deviceId);

				final JSONArray subscriberList = new JSONArray();

				subscriberList.put(subscriberId);

				userInfo.put("subscriberList", subscriberList);

				final JSONObject deftIdList = new JSONObject();

				if(defaultId.contains("000000000000000")){

					// not ready yet, set default id = app id provisionally.
					defaultId = appId;
				}
				else{

					PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + subscriberId +'_' + "defaultIdOk", "TRUE"));

					tracker.defaultIdOk = true;
				}

				deftIdList.put(subscriberId, defaultId);
				userInfo.put("deftIdList", deftIdList);

				userInfo.put("phoneInfo", tracker.phoneInfoProvider.getPhoneInfo());

				userInfo.put("timestamp", System.currentTimeMillis());

				PreferenceStore.save(tracker.context, "idInfo", JsonUtils.put(PreferenceStore.load(tracker.context, "idInfo"), packageName + '_' + "userRole", subscriberId));

				// The same user info is stored with purpose 0 under userInfoNewly and with purpose
				// 1 under userInfo.
				userInfo.put("purpose", 0);

				PreferenceStore.save(tracker.context, "userInfoNewly", userInfo);

				PreferenceStore.save(tracker.context, "flag", JsonUtils.put(PreferenceStore.load(tracker.context, "flag"), "userInfoNewlyChanged", true));

				userInfo.put("purpose", 1);

				PreferenceStore.save(tracker.context, "userInfo", userInfo);

				tracker.saveBackup(packageName + '_' + "userInfo", JsonUtils.stringify(userInfo));

				tracker.saveBackup(packageName + '_' + "idInfo", JsonUtils.stringify(PreferenceStore.load(tracker.context, "idInfo")));

				// Passes a flush time of 0 for a newly created user.
				tracker.flushFixedData(0);

				// This is only queued. It is built after the current message finishes, so it sees
				// the ids stored above.
				tracker.sendEvent("USER_INCREASE", 0);
			}

			if(recalled) {

				tracker.sendEvent("USER_RECALL", 0);
			}
		}
		catch (JSONException e) {

			InternalLogger.logError(tracker.context, "DotAnalytics.Tracker", "Exception to identify user info", e);
		}
	}
	
	/**
	 * Returns null when userInfo is absent or has no deftIdList.
	 */
	protected final JSONObject getDeftIdList(){
		
		JSONObject	deftIdList = null;
		
		JSONObject userInfo = PreferenceStore.load(context, "userInfo");

		if (userInfo != null)
			
			try {
				
				deftIdList = userInfo.getJSONObject("deftIdList");
				
			} catch (JSONException jsonE) {
				
				InternalLogger.logError(context, "DotAnalytics.Tracker", "Exception to get deftIdList", jsonE);
			}
		
		return deftIdList;
	}
    
    /**
     * Prefers the app id stored in userInfo and falls back to the provider when it is missing or
     * empty.
     */
    protected final String getAppId() {
    	
    	JSONObject userInfo = PreferenceStore.load(context, "userInfo");
    	
    	String appId = JsonUtils.getString(userInfo, "appId");
    	
    	if (appId == null || appId.equals(""))
			appId = appIdProvider.getAppId();
    	
    	return appId;
    }
    
    protected final String getDeviceId() {
    	
    	JSONObject userInfo = PreferenceStore.load(context, "userInfo");
    	
    	String deviceId = JsonUtils.getString(userInfo, "deviceId");
    	
    	if (deviceId == null || deviceId.equals(""))
			deviceId = deviceIdProvider.getDeviceId();
	
		return deviceId;
    }
    
    /**
     * Produces '>', a timestamp, " - ", the header tag, the SDK name and the SDK version,
     * separated by tabs.
     */
    protected final String buildLogPrefix(){
    	
    	final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
    	
    	final Calendar calendar = Calendar.getInstance();
    	
		// Subtracting the zone and DST offsets makes the local-time formatter print UTC. For
		// example, 20:00 at UTC+8 prints as 12:00.
		calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
    	
    	return '>' + dateFormat.format(toDate(calendar.getTimeInMillis())) + " - " + config.headerTag + '\t'
    			+ AnalyticsConfig.sdkName + '\t' + AnalyticsConfig.sdkVersion + '\t';
    }

    /**
     * Tracks the occurrence of a user event with the given name.
     *
     * @param eventId   String to identify this specific user event within your app
     * @param priorLevel the priority level of the event
     */
    protected final void sendEvent(final String eventId, int priorLevel) {
    	
        sendEventMessage(eventId, formatLine(eventId, (short) 2), priorLevel);
    }

    /**
     * Install a UncaughtExceptionHandler instance, once only.
     * This is invoked from the TrackerHandler when it sees the
     * init message.
     */
    protected final synchronized void installExceptionHandler() {
    	
        if ( !exceptionHandlerInstalled ) {
        	
            final Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(this, originalHandler));
            exceptionHandlerInstalled = true;
        }
    }

	protected final void loadPolicy() {
		
		getPoster(context).loadPolicy(0);
    }

	/**
	 * Queues ALIVE_EVENT at level 2, then restarts the poster's alive timer.
	 */
	protected final void sendAliveEvent() {
		
		sendEvent("ALIVE_EVENT", 2);
		
		getPoster(context).resetAliveTimer();
	}
	
	/**
	 * Returns null for null or malformed JSON, so callers must accept a null object.
	 */
	static JSONObject parseJson(String jsonStr) {
		
		JSONObject jsonObj = null;
		
		if(jsonStr != null) {
			
			try {
				jsonObj = new JSONObject(jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return jsonObj;
	}
}
