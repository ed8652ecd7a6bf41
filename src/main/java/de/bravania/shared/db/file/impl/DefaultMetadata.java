package de.bravania.shared.db.file.impl;

import de.kfz3000.globals.Brand;
import de.kfz3000.globals.Interface;
import de.bravania.shared.db.file.metadata.Metadata;
import de.bravania.shared.db.file.metadata.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only through the public interface. The setters are package-private, so only classes in this
 * package fill the fields.
 */
public class DefaultMetadata implements Metadata  {
	
	/**
	 * Stays 0 until setId is called.
	 */
	private int     id;
	private int     fileId;
	/**
	 * Defaults to Local when no direction is set.
	 */
	private Direction direction = Direction.Local;
	private Interface iface;
	private Brand     brand;
	private int     processId;
	private boolean traceFile;
	private boolean errorFile;
	private boolean archiveFile;
	
	private String  fileReference;
	private String  description;
	
	/**
	 * Starts empty and is never null. getTags returns this same list, so changes made by callers
	 * change this object.
	 */
	private List<Tag> tags = new ArrayList<Tag> ();
	
	
	/**
	 * Liefert die Id des Metadatums
	 */
	@Override
	public int getId() {
		return id;
	}
	
	/**
	 * Liefert die Id der Datei
	 */
	@Override
	public int getFileId() {
		return fileId;
	}
	

	/**
	 * Liefert die Übertragungsrichtung der Datei.
	 * @return Übertragungsreichtung 
	 */
	@Override
	public Direction getDirection() {
		return direction;
	}
	

	/**
	 * Liefert das zugrunde liegende Interface
	 * @return Interface-Objekt
	 */
	@Override
	public Interface getInterface() {
		return iface;
	}
	

	/**
	 * Liefert die Brand-Id, zu der die Datei relevant ist.
	 * @return Brand-Id der Datei
	 */
	@Override
	public Brand getBrand() {
		return brand;
	}
	

	/**
	 * REFERENZ der Übertragung
	 * @return Referenz der Übertragung. Alle invollvierten Dateien (Tracer, Error) haben die gleiche ID
	 */
	@Override
	public int getProcessId() {
		return processId;
	}
	

	/**
	 * handelt es sich bei der Datei um ein Tracerfile
	 * @return true wenn das Tracerfile gemeint war
	 */
	@Override
	public boolean isTraceFile() {
		return traceFile;
	}
	

	/**
	 * Handelt es sich bei der Datei um eine Fehlerbeschreibung
	 * @return true wenn eine Fehlerbeschreilbung
	 */
	@Override
	public boolean isErrorFile() {
		return errorFile;
	}
	

	/**
	 * Wurde die Datei als Archivdatei markiert?
	 * @return true wenn es sich um eine Archivdatei handelt
	 */
	@Override
	public boolean isArchiveFile() {
		return archiveFile;
	}

	
	/**
	 * Liefert den Inhalt des Referenzfeldes.
	 * @return
	 */
	@Override
	public String getFileReference() {
		return fileReference;
	}

	
	/**
	 * Liefert eine Beschreibung/Bemerkung zu der Datei
	 * @return Beschreibung
	 */
	@Override
	public String getDescription() {
		return description;
	}
	
	
	@Override
	public List<Tag> getTags() {
		return this.tags;
	}
	
	
	void setId(int id) {
		this.id = id;
	}

	void setFileId(int fileId) {
		this.fileId = fileId;
	}
	
	void setDirection(Direction direction) {
		this.direction = direction;
	}
	
	void setInterface(Interface iface) {
		this.iface = iface;
	}
	
	void setBrand(Brand brand) {
		this.brand = brand;
	}
	
	void setProcessId(int processId) {
		this.processId = processId;
	}
	
	void setTraceFile(boolean traceFile) {
		this.traceFile = traceFile;
	}
	
	void setErrorFile(boolean errorFile) {
		this.errorFile = errorFile;
	}

	void setArchiveFile(boolean archiveFile) {
		this.archiveFile = archiveFile;
	}
	
	void setDescription(String description) {
		this.description = description;
	}
	
	void setFileReference(String fileReference) {
		this.fileReference = fileReference;
	}

}
