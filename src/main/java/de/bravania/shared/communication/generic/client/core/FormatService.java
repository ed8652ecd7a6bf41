/*
 * Contract for a service named Core::Format whose single operation, verify, takes data of type T
 * with a GenericRequest and returns a GenericResponse.
 */
package de.bravania.shared.communication.generic.client.core;

import de.kfz3000.generic.GenericException;
import de.kfz3000.generic.GenericRequest;
import de.kfz3000.generic.GenericResponse;

public interface FormatService<T> {
	public final static String ServiceName = "Core::Format";

	public final static String Method_Verify = "verify";
	
	public GenericResponse verify(T data, GenericRequest request) throws GenericException;
}
