/*
 * Names the generic service and gives index 1 to its only method, sending a generic message.
 */
package de.bravania.shared.communication.service.hybrid;

import de.pridanex.api.comm.endpoint.service.ServiceStatics;

public interface GenericServiceStatics extends ServiceStatics {
    public final static String Service_Name = "GenericService";

    public final static short Method_SendGenericMessage = 1;
}
