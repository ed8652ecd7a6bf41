package de.bravania.shared.db.file;

import de.bravania.shared.db.file.metadata.Metadata;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Dieser Builder setzt die Parameter für ein Datenbankobjekt zusammen.
 *
 *
 */
public interface DatabaseFileBuilder {
	
	/**
	 * Wird mit from(File) gearbeitet dann muss der Name nicht gesetzt werde. Sonst
	 * schon. Der Name wird unter diesem Namen gepeichert.
	 * @param name
	 * @return
	 */
	DatabaseFileBuilder setName(String name) throws DatabaseFileException; 
	
	
	/**
	 * Setzt die Media-Art der Datei.
	 * @param mediaType
	 * @return
	 */
	DatabaseFileBuilder setMediaType(String mediaType)  throws DatabaseFileException; 
	
	/**
	 * Setzt die Firmencode zu dem die Datei gehört.
	 * @param companyCode
	 * @return
	 */
	DatabaseFileBuilder setCompanyCode(int companyCode) throws DatabaseFileException;
	
	
	/**
	 * Setzt die Benutzer-Id des anlegenden Benutzers
	 * @param id
	 * @return
	 */
	DatabaseFileBuilder setCreateBy(int id) throws DatabaseFileException;
	
	
	/**
	 * Wird mit from(File) gearbeitet so kann der Wert auf die Größe der Datei gesetzt werden.
	 * @param size
	 * @return
	 */
	DatabaseFileBuilder setSize(long size) throws DatabaseFileException;
	
	
	/**
	 * Setzt/überschreibt das erstelldatum der Datei.
	 * @param time       Datum der Dateierstellung
	 * @return aktuelles Objekt
	 * @throws DatabaseFileException 
	 */
	DatabaseFileBuilder setFileCreationTime(Date time) throws DatabaseFileException;
	
	/**
	 * Setzt das Erstellungsdatum
	 * @param time       Erstellungsdatum 
	 * @return diese 
	 * @throws DatabaseFileException 
	 */
	DatabaseFileBuilder setFileCreationTime(LocalDateTime time) throws DatabaseFileException;
	

	/**
	 * Setzt das Flag, dass die Datei bei der Speicherung in der Datenbank komprimiert werden soll.
	 * @return
	 */
	DatabaseFileBuilder enableCompression() throws DatabaseFileException;
	
	/**
	 * Sets the compression flag to the given value. enableCompression() is this call with true,
	 * and passing false clears a flag set earlier on the same builder.
	 */
	DatabaseFileBuilder enableCompression(boolean flag) throws DatabaseFileException;
	
	/**
	 * Wenn bei jedemm Update eine neue Version der datei erzeugt wird so können alle Versionen angefordert werden.
	 * Es erfolgt eine logische löschung der alten Versionen bis der Speicherplatz wieder verwendet werden kann.
	 * @return
	 */
	DatabaseFileBuilder enableVersionControl()  throws DatabaseFileException;
	
	
	/**
	 * Wenn bei jedemm Update eine neue Version der datei erzeugt wird so können alle Versionen angefordert werden.
	 * Es erfolgt eine logische löschung der alten Versionen bis der Speicherplatz wieder verwendet werden kann.
	 * @param flag
	 * @return
	 * @throws DatabaseFileException 
	 */
	DatabaseFileBuilder enableVersionControl(boolean flag) throws DatabaseFileException;
	
	/**
	 * Der Inhalt dieser Datei wird ab einem bestimmten zeitpunkt gelöscht. Das bedeutet, in der Tabelle TM_FILE_METADATA
	 * wird der Primaerschlüssel und der Zeitpunkt gespeichert, nach dem die Datei gelöscht werden darf.
	 * Ein Vorgang löscht diese Dateien. WENN dieses Datum auf NULL steht, wird angenommen, dass diese Daten nie geöscht werden sollen.
	 * @param time  Datum, nach dem die Datei gelöscht werden darf oder null wenn sie nicht gelöscht werden soll
	 * @return
	 * @throws DatabaseFileException 
	 */
	DatabaseFileBuilder autoDeleteTime(Date time)  throws DatabaseFileException;
	
	/**
	 * Der Inhalt dieser Datei wird ab einem bestimmten zeitpunkt gelöscht. Das bedeutet, in der Tabelle TM_FILE_METADATA
	 * wird der Primaerschlüssel und der Zeitpunkt gespeichert, nach dem die Datei gelöscht werden darf.
	 * Ein Vorgang löscht diese Dateien. WENN dieses Datum auf NULL steht, wird angenommen, dass diese Daten nie geöscht werden sollen.
	 * @param time  Datum, nach dem die Datei gelöscht werden darf oder null wenn sie nicht gelöscht werden soll
	 * @return
	 * @throws DatabaseFileException 
	 */
	DatabaseFileBuilder autoDeleteTime(LocalDateTime time)  throws DatabaseFileException;
	
	/**
	 * Setzt eine Sperrzeit von der aktuellen Zeit an gerechnet. Das autoDelete Datum steht auf jetzt+ms.
	 * @param ms Zeitspanne in Millisekunden
	 * @return
	 */
	DatabaseFileBuilder autoDeleteIn(long ms) throws DatabaseFileException;
	
	/**
	 * Setzt eine Sperrzeit von der aktuellen Zeit an gerechnet. D.h. man gibt hier z.B. 50 und TimeUnit.DAYS ein und das 
	 * autoDelete Datum steht auf jetzt+50Tage.
	 * @param value Anzahl an Zeiteinheiten
	 * @param unit  Zeiteinheit
	 * @return
	 */
	DatabaseFileBuilder autoDeleteIn(long value, TimeUnit unit) throws DatabaseFileException;

	/**
	 * Setzt eine Sperrzeit von der aktuellen Zeit an gerechnet. Das autoDelete Datum steht auf jetzt+Zeitspanne.
	 * @param timeSpan    Zeitspanne wie lange die Datei gespeichert werden soll oder NULL wenn sie nicht gelöscht werden soll
	 * @return
	 */
	DatabaseFileBuilder autoDeleteIn(Duration timeSpan) throws DatabaseFileException;
	
	/**
	 * definiert das Automatische löschen der Datei so, dass sie nach dem statndardzeitraum gelöscht wird.
	 * @return
	 */
	DatabaseFileBuilder autoDelete() throws DatabaseFileException; 
	
	/**
	 * Setzt die Metadaten der Datei.
	 * @param metadata
	 * @return
	 */
	DatabaseFileBuilder withMetadata(Metadata metadata)  throws DatabaseFileException;
	
	
	/**
	 * Übernimmt den Inhalt des InputStreams
	 * @param is
	 * @return
	 */
	DatabaseFileBuilder from(InputStream is) throws DatabaseFileException; 
	
	/**
	 * Setzt den Inhalt der Datei
	 * @param bytes
	 * @return
	 */
	DatabaseFileBuilder from(byte[] bytes)  throws DatabaseFileException;
	
	/**
	 * Setzt den Inhalt der Datei mit dem gegebenen String
	 * @param s
	 * @return
	 */
	DatabaseFileBuilder from(String s) throws DatabaseFileException ;
	
	/**
	 * Übernimmt den Inhalt der Datei file
	 * @param file
	 * @return
	 */
	DatabaseFileBuilder from(File file) throws DatabaseFileException ;
	
	/**
	 * Übernimmt den Inhalt der Datei file
	 * @param file
	 * @return
	 */
	DatabaseFileBuilder from(Path file) throws DatabaseFileException ;
	
	/**
	 * Baut die Datenbankdatei, schreibt sie in die Tabelle und liefert das Datenbankobjekt
	 * @return
	 * @throws DatabaseFileException
	 */
	DatabaseFile build() throws DatabaseFileException;

	
	/**
	 * Initialisiert den Builder und setzt alle Zwischenschritte zurück
	 */
	void init() throws DatabaseFileException;
	
	
	 /**
	  * Contains the possible mediatypes that can be used in table file
	  */
    public static final class MediaTypes {
    	/**
    	 * These are plain MIME strings meant for setMediaType. TEXT_JSON and APPLICATION_JSON are
    	 * both listed and are different strings, so code that compares media types must pick one
    	 * of them consistently.
    	 */
    	public static final String TEXT_PLAIN                  = "text/plain"; //$NON-NLS-1$
    	public static final String TEXT_CSV                    = "text/csv"; //$NON-NLS-1$
    	public static final String TEXT_XML                    = "text/xml"; //$NON-NLS-1$
    	public static final String TEXT_JSON                   = "text/json"; //$NON-NLS-1$
    	public static final String APPLICATION_PDF             = "application/pdf"; //$NON-NLS-1$
    	public static final String APPLICATION_ZIP             = "application/zip"; //$NON-NLS-1$
    	/**
    	 * The x- prefix marks a non-registered subtype. Keep the exact spelling, since the value
    	 * is stored as given.
    	 */
    	public static final String APPLICATION_7Z              = "application/x-7z-compressed"; //$NON-NLS-1$
    	public static final String APPLICATION_BZIP2           = "application/x-bzip2"; //$NON-NLS-1$
    	public static final String APPLICATION_JSON            = "application/json"; //$NON-NLS-1$
    }
}
