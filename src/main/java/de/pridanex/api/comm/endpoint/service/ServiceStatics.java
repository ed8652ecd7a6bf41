package de.pridanex.api.comm.endpoint.service;

/**
 * Basis der Konstanten eines Services (Name und Methodenindizes)
 */
public interface ServiceStatics {
}
