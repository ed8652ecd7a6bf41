/*
 * Collects the DMS service's name, the short indices of its methods, its int error codes, and, in
 * the nested interface, the property keys used for client and server connection properties. Method
 * indices are not contiguous: 7 and 8 are unused, and indices 2 to 5 are deprecated. Error codes
 * lie between 100 and 132.
 */
package de.bravania.shared.communication.service.server;

import de.pridanex.api.comm.endpoint.service.ServiceStatics;
import de.bravania.shared.config.Parameter;

public interface DMSServiceStatics extends ServiceStatics {
	public static interface ConnectionPropertyNames {				
		public static final String CLIENT_UUID = "uuid";
		public static final String CLIENT_HOSTNAME = "hostname";
		public static final String CLIENT_CLIENTNAME = "clientname";
		public static final String CLIENT_USERNAME = "username";
		public static final String CLIENT_USERDOMAIN = "userdomain";
		public static final String CLIENT_USERDNSDOMAIN = "dnsdomain";
		/**
		 * CLIENT_LOCALTIME and SERVER_LOCALTIME hold the same string "localtime", so which side a
		 * value belongs to must come from where it is stored.
		 */
		public static final String CLIENT_LOCALTIME = "localtime";

		@Parameter
		public static final String SERVER_DATABASE_SERVER_DATABASE = "db.database";
		
		@Parameter
		public static final String SERVER_DATABASE_SERVER_DIALECT = "db.dialect";
		
		@Parameter
		public static final String SERVER_DATABASE_SERVER_HOST = "db.host";
		
		@Parameter
		public static final String SERVER_DATABASE_SERVER_PORT = "db.port";
		
		@Parameter
		public static final String SERVER_DATABASE_SERVER_USER = "db.user";
		
		@Parameter
		public static final String SERVER_DATABASE_SERVER_PASS = "db.pass";

		public static final String SERVER_LOCALTIME = "localtime";
		public static final String SERVER_LOCALTIME_NTP_DIFF = "localtime.ntp-diff";
		/**
		 * These three keys share the client.localtime.diff prefix with SERVER_CLIENT_TIME_DIFF,
		 * which uses the bare prefix as its own key.
		 */
		public static final String SERVER_CLIENT_TIME_DIFF_MAX_SYNCHRONOUS_DEVIATION = "client.localtime.diff.max-deviation";
		public static final String SERVER_CLIENT_TIME_DIFF_BLOCK_ASYNCHRONOUS_LOGINS = "client.localtime.diff.block-asynchronous-logins";
		public static final String SERVER_CLIENT_TIME_DIFF = "client.localtime.diff";
		public static final String SERVER_IS_TEST_ENVIRONMENT = "test-environment";
	}
    /** Name des Services */	
	public final static String Service_Name = "DMSService";
	
	// Methodenindex
	
	public final static short Method_GetFirmen = 1;						
	
	@Deprecated
	public final static short Method_AuthenticateDMSUser = 2;
	
	@Deprecated
	public final static short Method_AuthenticateFibuUser = 3;
	
	@Deprecated
	public final static short Method_LoginDMSUser = 4;
	
	@Deprecated
	public final static short Method_LoginFibuUser = 5;
	
	public final static short Method_LogoutUser = 6;		
	
	public final static short Method_DeleteClientProperty = 9;
	
	public final static short Method_UploadVariousData = 10;
	
	public final static short Method_Connect = 11;
	
	public final static short Method_Reconnect = 12;

	public final static short Method_ApplicationStart = 13;
	
	public final static short Method_ApplicationClose = 14;
	
	public final static short Method_Login = 15;

	public final static short Method_FileHandleOperations = 16;
		
	// Error Codes
	public static final int ERROR_AUTHENTICATION = 100;
    public static final int ERROR_UNKNOWN_USER = 101;		
	public static final int ERROR_UNKNOWN_LOGIN_SESSION_ID = 105;
	public static final int ERROR_UNKNOWN_OR_WRONG_UID = 110;
	public static final int ERROR_MAX_CONCURRENT_WORKSTATIONS_REACHED = 120;
	public static final int ERROR_TRANSFER_NETWORKPROBLEMS = 130;
	public static final int ERROR_TRANSFER_ILLEGAL_BASEPATH = 131;
	
	/**
	 * Beim anfragen eines neuen Eintrags der Datei im File-Store wurde
	 * keine entsprechende Datei gefunden.
	 */
	public static final int ERROR_UPLOAD_FILE_NOT_FOUND = 132;
	
}
