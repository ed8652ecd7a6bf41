package de.bravania.shared.db.file;

import de.bravania.shared.db.Database;
import de.bravania.shared.db.file.impl.DefaultDatabaseFileServer;
import de.bravania.shared.db.file.impl.DefaultTagFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 *  Schnittstelle zum Lesen/Schreiben von Datenbankdateien. Hinter dieser Schnittstelle versteckt
 *  sich das Lesen/Schreiben in die TM_FILE und ggf. weitere Tabellen.
 *
 */
public class DatabaseFileContext {
	
    /** Logging */
	public final static Logger logger = Logger.getLogger(DatabaseFileContext.class);

	/** Anzahl an Tagen, die mindestens Tracefiles behalten werden sollen*/
	protected int tracefilesKeepDays = 90;
	

	/**
	 * Es gibt für jedes Plugin/jeden Interface einen fileServer, über den Dateien gplegt werden können
	 */
	protected Map<String, DatabaseFileServer> fileServers = new HashMap<> (); 

	/**
	 * Datenbank als Verbindung zur Datenbank
	 */
	protected Database database;

	/**
	 * Tag-Factory für die Erzeugung von Tags
	 */
	protected DefaultTagFactory tagFactoryImpl;

	/**
	 * Konstruktor
	 * @param database Verbindung zur Datenbank
	 */
    public DatabaseFileContext(Database database) {
    	// The database is assigned before the tag factory is built. The factory receives this
    	// context while the constructor is still running and can already reach the database.
    	this.database = database;
    	this.tagFactoryImpl = new DefaultTagFactory(this);
    }

    /**
     * Liefert einen FileServer, das über ihm die Möglichkeit geboten wird, Dateien zu serialisieren/savenzu können
     * @param serviceName   Name des Werkzeugs, für das dieser Server gelten soll (null oder "" liefert einen Standardserver)
     * @return  Fileserver
     */
    public DatabaseFileServer getFileServer(String serviceName)  {
      // null and the empty name share one default server.
      if(serviceName==null) {
      	serviceName="";
      }
      // Servers are cached per name, so repeated calls with the same name return the same
      // instance.
      DatabaseFileServer fileServer = this.fileServers.get(serviceName);
      if(fileServer==null) {
    	  fileServer = new DefaultDatabaseFileServer(this, serviceName);
    	  this.fileServers.put(serviceName, fileServer);
      }
      return fileServer;
    }

    
    /**
     * Liefert die Anzahl an Tagen, die mindestens Tracefiles behalten werden sollen.
     */
    public int getTracefilesKeepDays() {
      return this.tracefilesKeepDays;
    }

    
    /**
     * Setzt die Anzahl an Tagen, die mindestens Tracefiles behalten werden sollen.
     * @param tracefilesKeepDays
     */
    public void setTracefilesKeepDays(int tracefilesKeepDays) {
      // No range check is made here. The value is used as days when no span is given, so 90 means
      // now plus 90 days.
      this.tracefilesKeepDays = tracefilesKeepDays;
    }
    
    /**
     * Liefert die Tag-Factory zum Erzeugen von Metadata-Tags
     * @return 
     * 
     */
    public DefaultTagFactory getTagFactoryImpl() {
      return this.tagFactoryImpl;
    }

    /**
     * Liefert die Datenbank
     * @return 
     * 
     */
    public Database getDatabase() {
      return this.database;
    }
    
    
}
