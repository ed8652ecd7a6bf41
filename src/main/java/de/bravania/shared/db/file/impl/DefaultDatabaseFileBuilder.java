/*
 * Collects the settings for one new database file in a DefaultDatabaseFile, which init creates and
 * the constructor calls. Each setter first checks the file with ensureInitialized and then
 * forwards the value to it. The autoDelete variants turn their input into an absolute Date and end
 * in autoDeleteTime. build asks that file to create itself and then drops the builder's reference,
 * so any later setter or build call throws until init is called again.
 */
package de.bravania.shared.db.file.impl;

import de.bravania.shared.db.file.DatabaseFile;
import de.bravania.shared.db.file.DatabaseFileBuilder;
import de.bravania.shared.db.file.DatabaseFileContext;
import de.bravania.shared.db.file.DatabaseFileException;
import de.bravania.shared.db.file.metadata.Metadata;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Erzeugt ein Objekt zur Datenbankdatei
 * @see DatabaseFile
 *
 */
public class DefaultDatabaseFileBuilder implements DatabaseFileBuilder {

	/**
	 * Passed to every file that init creates, and read by autoDelete() for the default number of
	 * keep days.
	 */
	private DatabaseFileContext databaseFileContext; 
	private String plugin;

	/**
	 * The file being assembled. It is null only after a successful build and until the next init;
	 * ensureInitialized and build both test for that state.
	 */
	private DefaultDatabaseFile databaseFile=null;

	/**
	 * The constructor calls init, so a new builder accepts setters at once without a separate init
	 * call.
	 */
	protected DefaultDatabaseFileBuilder(DatabaseFileContext databaseFileContext, String plugin) {
		this.databaseFileContext = databaseFileContext;
		this.plugin = plugin;
		this.init();
	}



	@Override
	public DatabaseFileBuilder setCompanyCode(int companyCode) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setCompanyCode(companyCode);
		return this;
	}

	@Override
	public DatabaseFileBuilder setName(String name) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setName(name);
		return this;
	}

	@Override
	public DatabaseFileBuilder setMediaType(String mediaType) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setMediaType(mediaType);
		return this;
	}

	@Override
	public DatabaseFileBuilder setCreateBy(int id) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setCreateBy(id);
		return this;
	}

	@Override
	public DatabaseFileBuilder setSize(long size) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setSize(size);
		return this;
	}	

	@Override
	public DatabaseFileBuilder setFileCreationTime(Date time) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setFileCreationTime(time);
		return this;
	}
	
	@Override
	public DatabaseFileBuilder setFileCreationTime(LocalDateTime time) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setFileCreationTime(time);
		return this;
	}
	
	@Override
	public DatabaseFileBuilder enableCompression()  throws DatabaseFileException {
		return this.enableCompression(true);
	}

	@Override
	public DatabaseFileBuilder enableCompression(boolean flag) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setEnableCompression(flag);
		return this;
	}	

	@Override
	public DatabaseFileBuilder enableVersionControl() throws DatabaseFileException {
		return this.enableVersionControl(true);
	}
	
	@Override
	public DatabaseFileBuilder enableVersionControl(boolean flag) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setEnableVersionControl(flag);
		return this;
	}

	@Override
	public DatabaseFileBuilder autoDeleteTime(Date time) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setAutoDeleteTime(time);
		return this;
	}
	
	@Override
	public DatabaseFileBuilder autoDeleteTime(LocalDateTime dateTime) throws DatabaseFileException {
		this.ensureInitialized();
		this.databaseFile.setAutoDeleteTime(dateTime);
		return this;
	}

	@Override
	public DatabaseFileBuilder withMetadata(Metadata metadata) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setMetadataPostpone(metadata);
		return this;
	}


	@Override
	public DatabaseFileBuilder autoDeleteIn(long ms) throws DatabaseFileException {
		// The milliseconds are wrapped as a Duration, so 60000 means one minute from now.
		return autoDeleteIn(Duration.ofMillis(ms));
	}
	
	@Override
	public DatabaseFileBuilder autoDeleteIn(long value,  TimeUnit unit) throws DatabaseFileException {
		// Each TimeUnit maps to the matching Duration factory. MICROSECONDS goes through
		// toChronoUnit because Duration has no ofMicros. Example: 50 with DAYS becomes
		// Duration.ofDays(50), so the delete date is 50 days from now.
		switch(unit) {
			case SECONDS:
				return autoDeleteIn(Duration.ofSeconds(value));
			case MILLISECONDS:
				return autoDeleteIn(Duration.ofMillis(value));
			case MINUTES:
				return autoDeleteIn(Duration.ofMinutes(value));
			case HOURS:
				return autoDeleteIn(Duration.ofHours(value));
			case DAYS:
				return autoDeleteIn(Duration.ofDays(value));
			case NANOSECONDS:
				return autoDeleteIn(Duration.ofNanos(value));
			case MICROSECONDS:
				return autoDeleteIn(Duration.of(value, unit.toChronoUnit()));
			default:
				throw new RuntimeException("TimeUnit "+unit+" nicht implementiert");
		}		
	}
	
	@Override
	public DatabaseFileBuilder autoDeleteIn(Duration duration) throws DatabaseFileException {
		// A null duration stays a null date, which autoDeleteTime documents as never deleting.
		// Otherwise the duration is added to the current local time and converted to an instant
		// using the system time zone.
		Date autoDelete = null;
		if(duration!=null) {
			autoDelete = Date.from(LocalDateTime.now().plus(duration).atZone(ZoneId.systemDefault()).toInstant());
		}
		return autoDeleteTime(autoDelete);
	}

	@Override
	public DatabaseFileBuilder autoDelete() throws DatabaseFileException  {
		// Uses the context's keep period. For example, 7 keep days sets the delete date to now
		// plus 7 days.
		return autoDeleteIn(Duration.ofDays(databaseFileContext.getTracefilesKeepDays()));
	}

	@Override
	public DatabaseFile build() throws DatabaseFileException  {
		// A null file here can only follow an earlier successful build, because the constructor
		// and init always set it.
		if(this.databaseFile!=null) { 
			// If create throws, the next lines are skipped and the file stays referenced, so the
			// caller can adjust settings and call build again.
			this.databaseFile.create(); 
		} else {
			throw new DatabaseFileException("Datei wurde bereits erzeugt und kann kein weiteres mal erzeugt werden");
		}
		DatabaseFile forReturn = this.databaseFile;
		// After this, ensureInitialized rejects every setter, so the returned file can no longer
		// be changed through this builder.
		this.databaseFile = null; // damit keine Anderungen mehr gemacht werden können
		return forReturn;
	}

	@Override
	public DatabaseFileBuilder from(InputStream is) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setSource(is);
		return this;
	}

	@Override
	public DatabaseFileBuilder from(byte[] bytes) throws DatabaseFileException  {
		this.ensureInitialized();
		this.databaseFile.setSource(bytes);
		return this;
	}

	@Override
	public DatabaseFileBuilder from(String s) throws DatabaseFileException  {
		this.ensureInitialized();
		// String.getBytes() without an argument encodes with the platform default charset, so the
		// stored bytes depend on the JVM's settings.
		this.databaseFile.setSource(s.getBytes());
		return this;
	}

	@Override
	public DatabaseFileBuilder from(File file) throws DatabaseFileException  {
		this.ensureInitialized();
		try {
			this.databaseFile.setSource(file);
		} catch (FileNotFoundException e) {
			// A missing source file surfaces as a DatabaseFileException whose cause is the
			// FileNotFoundException.
			throw new DatabaseFileException(e);
		}
		return this;
	}
	
	@Override
	public DatabaseFileBuilder from(Path file) throws DatabaseFileException  {
		this.ensureInitialized();
		try {
			this.databaseFile.setSource(file);
		} catch (IOException e) {
			throw new DatabaseFileException(e);
		}
		return this;
	}
	
	/**
	 * Discards any settings that were not built and starts a new file with the same context and
	 * plugin. This is also the only way to reuse the builder after build.
	 */
	@Override
	public void init() {
		this.databaseFile = new DefaultDatabaseFile(databaseFileContext, this.plugin);
	}
	
	private void ensureInitialized() throws DatabaseFileException {
		if(this.databaseFile==null) {
			throw new DatabaseFileException("Es wurde noch kein init durchgeführt");
		}
	}
}
