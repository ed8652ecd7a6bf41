package de.bravania.shared.communication.service.sms;

import de.pridanex.api.comm.endpoint.service.ServiceStatics;

/**
 * Konstanten fuer den SMS-Service
 */
public interface SMSServiceStatics extends ServiceStatics {
    // Name des Services
    public final static String Service_Name = "SMSService";

    // Methodenindex
    public final static short Method_SendSMS = 1;
    /**
     * Shares its method names with SMSServiceConstants but uses short indices under another
     * service name.
     */
    public final static short Method_SendMassSMS = 2;
}
