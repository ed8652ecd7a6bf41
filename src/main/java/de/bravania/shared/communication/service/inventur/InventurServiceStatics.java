/*
 * Gives the inventory service's name, short indices 1 to 5 for its five methods, and two int error
 * codes, 50 and 51, so the method and error ranges never overlap.
 */
package de.bravania.shared.communication.service.inventur;

import de.pridanex.api.comm.endpoint.service.ServiceStatics;

/**
 * Konstanten fuer den InventurService
 */
public interface InventurServiceStatics extends ServiceStatics {
    // Name des Services
    public static final String Service_Name = "InventurService";

    // Methodenindex
    public static final short Method_StartInventur = 1;
    public static final short Method_ExportInventur = 2;
    public static final short Method_CloseInventur = 3;
    public static final short Method_DeleteInventur = 4;
    public static final short Method_ReopenInventur = 5;

    // Errorindex
    public static final int ERROR_SESSION_EXISTS = 50;
    public static final int ERROR_INVENTUR_NONEXISTENT = 51;
}
