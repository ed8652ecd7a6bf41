package de.bravania.shared.communication.service.client;

import de.pridanex.api.comm.endpoint.service.ServiceStatics;

/**
 * Die Konstanten für den Client-Service
 */
public interface ClientServiceStatics extends ServiceStatics {    
    // Name des Services
    public final static String Service_Name = "ClientService";
    
    // Methodenindex
    public final static short Method_SetProgress = 1;
}
