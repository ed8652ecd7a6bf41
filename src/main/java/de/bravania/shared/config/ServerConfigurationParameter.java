/*
 * Lists the server configuration keys as string constants. Fields marked @Parameter with a
 * non-empty defaultValue supply the defaults that Configuration.applyDefaultsFromClass installs
 * when given this interface. Keys without @Parameter, such as the version keys and the SMTP sender
 * settings, get no default, nor do @Parameter fields without defaultValue. Defaults are stored as
 * strings, so numeric, boolean and list-like values such as [37269] are held as text.
 */
package de.bravania.shared.config;

public interface ServerConfigurationParameter {
        
    /** Versionsnummer der Serverconfiguration */
    public static final int Version = 1;
    
    /** preshared key */
    public final static char[] PSK = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' }; 	
	
	/**
	 * Versionsnummer der Konfiguration.
	 */
	public static final String CONFIGURATION_VERSION = "$version";
	
	/**
	 * Die Versionsnummer bei der das Update erfolgt ist.
	 */
	public static final String UPGRADE_VERSION = "upgrade.version";					
	
	@Parameter 
	public static final String DMS_PATH = "dms.path";
	
	@Parameter(defaultValue="BI")	
	public static final String DMS_PDF_DRIVER = "dms.pdf-driver";
	
	@Parameter(defaultValue="false")
	public static final String DMS_KDNR_KEY_OVERRIDE = "dms.kdnrkey.override";
	
	@Parameter
	public static final String DMS_KDNR = "dms.kdnr";
	
	@Parameter
	public static final String DMS_KEY = "dms.key";

	/**
	 * The default check time is written as hours:minutes text.
	 */
	@Parameter(defaultValue="03:00")
	public static final String UPDATER_CHECKTIME = "updater.checktime";

	@Parameter(defaultValue="true")
	public static final String UPDATER_AUTOINSTALL = "updater.autoinstall";
	
	@Parameter(defaultValue="false")
	public static final String DMSUPDATER_DISABLED = "dmsupdater.disabled";

    @Parameter(defaultValue="false")
    public static final String DEBUG_CORE = "debugging.core";
    
    @Parameter(defaultValue="false")
    public static final String DEBUG_GLOBAL = "debugging.global";

    @Parameter(defaultValue="false")
    public static final String COBOL_DEBUGGING = "cobol.debugging";
    
    @Parameter(defaultValue="INFO")
    public static final String LOGGER_SERVER_LEVEL = "logger.server.level";

    /**
     * Port lists are written in brackets, with one port in each default. The plain and SSL HTTP
     * ports default to 37269 and 37270, next to the socket port 37268 and the trace redirect port
     * 37280.
     */
    @Parameter(defaultValue="[37269]")
    public static final String HTTP_SERVER_ENGINE_PORTS = "httpserver.ports";
    
    @Parameter(defaultValue="[37270]")
    public static final String HTTP_SERVER_ENGINE_PORTS_SSL = "httpserver.ports.ssl";
    
    @Parameter(defaultValue="false")
    public static final String HTTP_SERVER_TRACE = "httpserver.trace";
    
    @Parameter(defaultValue="37280")
    public static final String HTTP_SERVER_TRACE_REDIRECT_PORT = "httpserver.trace.redirect.port";
    
    @Parameter(defaultValue="37268")
    public static final String COMMUNICATION_SOCKET_SERVER_PORT = "communication.socket.port";

    /**
     * The proxy is off by default; its host and port have no defaults and stay unset unless
     * configured.
     */
    @Parameter(defaultValue="false")
    public static final String HTTP_PROXY = "http.proxy";

    @Parameter
    public static final String HTTP_PROXY_HOST = "http.proxy.host";

    @Parameter
    public static final String HTTP_PROXY_PORT = "http.proxy.port";
	
	// optionaler Standard-Absender
	public static final String MAIL_SMTP_DEFAULT_SENDER = "mail.smtp.sender";
	
	public static final String MAIL_SMTP_ACCEPT_ALIASES = "mail.smtp.accept-aliases";
	
	// Mailadresse des Kunden
	@Parameter
	public static final String CUSTOMER_MAILADDRESS = "customer.mail";
	
	/**
	 * SMTP is disabled by default and connection security defaults to DISABLED; host, port and
	 * auth credentials have no defaults.
	 */
	@Parameter(defaultValue="false")
	public static final String MAIL_SMTP_ENABLED = "mail.smtp.enabled";
		
	@Parameter
	public static final String MAIL_SMTP_HOST = "mail.smtp.host";
	
	@Parameter
	public static final String MAIL_SMTP_PORT = "mail.smtp.port";

	@Parameter(defaultValue="DISABLED")
	public static final String MAIL_SMTP_CONNECTION_SECURITY = "mail.smtp.connection-security";

    @Parameter(defaultValue="false")
    public static final String MAIL_SMTP_TRUST_HOST = "mail.smtp.host.trust";
	
	@Parameter(defaultValue="false")
	public static final String MAIL_SMTP_AUTH = "mail.smtp.auth";
	
	@Parameter
	public static final String MAIL_SMTP_AUTH_USER = "mail.smtp.auth.user";
	
	@Parameter
	public static final String MAIL_SMTP_AUTH_PASS = "mail.smtp.auth.pass";

	// Verwaltete Datenbankverbindung
    @Parameter(defaultValue="5474")
    public static final String DATABASE_MANAGED_PORT = "db.managed.port";
    
    /**
     * Managed database defaults are port 5474 and 100 connections, with no additional networks
     * unless configured.
     */
    @Parameter(defaultValue="100")
    public static final String DATABASE_MANAGED_MAX_CONNECTIONS = "db.managed.max-connections";
    
    @Parameter
    public static final String DATABASE_MANAGED_ADDITIONAL_NETWORKS = "db.managed.additional-networks";
    
    /**
     * Trace files are kept 90 days by default; the mirror engine is off with a refresh interval of
     * 1, whose unit the key does not state.
     */
    @Parameter(defaultValue="90")
    public static final String DATABASE_FILESERVER_TRACEFILES_KEEP_DAYS = "db.fileserver.tracefiles-keepdays";
    
    @Parameter(defaultValue="false")
    public static final String DATABASE_MIRRORENGINE_ENABLED = "db.mirrorengine.enabled";
    
    @Parameter(defaultValue="1")
    public static final String DATABASE_MIRRORENGINE_REFRESHINTERVALL = "db.mirrorengine.refreshintervall";
    
    @Parameter(defaultValue="true")
    public static final String SMS_EVENTGENERATED_ENABLED = "sms.eventgenerated.enabled";
    
}
