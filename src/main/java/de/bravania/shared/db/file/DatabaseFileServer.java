package de.bravania.shared.db.file;

import de.bravania.shared.db.file.metadata.MetadataBuilder;
import de.bravania.shared.db.file.metadata.TagFactory;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.Date;

/**
 * Interface über das der Zugriff auf Datenbankdateien geregelt wird
 * 
 *
 */
public interface DatabaseFileServer {

    /**
     * Erzeugt ein komplettes Datenbankobjekt aus einer Datei.
     * Das Objekt ist nach dem Erzeugen in der Datenbank.
     * @param  file             Quelldatei, ALLE Attribute können extrahiert werden
     * @param  fileName         Name der Datei
     * @param	mediaType		Media-Type
     * @param  createBy         Benutzer-Id des anlegenden Benutzers (oder 0 für Default)
     * @param  fileCreationTime Zeitpunkt der Dateierzeugung (oder null für Default)
     * @param  compression      true: versuchen zu komprimieren
     * @param  autoDeleteTime   Zeitpunkt nach dem die Datei automatisch gelöscht werden darf (null: nie)
     * @return Datenbankdatei
     * @throws DatabaseFileException wenn diese Exception erzeugt wurde.
     */
	public DatabaseFile createFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, Date autoDeleteTime)
          throws DatabaseFileException;

	/**
     * Erzeugt ein komplettes Datenbankobjekt aus einer Datei.
     * Das Objekt ist nach dem Erzeugen in der Datenbank.
     * @param  is               Input-Stream 
     * @param  size             Größe der zu speichernden Daten
     * @param  fileName         Name der Datei
     * @param	mediaType		Media-Type
     * @param  createBy         Benutzer-Id des anlegenden Benutzers (oder 0 für Default)
     * @param  fileCreationTime Zeitpunkt der Dateierzeugung (oder null für Default)
     * @param  compression      true: versuchen zu komprimieren
     * @param  autoDeleteTime   Zeitpunkt nach dem die Datei automatisch gelöscht werden darf (null: nie)
     * @return Datenbankdatei
     * @throws DatabaseFileException wenn diese Exception erzeugt wurde.
     */
    public DatabaseFile createFile(InputStream is, long size, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, Date autoDeleteTime)
      throws DatabaseFileException;
    
	/**
     * Erzeugt ein komplettes Datenbankobjekt aus einer Datei.
     * Das Objekt ist nach dem Erzeugen in der Datenbank.
     * @param  file             Quelldatei, ALLE Attribute können extrahiert werden
     * @param  fileName         Name der Datei
     * @param	mediaType		Media-Type
     * @param  createBy         Benutzer-Id des anlegenden Benutzers (oder 0 für Default)
     * @param  fileCreationTime Zeitpunkt der Dateierzeugung (oder null für Default)
     * @param  compression      true: versuchen zu komprimieren
     * @param  autoDeleteIn     Wert, nach dem die Datei automatisch gelöscht werden darf in Millisekunden
     * @return Datenbankdatei
     * @throws DatabaseFileException wenn diese Exception erzeugt wurde.
     */
	public DatabaseFile createFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, long autoDeleteIn)
          throws DatabaseFileException;

	/**
     * Erzeugt ein komplettes Datenbankobjekt aus einer Datei.
     * Das Objekt ist nach dem Erzeugen in der Datenbank.
     * @param  is               Input-Stream 
     * @param  size             Größe der zu speichernden Daten
     * @param  fileName         Name der Datei
     * @param	mediaType		Media-Type
     * @param  createBy         Benutzer-Id des anlegenden Benutzers (oder 0 für Default)
     * @param  fileCreationTime Zeitpunkt der Dateierzeugung (oder null für Default)
     * @param  compression      true: versuchen zu komprimieren
     * @param  autoDeleteIn     Wert, nach dem die Datei automatisch gelöscht werden darf in Millisekunden
     * @return Datenbankdatei
     * @throws DatabaseFileException wenn diese Exception erzeugt wurde.
     */
    public DatabaseFile createFile(InputStream is, long size, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, long autoDeleteIn)
      throws DatabaseFileException;
    
    
    /**
     * Liefert einen Builder zum erzeugen von Dateien
     * @return Builder-Objekt
     */
    public DatabaseFileBuilder createDatabaseFileBuilder();

    /**
     * Øffnet eine Datei aus der Datenbank
     * @param id Primaerschlüssel der Datei
     * @return Datenbankdatei
     * @throws DatabaseFileException wennn diese Fehlschlägt
     */
    public DatabaseFile loadFile(int id) throws DatabaseFileException ;
    
    /**
     * Löscht den gegebenen Key
     * @param id Key, der gelöscht werden soll
     * @throws DatabaseFileException
     */
    public void deleteFile(int id) throws DatabaseFileException;
    
    /**
     * Sollte die Autodelete Tabelle immer nur die aktuellstens Dateien enthalten, so wird mit
     * diesem Aufruf der Inhalt der Datei ersetzt bzw. gel;scht. 
     * @param ids die PrimaryKeys der Dateien, die gelöscht werden sollen
     */
    public void markForCleanup(int... ids) throws DatabaseFileException;

    
    /**
	 * Der Inhalt dieser Datei wird ab einem bestimmten zeitpunkt gelöscht. Das bedeutet, in der Tabelle TM_FILE_METADATA
	 * wird der Primaerschlüssel und der Zeitpunkt gespeichert, nach dem die Datei gelöscht werden darf.
	 * 
	 * @param timeSpan    Zeitspanne wann die Datei frühestens frei sein wird (null: Standardzeitraum)
	 * @param ids Liste an Ids, die gelöscht werden sollen 
	 * @throws DatabaseFileException
	 */
    public void markForAutoDelete(Duration timeSpan, int... ids) throws DatabaseFileException;
    

    /**
     * Jede implementierung bietet einen Tag-Fabrik, der das Erzeugen von definierten Tags ermöglicht.
     * @return Tag-Fabrik 
     */
    public TagFactory getTagFactory();

    
    /** 
     * Liefert einen Builder mit dem Metadaten erzeugt werden können.
     * @return Metadatabuilder 
     */
    public MetadataBuilder createMetadataBuilder();
    
    /**
     * Anzahl an max. Tagen, die eine To- bzw. Fromdatei aufbewahrt werden soll.
     * @return Anzahl der Tage
     */
    public int getTracefilesKeepDays();

    
    /**
     * Liefert eine neue Process-Id für die Herstellung von Datens
     * @return eindeutige ID
     */
    public int getNextGlobalUniqueProcessId() throws DatabaseFileException;
}
