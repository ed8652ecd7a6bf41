/*
 * Stores a file's content and attributes as a row of the file table, with optional metadata and
 * tag links, using connections from the context's Database. An instance is filled by the
 * package-private setters and saved with create(), saved at once by the File or InputStream
 * constructors, or loaded by id without its content. create() writes the file row, metadata, tag
 * links and a cleanup deletion in one transaction, while updates, deletes and flag changes each
 * commit on their own connection. Content is held wholly in memory, gzip-compressed when
 * compression is on, and unpacked again by getInputStream.
 */
package de.bravania.shared.db.file.impl;

import de.bravania.shared.db.file.DatabaseFile;
import de.bravania.shared.db.file.DatabaseFileContext;
import de.bravania.shared.db.file.DatabaseFileException;
import de.bravania.shared.db.file.metadata.Metadata;
import de.bravania.shared.db.file.metadata.Tag;
import de.kfz3000.globals.Brand;
import de.kfz3000.globals.Interface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Datei in der Tabelle file (Metadaten in file_metadata, ältere Versionen in file_version).
 * Der Inhalt wird bei eingeschalteter Kompression gzip-komprimiert gespeichert.
 */
public class DefaultDatabaseFile implements DatabaseFile {

	private final DatabaseFileContext context;
	/**
	 * Assigned from the RETURNING clause by create(), and 0 until then for builder-made instances.
	 */
	private int id;
	private String plugin;
	private int companyCode;
	/**
	 * Holds the uncompressed length. Before create() with a stream source it is the read limit,
	 * where 0 or less means read to the end.
	 */
	private long size;
	/**
	 * Length actually stored in the content column, which is after gzip when compression is on.
	 */
	private long dbSize;
	private String name;
	private String mediaType;
	private int createBy;
	private int changeBy;
	private Date createTime;
	private Date changeTime;
	private Date fileCreationTime;
	private Date fileModificationTime;
	private Date autoDeleteTime;
	private boolean compression;
	private boolean versionControl;
	/**
	 * Archived rows are skipped by update(), delete() and the cleanup deletion in create(), which
	 * all filter on NOT archive.
	 */
	private boolean archive;
	/**
	 * Null when the file has no file_metadata row.
	 */
	private DefaultMetadata metadata;

	// Inhalt bis create()
	private InputStream source;
	/**
	 * When both this and source are set, create() reads this file and ignores source.
	 */
	private File file;

	/** Leere Datei für den Builder, gespeichert wird mit create(). */
	public DefaultDatabaseFile(DatabaseFileContext context, String plugin) {
		this.context = context;
		this.plugin = plugin;
	}

	/**
	 * Shared by the two saving constructors. It only copies arguments; the callers add the content
	 * and call create().
	 */
	private DefaultDatabaseFile(DatabaseFileContext context, String plugin, String name, String mediaType, int createBy, Date fileCreationTime,
			int changeBy, Date fileModificationTime, boolean compression, boolean versionControl, Date autoDeleteTime) {
		this(context, plugin);
		this.name = name;
		this.mediaType = mediaType;
		this.createBy = createBy;
		this.fileCreationTime = fileCreationTime;
		this.changeBy = changeBy;
		this.fileModificationTime = fileModificationTime;
		this.compression = compression;
		this.versionControl = versionControl;
		this.autoDeleteTime = autoDeleteTime;
	}

	/** Speichert den Inhalt der Datei file sofort in der Datenbank. */
	public DefaultDatabaseFile(DatabaseFileContext context, String plugin, File file, String name, String mediaType, int createBy, Date fileCreationTime,
			int changeBy, Date fileModificationTime, boolean compression, boolean versionControl, Date autoDeleteTime) throws DatabaseFileException {
		// create() runs during construction, so a storage failure surfaces as
		// DatabaseFileException from new.
		this(context, plugin, name, mediaType, createBy, fileCreationTime, changeBy, fileModificationTime, compression, versionControl, autoDeleteTime);
		this.file = file;
		create();
	}

	/** Speichert size Bytes des Streams (size <= 0: alle) sofort in der Datenbank. */
	public DefaultDatabaseFile(DatabaseFileContext context, String plugin, InputStream is, long size, String name, String mediaType, int createBy,
			Date fileCreationTime, int changeBy, Date fileModificationTime, boolean compression, boolean versionControl, Date autoDeleteTime)
			throws DatabaseFileException {
		this(context, plugin, name, mediaType, createBy, fileCreationTime, changeBy, fileModificationTime, compression, versionControl, autoDeleteTime);
		this.source = is;
		// create() uses size as the read limit and then replaces it with the actual byte count.
		this.size = size;
		create();
	}

	/** Lädt die Datei mit der Id id (ohne Inhalt). */
	public DefaultDatabaseFile(DatabaseFileContext context, int id) throws DatabaseFileException {
		this.context = context;
		this.id = id;
		// One query fetches file and metadata. The LEFT JOIN still yields a row when no metadata
		// exists, with null metadata columns.
		try (Connection c = context.getDatabase().getConnection();
				PreparedStatement ps = prepare(c, "SELECT f.plugin, f.company_code, f.name, f.media_type, f.size, f.db_size, f.create_by, f.create_time,"
						+ " f.change_by, f.change_time, f.file_creation_time, f.file_modification_time, f.compression, f.version_control,"
						+ " f.auto_delete_time, f.archive, m.id AS metadata_id, m.direction, m.interface, m.brand, m.process_id, m.trace_file,"
						+ " m.error_file, m.file_reference, m.description FROM file f LEFT JOIN file_metadata m ON m.file_id = f.id WHERE f.id = ?", id);
				ResultSet rs = ps.executeQuery()) {
			if (!rs.next()) {
				throw new DatabaseFileException("Datei " + id + " existiert nicht");
			}
			plugin = rs.getString("plugin");
			companyCode = rs.getInt("company_code");
			name = rs.getString("name");
			mediaType = rs.getString("media_type");
			size = rs.getLong("size");
			dbSize = rs.getLong("db_size");
			createBy = rs.getInt("create_by");
			createTime = date(rs, "create_time");
			changeBy = rs.getInt("change_by");
			changeTime = date(rs, "change_time");
			fileCreationTime = date(rs, "file_creation_time");
			fileModificationTime = date(rs, "file_modification_time");
			compression = rs.getBoolean("compression");
			versionControl = rs.getBoolean("version_control");
			autoDeleteTime = date(rs, "auto_delete_time");
			archive = rs.getBoolean("archive");
			// getInt turns SQL NULL into 0, so 0 here means there is no metadata row.
			int metadataId = rs.getInt("metadata_id");
			if (metadataId != 0) {
				metadata = new DefaultMetadata();
				metadata.setId(metadataId);
				metadata.setFileId(id);
				metadata.setDirection(Metadata.Direction.valueOf(rs.getString("direction")));
				String s = rs.getString("interface");
				// Enum constants are looked up by their stored name. Null interface or brand
				// columns stay null.
				metadata.setInterface(s == null ? null : Interface.valueOf(s));
				s = rs.getString("brand");
				metadata.setBrand(s == null ? null : Brand.valueOf(s));
				// A null process_id reads as 0, and null booleans read as false.
				metadata.setProcessId(rs.getInt("process_id"));
				metadata.setTraceFile(rs.getBoolean("trace_file"));
				metadata.setErrorFile(rs.getBoolean("error_file"));
				// The metadata's archive flag mirrors the file row's archive column, not a
				// metadata column.
				metadata.setArchiveFile(archive);
				metadata.setFileReference(rs.getString("file_reference"));
				metadata.setDescription(rs.getString("description"));
				// Tags are added through the link table in ascending tag id order.
				try (PreparedStatement pt = prepare(c, "SELECT t.id, t.name FROM file_metadata_tag_link l JOIN file_metadata_tag t ON t.id = l.tag_id"
						+ " WHERE l.metadata_id = ? ORDER BY t.id", metadataId); ResultSet rt = pt.executeQuery()) {
					while (rt.next()) {
						DefaultTag tag = new DefaultTag();
						tag.setId(rt.getInt(1));
						tag.setName(rt.getString(2));
						metadata.getTags().add(tag);
					}
				}
			}
		} catch (SQLException e) {
			throw new DatabaseFileException("Datei " + id + " konnte nicht geladen werden", e);
		}
	}

	/** Schreibt die Datei mit ihren Metadaten in die Datenbank und löscht die zum Aufräumen markierten Dateien desselben Werkzeugs. */
	public void create() throws DatabaseFileException {
		// Content must come from a File or a stream. Calling create() again after a success fails
		// here, because both are cleared at the end.
		if (source == null && file == null) {
			throw new DatabaseFileException("Für die Datei " + name + " wurde kein Inhalt gesetzt");
		}
		try (Connection c = context.getDatabase().getConnection()) {
			byte[] data;
			// For a File source, the name and both file times come from the file system only where
			// the caller left them null.
			if (file != null) {
				BasicFileAttributes attributes = Files.readAttributes(file.toPath(), BasicFileAttributes.class);
				if (name == null) {
					name = file.getName();
				}
				if (fileCreationTime == null) {
					fileCreationTime = new Date(attributes.creationTime().toMillis());
				}
				if (fileModificationTime == null) {
					fileModificationTime = new Date(attributes.lastModifiedTime().toMillis());
				}
				data = Files.readAllBytes(file.toPath());
			} else {
				data = read(source, size);
			}
			// data keeps the original bytes for the size column; stored is what goes into content.
			byte[] stored = compression ? gzip(data) : data;
			// createTime and changeTime share one Date object.
			createTime = changeTime = new Date();
			// Example: a builder that never set createBy or changeBy saves both as 1. With
			// createBy 7 and changeBy 0, both become 7.
			if (createBy == 0) {
				createBy = 1;
			}
			if (changeBy == 0) {
				changeBy = createBy;
			}
			// For stream sources the creation time defaults to the insert time, and the
			// modification time defaults to the creation time.
			if (fileCreationTime == null) {
				fileCreationTime = createTime;
			}
			if (fileModificationTime == null) {
				fileModificationTime = fileCreationTime;
			}
			// At creation, the archive column comes only from the metadata's archive flag.
			archive = metadata != null && metadata.isArchiveFile();
			try (PreparedStatement ps = prepare(c, "INSERT INTO file (plugin, company_code, name, media_type, size, db_size, create_by, create_time,"
					+ " change_by, change_time, file_creation_time, file_modification_time, compression, version_control, auto_delete_time, archive, content)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING id", plugin, companyCode, name, mediaType, (long) data.length,
					(long) stored.length, createBy, createTime, changeBy, changeTime, fileCreationTime, fileModificationTime, compression, versionControl,
					autoDeleteTime, archive, stored); ResultSet rs = ps.executeQuery()) {
				// RETURNING id yields one row for the single inserted row.
				rs.next();
				id = rs.getInt(1);
			}
			if (metadata != null) {
				try (PreparedStatement ps = prepare(c, "INSERT INTO file_metadata (file_id, direction, interface, brand, process_id, trace_file, error_file,"
						+ " file_reference, description) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?) RETURNING id", id, name(metadata.getDirection()),
						name(metadata.getInterface()), name(metadata.getBrand()), metadata.getProcessId(), metadata.isTraceFile(), metadata.isErrorFile(),
						metadata.getFileReference(), metadata.getDescription()); ResultSet rs = ps.executeQuery()) {
					rs.next();
					metadata.setId(rs.getInt(1));
				}
				metadata.setFileId(id);
				// Tags are linked by their existing ids; no tag rows are created here.
				for (Tag tag : metadata.getTags()) {
					try (PreparedStatement ps = prepare(c, "INSERT INTO file_metadata_tag_link (metadata_id, tag_id) VALUES (?, ?)", metadata.getId(), tag.getId())) {
						ps.executeUpdate();
					}
				}
			}
			// Rows of the same plugin that markForCleanup flagged are removed in the same
			// transaction, except archived ones.
			try (PreparedStatement ps = prepare(c, "DELETE FROM file WHERE plugin = ? AND cleanup AND NOT archive", plugin)) {
				ps.executeUpdate();
			}
			// One commit makes the file row, metadata, tag links and cleanup deletion visible
			// together.
			c.commit();
			// The sizes are set only after the commit succeeds.
			size = data.length;
			dbSize = stored.length;
		} catch (SQLException | IOException e) {
			throw new DatabaseFileException("Datei " + name + " konnte nicht gespeichert werden", e);
		}
		// The content references are dropped only on success; after an exception they stay set.
		source = null;
		file = null;
	}

	@Override
	public void updateFile(File file, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean useCompression, Date autoDeleteTime)
			throws DatabaseFileException {
		try {
			// The whole file is read into memory. The createBy and fileCreationTime arguments
			// become change_by and file_modification_time of the new content.
			update(Files.readAllBytes(file.toPath()), fileName, mediaType, createBy, fileCreationTime, useCompression, autoDeleteTime);
		} catch (IOException e) {
			throw new DatabaseFileException(e);
		}
	}

	@Override
	public void updateFile(InputStream is, long size, String fileName, String mediaType, int createBy, Date fileCreationTime, boolean useCompression,
			Date autoDeleteTime) throws DatabaseFileException {
		try {
			// size limits the read as in create(): 0 or less reads the stream to its end.
			update(read(is, size), fileName, mediaType, createBy, fileCreationTime, useCompression, autoDeleteTime);
		} catch (IOException e) {
			throw new DatabaseFileException(e);
		}
	}

	private void update(byte[] data, String fileName, String mediaType, int changeBy, Date modificationTime, boolean useCompression, Date autoDeleteTime)
			throws DatabaseFileException, IOException {
		// Compression is chosen per update, and the compression column records the choice so that
		// getInputStream knows whether to unpack.
		byte[] stored = useCompression ? gzip(data) : data;
		Date now = new Date();
		// A changeBy of 0 is stored as 1, and a missing modification time becomes the update time.
		if (changeBy == 0) {
			changeBy = 1;
		}
		if (modificationTime == null) {
			modificationTime = now;
		}
		try (Connection c = context.getDatabase().getConnection()) {
			// The current row is copied into file_version before the UPDATE below, in the same
			// transaction, so the version holds the previous content.
			if (versionControl) {
				try (PreparedStatement ps = prepare(c, "INSERT INTO file_version (file_id, name, media_type, size, db_size, change_by, change_time,"
						+ " file_modification_time, compression, content) SELECT id, name, media_type, size, db_size, change_by, change_time,"
						+ " file_modification_time, compression, content FROM file WHERE id = ?", id)) {
					ps.executeUpdate();
				}
			}
			// NOT archive keeps archived files unchanged. Name, times and content are replaced,
			// while create_by and create_time stay.
			try (PreparedStatement ps = prepare(c, "UPDATE file SET name = ?, media_type = ?, size = ?, db_size = ?, change_by = ?, change_time = ?,"
					+ " file_modification_time = ?, compression = ?, auto_delete_time = ?, content = ? WHERE id = ? AND NOT archive", fileName, mediaType,
					(long) data.length, (long) stored.length, changeBy, now, modificationTime, useCompression, autoDeleteTime, stored, id)) {
				// Zero updated rows throws before the commit, so the version copy is not committed
				// either.
				if (ps.executeUpdate() == 0) {
					throw new DatabaseFileException("Datei " + id + " ist archiviert oder existiert nicht und kann nicht überschrieben werden");
				}
			}
			c.commit();
		} catch (SQLException e) {
			throw new DatabaseFileException("Datei " + id + " konnte nicht überschrieben werden", e);
		}
		// The fields follow the database only after a successful commit.
		this.name = fileName;
		this.mediaType = mediaType;
		this.size = data.length;
		this.dbSize = stored.length;
		this.changeBy = changeBy;
		this.changeTime = now;
		this.fileModificationTime = modificationTime;
		this.compression = useCompression;
		this.autoDeleteTime = autoDeleteTime;
	}

	@Override
	public InputStream getInputStream() throws DatabaseFileException {
		try (Connection c = context.getDatabase().getConnection();
				PreparedStatement ps = prepare(c, "SELECT content, compression FROM file WHERE id = ?", id);
				ResultSet rs = ps.executeQuery()) {
			if (!rs.next()) {
				throw new DatabaseFileException("Datei " + id + " existiert nicht");
			}
			// The whole content is loaded into memory, so the returned stream stays usable after
			// the connection closes.
			InputStream in = new ByteArrayInputStream(rs.getBytes(1));
			// The row's compression column decides whether to decompress, not the in-memory field.
			// GZIPInputStream reads the gzip header when it is built, so a bad header shows up
			// here as an IOException.
			return rs.getBoolean(2) ? new GZIPInputStream(in) : in;
		} catch (SQLException | IOException e) {
			throw new DatabaseFileException("Datei " + id + " konnte nicht gelesen werden", e);
		}
	}

	@Override
	public void downloadToFile(File file) throws DatabaseFileException {
		downloadToFile(file.toPath());
	}

	@Override
	public void downloadToFile(Path file) throws DatabaseFileException {
		try (InputStream in = getInputStream()) {
			// An existing target file is replaced.
			Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new DatabaseFileException(e);
		}
	}

	@Override
	public void delete() throws DatabaseFileException {
		// Zero deleted rows means the file is archived or missing. The in-memory fields are left
		// unchanged.
		if (execute("DELETE FROM file WHERE id = ? AND NOT archive", id) == 0) {
			throw new DatabaseFileException("Datei " + id + " ist archiviert oder existiert nicht und kann nicht gelöscht werden");
		}
	}

	@Override
	public void setArchiveFlag() throws DatabaseFileException {
		// Once archived, the row is rejected by update() and delete() and is skipped by the
		// cleanup in create().
		execute("UPDATE file SET archive = TRUE WHERE id = ?", id);
		archive = true;
		if (metadata != null) {
			metadata.setArchiveFile(true);
		}
	}

	@Override
	public void markForCleanup() {
		try {
			// Flagged rows are deleted by the next create() of a file with the same plugin, unless
			// archived. The method declares no checked exception, so failures are wrapped in
			// IllegalStateException.
			execute("UPDATE file SET cleanup = TRUE WHERE id = ?", id);
		} catch (DatabaseFileException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void updateAutoDeleteTime(Date time) {
		try {
			execute("UPDATE file SET auto_delete_time = ? WHERE id = ?", time, id);
		} catch (DatabaseFileException e) {
			throw new IllegalStateException(e);
		}
		autoDeleteTime = time;
	}

	@Override
	public void updateAutoDeleteIn(long value, TimeUnit unit) {
		// Example: value 2 with TimeUnit.HOURS sets the time 7,200,000 ms after now.
		updateAutoDeleteTime(new Date(System.currentTimeMillis() + unit.toMillis(value)));
	}

	@Override
	public void updateAutoDeleteIn(Duration timeSpan) {
		updateAutoDeleteIn(timeSpan.toMillis(), TimeUnit.MILLISECONDS);
	}

	/**
	 * Runs one statement on its own connection, commits it and returns the number of affected
	 * rows.
	 */
	private int execute(String sql, Object... params) throws DatabaseFileException {
		try (Connection c = context.getDatabase().getConnection(); PreparedStatement ps = prepare(c, sql, params)) {
			int count = ps.executeUpdate();
			c.commit();
			return count;
		} catch (SQLException e) {
			throw new DatabaseFileException("Datei " + id + " konnte nicht geändert werden", e);
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object p = params[i];
			// java.util.Date values are bound as Timestamp so that the driver sends them as
			// timestamps. Other values are bound as given.
			ps.setObject(i + 1, p instanceof Date ? new Timestamp(((Date) p).getTime()) : p);
		}
		return ps;
	}

	private static byte[] read(InputStream is, long size) throws IOException {
		// With size > 0, at most that many bytes are read, and fewer if the stream ends first:
		// size 100 on a 40-byte stream gives 40 bytes. The stream is not closed.
		return size > 0 ? is.readNBytes((int) size) : is.readAllBytes();
	}

	private static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the gzip stream writes its trailer, so the buffer is read only after the try
		// block.
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		}
		return out.toByteArray();
	}

	private static Date date(ResultSet rs, String column) throws SQLException {
		Timestamp t = rs.getTimestamp(column);
		return t == null ? null : new Date(t.getTime());
	}

	private static Date date(LocalDateTime time) {
		// Converts the value in the system default time zone.
		return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
	}

	private static String name(Enum<?> e) {
		// Null-safe conversion to the constant name that the load constructor reads back with
		// valueOf.
		return e == null ? null : e.name();
	}

	// Setter des Builders

	void setCompanyCode(int companyCode) {
		this.companyCode = companyCode;
	}

	void setName(String name) {
		this.name = name;
	}

	void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	void setCreateBy(int createBy) {
		this.createBy = createBy;
	}

	void setSize(long size) {
		this.size = size;
	}

	void setFileCreationTime(Date time) {
		this.fileCreationTime = time;
	}

	void setFileCreationTime(LocalDateTime time) {
		this.fileCreationTime = date(time);
	}

	void setEnableCompression(boolean compression) {
		this.compression = compression;
	}

	void setEnableVersionControl(boolean versionControl) {
		this.versionControl = versionControl;
	}

	void setAutoDeleteTime(Date time) {
		this.autoDeleteTime = time;
	}

	void setAutoDeleteTime(LocalDateTime time) {
		this.autoDeleteTime = date(time);
	}

	/** Die Metadaten werden erst mit create() gespeichert. */
	void setMetadataPostpone(Metadata metadata) {
		// Only DefaultMetadata instances are accepted; other Metadata types fail the cast.
		this.metadata = (DefaultMetadata) metadata;
	}

	void setSource(InputStream is) {
		this.source = is;
	}

	void setSource(byte[] bytes) {
		// The array is wrapped, not copied, so later changes to it before create() affect what is
		// stored.
		this.source = new ByteArrayInputStream(bytes);
	}

	void setSource(File file) throws FileNotFoundException {
		// Only existing regular files are accepted, and this is checked when the source is set
		// rather than in create().
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.file = file;
	}

	void setSource(Path file) throws IOException {
		setSource(file.toFile());
	}

	// Getter

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getPlugin() {
		return plugin;
	}

	@Override
	public int getCompanyCode() {
		return companyCode;
	}

	@Override
	public long getSize() {
		return size;
	}

	@Override
	public long getDBSize() {
		return dbSize;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getMediaType() {
		return mediaType;
	}

	@Override
	public int getCreateBy() {
		return createBy;
	}

	@Override
	public Date getFileCreationTime() {
		return fileCreationTime;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public Date getChangeTime() {
		return changeTime;
	}

	@Override
	public int getChangeBy() {
		return changeBy;
	}

	@Override
	public Date getFileModificationTime() {
		return fileModificationTime;
	}

	@Override
	public boolean isCompressionEnabled() {
		return compression;
	}

	@Override
	public boolean isVersionControlEnabled() {
		return versionControl;
	}

	@Override
	public Date getAutoDeleteTime() {
		return autoDeleteTime;
	}

	@Override
	public Metadata getMetadata() {
		return metadata;
	}
}
