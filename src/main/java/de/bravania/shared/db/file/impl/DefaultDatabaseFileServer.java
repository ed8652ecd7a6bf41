/*
 * Serves database files for one tool name. Each create, load and batch operation works on a
 * DefaultDatabaseFile built with the shared context, and the builder factory passes the same
 * context and name to each new builder. The createFile overloads that take a millisecond offset
 * turn it into an absolute deletion date and delegate to the Date overloads, which map user id 0
 * to 1. Process ids come from a database sequence.
 */
package de.bravania.shared.db.file.impl;

import de.bravania.shared.db.file.DatabaseFile;
import de.bravania.shared.db.file.DatabaseFileBuilder;
import de.bravania.shared.db.file.DatabaseFileContext;
import de.bravania.shared.db.file.DatabaseFileException;
import de.bravania.shared.db.file.DatabaseFileServer;
import de.bravania.shared.db.file.metadata.MetadataBuilder;
import de.bravania.shared.db.file.metadata.TagFactory;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Duration;
import java.util.Date;

/**
 * Default-Implementierung zum Lesen/Schreiben von Dateidaten.
 *<br/>
 */
public class DefaultDatabaseFileServer implements DatabaseFileServer {
	private static final String SEQUENCE_NAME = "file_metadata_process_id_seq";
	private DatabaseFileContext context;
	/**
	 * Passed as the plugin to every file and builder this server creates.
	 */
	private String serviceName; // Name des Werkzeugs, dem die Dateien zugeordnet werden
	
	public DefaultDatabaseFileServer(DatabaseFileContext context, String serviceName) {
		this.context = context;
		this.serviceName = serviceName;
	}
	
	@Override
	public DatabaseFile createFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, Date autoDeleteTime) throws DatabaseFileException {
		// A user id of 0 means "no user given" and is replaced by 1, which is the default that
		// DatabaseFile.getCreateBy documents. Other ids, negative ones included, pass through
		// unchanged.
		if(createBy==0) {
			createBy=1;
		}
		// The same createBy and fileCreationTime values fill two argument pairs of the
		// constructor.
		return new DefaultDatabaseFile(context, serviceName, file, fileName, mediaType, createBy, fileCreationTime, createBy, fileCreationTime, compression, versionControl , autoDeleteTime);
	}

	@Override
	public DatabaseFile createFile(InputStream is, long size, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, Date autoDeleteTime) 
			throws DatabaseFileException {
		if(createBy==0) {
			createBy=1;
		}
		return new DefaultDatabaseFile(context, serviceName, is, size, fileName, mediaType, createBy, fileCreationTime, createBy, fileCreationTime, compression, versionControl, autoDeleteTime);
	}
	
	
	@Override
	public DatabaseFile createFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, long autoDeleteIn) throws DatabaseFileException {
		Date autoDelete = null;
		// Only a positive offset yields a date; 0 or a negative value gives null, which means
		// never delete. Example: 86400000 ms sets the delete date one day from now.
		if(autoDeleteIn>0) {
			autoDelete = new Date(System.currentTimeMillis()+autoDeleteIn);
		}
		return this.createFile(file, fileName, mediaType, createBy, fileCreationTime, compression, versionControl, autoDelete);
	}

	@Override
	public DatabaseFile createFile(InputStream is, long size,String fileName,  String mediaType, int createBy, Date fileCreationTime, boolean compression, boolean versionControl, long autoDeleteIn)
			throws DatabaseFileException {
		Date autoDelete = null;
		if(autoDeleteIn>0) {
			autoDelete = new Date(System.currentTimeMillis()+autoDeleteIn);
		}
		return this.createFile(is, size, fileName, mediaType, createBy, fileCreationTime, compression, versionControl, autoDelete);
	}

	
	@Override
	public DatabaseFileBuilder createDatabaseFileBuilder() {
		// Each call returns a new builder, so builders never share the file they are assembling.
		return new DefaultDatabaseFileBuilder(this.context, this.serviceName );
	}

	@Override
	public DatabaseFile loadFile(int id) throws DatabaseFileException {
		return new DefaultDatabaseFile(context, id);
	}
	
	@Override
	public void deleteFile(int id) throws DatabaseFileException {
		// The file is loaded by id first, and its own delete method then removes it.
		this.loadFile(id).delete();
	}

	@Override
	public void markForCleanup(int... ids) throws DatabaseFileException {
		// A null array is ignored, and an empty one does nothing. If one id fails, the exception
		// ends the loop, and the ids handled before it stay marked.
		if(ids!=null) {
			for(int id:ids) {
				this.loadFile(id).markForCleanup();
			}
		}
	}

	@Override
	public void markForAutoDelete(Duration duration, int... ids) throws DatabaseFileException {
		if(duration==null) {
			// A null duration falls back to the context's keep days, for example 14 days from now.
			duration = Duration.ofDays(context.getTracefilesKeepDays());
		}
		if(ids!=null) {
			for(int id:ids) {
				// Id 0 is skipped here, while markForCleanup loads every id it is given.
				if(id!=0) {
					this.loadFile(id).updateAutoDeleteIn(duration);
				}
			}
		}
	}

	@Override
	public TagFactory getTagFactory() {
		return this.context.getTagFactoryImpl();
	}
	
    @Override
    public MetadataBuilder createMetadataBuilder() {
    	return new DefaultMetadataBuilder(this.context);
    }

    
    @Override
    public int getTracefilesKeepDays() {
    	return this.context.getTracefilesKeepDays();
    }

    @Override
    public int getNextGlobalUniqueProcessId() throws DatabaseFileException {
      Connection c = null;
      Statement s = null;
      ResultSet rs = null;
      try {
    	// Each call opens its own connection and asks the sequence for its next value using
    	// PostgreSQL-style nextval. Only the first column of the first row is read.
    	c = this.context.getDatabase().getConnection();
    	s = c.createStatement();
        rs = s.executeQuery("SELECT nextval('"+SEQUENCE_NAME+"')");
        rs.next();
        
    	return rs.getInt(1);
      } catch (SQLException e) {
        throw new DatabaseFileException(e);
      } finally {
    	  // The finally block also runs after the return above, so the result set and the
    	  // statement are released together with the connection.
    	  this.context.getDatabase().closeResources(rs, s, c); // c wird immer geschlossen
      }
    }
    
    
}
