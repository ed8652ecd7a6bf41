/*
 * Declares the wire names of four service-control methods and the handler contract a service
 * implements for them. Each handler takes the connection, the controller and the request JSON, and
 * returns a servlet response or throws GenericException.
 */
package de.bravania.shared.communication.generic.server.service;

import de.kfz3000.generic.GenericException;
import de.kfz3000.generic.GenericServletResponse;

import org.json.JSONObject;

public interface ServiceConstants<T, U> {

    /** Servicename */
    public final static String ServiceName = "Core::Service";

    // =====================================================
    // Methoden
    // =====================================================

    public final static String Method_StartService = "startService";

    public final static String Method_StopService = "stopService";

    public final static String Method_GetCurrentParameter = "getCurrentParameter";

    public final static String Method_SetParameter = "setParameter";

    /**
     * Each Method_ string above equals the name of one of these four handlers, so a method name
     * can be matched to its handler.
     */
    public GenericServletResponse startService(T conn, U controller, JSONObject data) throws GenericException;
    public GenericServletResponse stopService(T conn, U controller, JSONObject data) throws GenericException;
    public GenericServletResponse getCurrentParameter(T conn, U controller, JSONObject data) throws GenericException;
    public GenericServletResponse setParameter(T conn, U controller, JSONObject data) throws GenericException;
}
