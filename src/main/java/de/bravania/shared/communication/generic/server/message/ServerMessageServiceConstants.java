package de.bravania.shared.communication.generic.server.message;

/**
 * Methods here are identified by these string values under ServiceName rather than by number, so
 * each value must stay distinct within this interface.
 */
public interface ServerMessageServiceConstants {

    /**
     * Servicename
     */
    public final static String ServiceName = "message";

    // =====================================================
    // Methoden
    // =====================================================

    /**
     * Registriert die Connection
     */
    public final static String Register = "register";

    /**
     * Nachricht an ein Ziel schicken
     */
    public final static String SendMessage = "sendMessage";

    /**
     * Nachrichten-Log abfragen
     */
    public final static String GetMessageLog = "getMessageLog";

    /**
     * Nachricht an alle
     */
    public final static String SendGlobalMessage = "sendGlobalMessage";

    /**
     * Anwesenheitsstatus setzen
     */
    public final static String SetPresenceState = "setPresenceState";

    /**
     * Ausloggen
     */
    public final static String Disconnect = "disconnect";

    /**
     * Nachrichten History abfragen
     */
    public final static String GetHistory = "getHistory";
}
