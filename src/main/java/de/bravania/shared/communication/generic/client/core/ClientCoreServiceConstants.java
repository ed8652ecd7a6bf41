/*
 * String names for the core client service and its six operations, plus a Build helper that
 * assembles the JSON parameter objects for two of them.
 */
package de.bravania.shared.communication.generic.client.core;

import org.json.JSONObject;

public interface ClientCoreServiceConstants {
	public final static String ServiceName = "core";
	
	public final static String ShowNotification = "showNotification";	
	public final static String PrepareDisconnect = "prepareDisconnect";
	public final static String PrintJobCreated = "printJobCreated";
	public final static String PrintJobUpdated = "printJobUpdated";
	public final static String DisplayMessage = "displayMessage";
	public final static String RequestCloseClient = "requestCloseClient";		
	
	public class Build {
		/**
		 * Stores each of the seven arguments under a key matching its parameter name.
		 */
		public static JSONObject ShowNotificationParams(String icon, String notificationtype, String title, String message, long timeout, boolean closeable, boolean keepVisible) {
			JSONObject params = new JSONObject();
			params.put("icon", icon);
			params.put("notificationtype",notificationtype);
			params.put("title",title);
			params.put("message",message);
			params.put("timeout",timeout);
			params.put("closeable",closeable);
			params.put("keepVisible",keepVisible);
			return params;
		}
		
		public static JSONObject PrepareDisconnectParams(boolean restart, boolean shutdownHook, String reason) {
			JSONObject params = new JSONObject();
			params.put("restart", restart);
			params.put("shutdownHook", shutdownHook);
			
			// The reason is optional: when it is null the key is left out, and the object holds
			// only restart and shutdownHook.
			if (reason != null)
				params.put("reason", reason);
			
			return params;
		}
	}	
}
