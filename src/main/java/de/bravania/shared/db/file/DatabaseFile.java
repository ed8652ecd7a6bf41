package de.bravania.shared.db.file;

import de.bravania.shared.db.file.metadata.Metadata;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Ein Objekt dieses Typs identifiziert eine Datei in der Datenbank. 
 * <br/>
 * Um eine Datei in die Datenbank TM_FILE zu legen geht man wie folgt vor:
 * <pre>{@code 
 *  DatabaseFileServer server = databaseFileContext.getFileServer("ToolName");
 *  DatabaseFile file = server.createFile(...);
 * }</pre>
 * Um eine Datei aus der Datenbank zu holen geht man wie folgt vor:
 * <pre>{@code 
 *  DatabaseFile file = server.loadFile(DatabaseFilePK);
 * }</pre>
 *
 */
public interface DatabaseFile {
	/**
	 * Key of the file record. DatabaseFileServer.loadFile and deleteFile take this value, and
	 * DefaultDatabaseFileServer.markForAutoDelete skips ids of 0. The attribute getters describe
	 * the stored state. The update and auto-delete methods change the record in place. updateFile
	 * replaces the content, and a version is kept only when version control is enabled.
	 * getCreateBy yields 1 when the creator was passed as 0, because DefaultDatabaseFileServer
	 * maps 0 to 1 before creating.
	 */
	public int getId();
	
	/**
	 * Liefert den Werkzeugnamen, zu dem die Datei gehört
	 * @return name des Werkzeugs
	 */
	public String getPlugin();
	
	/**
	 * Liefert den den aktiven Firmencode in dem die Datei liegt.
	 * @return des Firmencodes (z.B. 0099)
	 */
	public int getCompanyCode();
	
	/**
	 * Liefert die Größe der Datei bevor sie in der DB gespeichert wurde
	 * @return Größe der Datei in Bytes
	 */
	public long getSize();
	
	/**
	 * Liefert die Größer der der Datei in der DB nach der Speicherung
	 * @return Größe in Bytes
	 */
	public long getDBSize();
	
	/**
	 *  Liefert den Namen der Datei die ursprünglich in der Datenbank gespeichert wurde.
	 * @return Name der Datei
	 */
	public String getName();
	
	/**
	 * Liefert den Media-Type der Datei die ursprünglich in der Datenbank gespeichert wurde.
	 * @return Media-Type
	 */
	public String getMediaType();
	
	/**
	 * Liefert die Benutzer-Id des anlegenden Benutzers (Wenn kein Benutzer gesetzt wurde, wird dieser Wert auf 1 gesetzt)
	 * @return Benutzer-Id
	 */
	public int getCreateBy();
	
	/**
	 * Liefert den Zeitpunkt zu dem die Ursprungsdatei erzeut wurde. Wurde diese beim anlegen der Datei nich gesetzt
	 * so wird dieser Wert mit dem Erstelldatum der Datenbankdatei gefüllt.
	 * @return Erstelldatum der Datei
	 */
	public Date getFileCreationTime();
	
	/**
	 * Liefert den Zeitpunkt der Erstellung der Datenbankdatei
	 * @return das Erstelldatum der Datenbankdatei (kann von getFileCreationTime abweichen)
	 */
	public Date getCreateTime();
	
	/**
	 * Liefert den Zeitpunkt der letzten Änderung der Datenbankdatei (Metadaten)
	 * <p>
	 * <b>Hinweis:</b>
	 * Der Inhalt kann nicht verändert werden. Um aber eine neue Version der 
	 * Datenbankdatei in der Datenbank zu speichern kann {@link #updateFile(File, String, String, int, Date, boolean, Date)}
	 * verwendet werden. 
	 * </p>
	 * @return letztes änderungsdatum
	 */
	public Date getChangeTime();
	
	
	/**
	 * Liefert die Benutzer-Id des letzten änderbetreibers.
	 * @return Benutzer-Id des letzten änderbetreibers
	 */
	public int getChangeBy();
	
	/**
	 * Liefert den Zeitpunkt der letzten Veränderung der Datei.
	 * @return Zeitpunkt der letzten änderung der Datei.
	 */
	public Date getFileModificationTime();

	/**
	 * Liefert true wenn die Datei komprimiert gespeichert wurde oder es gespfeichert werden soll.
	 * @return true wenn die Datei komprimiert ist oder es werden soll.
	 */
	public boolean isCompressionEnabled();
	
	
	/**
	 * Wenn bei jedemm Update eine neue Version der datei erzeugt wird so können alle Versionen angefordert werden.
	 * @return true wenn die Versionsverwaltung aktiv ist.
	 */
	public boolean isVersionControlEnabled();
	
	/**
	 * Liefert den Zeitpunkt nachdem die Datei automatisch gelöscht werden soll.
	 * @return Zeitpunkt nach dem die Datei automatisch gelöscht werden soll.
	 */
	public Date getAutoDeleteTime();
	
	/**
	 * Liefert die zur Datei gehörigen MEtadaten. Sind keine gesetzt so wird <i>null</i> zurückgegeben.
	 * @return Metadaten der Datei.
	 */
	public Metadata getMetadata();
	
	
	/**
	 * Setzt den Löschzeitpkt der datei
	 * @param time    Zeitpunkt zudem die Datei gelöscht werden soll
	 */
	public void updateAutoDeleteTime(Date time);
	
	/**
	 * Setzt den Löschzeitpunkt auf Jetzt + Zeitspanne
	 * @param value  der Wert wie lange die Datei nach Jetzt aufbewahrt werden soll
	 * @param unit   Zeiteinheit
	 */
	public void updateAutoDeleteIn(long value,  TimeUnit unit);
	
	/**
	 * Setzt den Löschzeitpunkt (Jetzt + Zeitspanne)
	 * @param timeSpan
	 */
	public void updateAutoDeleteIn(Duration timeSpan);
	
	/**
	 * Sollte die Autodelete Tabelle immer nur die aktuellen Dateien enthalten, so werden diese Dateien (alte Versionen)
	 * nach dem Einfügen anderer Dateien gelöscht.
	 */
	public void markForCleanup();
	
	/**
	 * Setzt einen Marker, dass diese Datei als Archivdatei angesehen wird und nicht im System gelöscht/überschrieben werden darf.
	 * @throws DatabaseFileException 
	 */
	public void setArchiveFlag() throws DatabaseFileException;
	
	
	/**
	 * Liest die Daten aus der Datei ein und ersetzt die Daten in der Datenbank.
	 * @param file   IN: Datei
	 * @param fileName  IN: Name der Datei
	 * @param mediaType IN: Media Type
	 * @param createBy IN: angemeldete Benutzer-Id
	 * @param fileCreationTime IN: Erzeugungsdatum, WENN: null =>jetzt
	 * @param useCompression IN: komprimieren wenn möglich
	 * @param autoDeleteTime IN: wann automatisch löschen auf: NULL=> Daten behalten
	 * @throws DatabaseFileException wenn eine DB-Exception
	 */
	public void updateFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean useCompression,  Date autoDeleteTime)
	  throws DatabaseFileException;
	
	/**
	 * Lies die Daten aus dem InputStream und ersetzt die Daten in der Datenbank
	 * @param is   IN: Inputstream
	 * @param size IN: Größe der Daten
	 * @param fileName  IN: Name der Datei
	 * @param mediaType IN: Media Type
	 * @param createBy  IN: angemeldeter Nutzer
	 * @param fileCreationTime  IN: Optionales Erstellungsdatum wenn = NULL , jetzt
	 * @param useCompression IN: komprimieren wenn nötig
	 * @param autoDeleteTime IN: definiert das automatische löschen, wenn = NULL, kein löschen
	 * @throws DatabaseFileException wenn bei DB-ZUgriff ein Fehler auftrat
	 */
	public void updateFile(InputStream is, long size, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean useCompression,  Date autoDeleteTime) 
		 throws DatabaseFileException;
	
	/**
	 * Liest den Inhalt der Datei aus der Datenbank und legt ihn im lokalen Filesystem ab.
	 * @param file 
	 * @throws DatabaseFileException 
	 */
	public void downloadToFile(File file) throws DatabaseFileException;
	
	/**
	 * Liest den Inhalt der Datei aus der Datenbank und legt ihn im lokalen Filesystem ab.
	 * @param file 
	 * @throws DatabaseFileException 
	 */
	public void downloadToFile(Path file) throws DatabaseFileException;
	
	/**
	 * Öffnet einen InputStream auf die Daten (Unkomprimiert)
	 * @return InputStream zum Lesen des Inhaltes (unkomprimiert)
	 * @throws DatabaseFileException
	 */
	public InputStream getInputStream() throws DatabaseFileException;
	
	/**
	 * Löscht die Datei aus der Fileverwaltung
	 * @throws DatabaseFileException
	 */
	public void delete() throws DatabaseFileException;
}
