/*
 * Integration tests for database-backed files against a freshly built schema. They cover storing
 * with compression, metadata and tags and loading the file back, version history on update,
 * archive protection, cleanup on the next insert, tag errors and process ids. Each test instance
 * gets the file server for plugin Test from a new DatabaseFileContext over the shared database.
 */
package de.bravania.shared.db.file;

import static org.junit.jupiter.api.Assertions.*;

import de.bravania.shared.db.Database;
import de.bravania.shared.db.TestDatabase;
import de.bravania.shared.db.file.metadata.Metadata;
import de.bravania.shared.db.file.metadata.Tag;
import de.kfz3000.globals.Brand;
import de.kfz3000.globals.Interface;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseFileTest {

	private static Database db;
	private final DatabaseFileServer server = new DatabaseFileContext(db).getFileServer("Test");

	@BeforeAll
	static void schema() throws Exception {
		db = TestDatabase.fresh();
	}

	/**
	 * Flattens every getter of a file and its metadata, with tags as id:name strings, so a stored
	 * file and a loaded file compare in one assertEquals.
	 */
	private static List<Object> fields(DatabaseFile f) {
		Metadata m = f.getMetadata();
		return Arrays.asList(f.getId(), f.getPlugin(), f.getCompanyCode(), f.getSize(), f.getDBSize(), f.getName(), f.getMediaType(), f.getCreateBy(),
				f.getFileCreationTime(), f.getCreateTime(), f.getChangeTime(), f.getChangeBy(), f.getFileModificationTime(), f.isCompressionEnabled(),
				f.isVersionControlEnabled(), f.getAutoDeleteTime(), m.getId(), m.getFileId(), m.getDirection(), m.getInterface(), m.getBrand(),
				m.getProcessId(), m.isTraceFile(), m.isErrorFile(), m.isArchiveFile(), m.getFileReference(), m.getDescription(),
				m.getTags().stream().map(t -> t.getId() + ":" + t.getName()).collect(Collectors.toList()));
	}

	private DatabaseFile store(DatabaseFileServer s, String content) throws Exception {
		// Stores the string as a text/plain file named t.txt with the given length, leaving the
		// remaining arguments zero, null or false.
		return s.createFile(new ByteArrayInputStream(content.getBytes()), content.length(), "t.txt", "text/plain", 0, null, false, false, null);
	}

	@Test
	void builderStoresCompressedFileWithMetadataAndTagsAndLoadsItBack() throws Exception {
		// Builds 200 copies of a 17-character phrase, 3400 characters in all, which is repetitive
		// enough to compress far below a tenth.
		String text = "Hallo Datenbank! ".repeat(200);
		Tag alpha = server.getTagFactory().getTagForName("alpha");
		Metadata md = server.createMetadataBuilder().setDirection(Metadata.Direction.Outgoing).setInterface(Interface.FORD_CDS).setBrand(Brand.FORD)
				.setProcessId(server.getNextGlobalUniqueProcessId()).isTraceFile().setReference("R-1").withDescription("Test").addTag(alpha)
				.addTag("beta").build();
		Date created = new Date(1_600_000_000_123L);
		DatabaseFile f = server.createDatabaseFileBuilder().setName("a.txt").setMediaType(DatabaseFileBuilder.MediaTypes.TEXT_PLAIN).setCompanyCode(99)
				.setCreateBy(7).setFileCreationTime(created).enableCompression().autoDeleteIn(2, TimeUnit.DAYS).withMetadata(md).from(text).build();

		// The file is loaded through a separate context and server, and every flattened field must
		// match the stored file.
		DatabaseFile loaded = new DatabaseFileContext(db).getFileServer("Test").loadFile(f.getId());
		assertEquals(fields(f), fields(loaded));
		// Change-by and modification time default to the creator and the creation time, and
		// getSize reports the full 3400-character length.
		assertEquals(List.of("a.txt", 99, 7, created, 7, created, true, (long) text.length()), List.of(loaded.getName(), loaded.getCompanyCode(),
				loaded.getCreateBy(), loaded.getFileCreationTime(), loaded.getChangeBy(), loaded.getFileModificationTime(),
				loaded.isCompressionEnabled(), loaded.getSize()));
		// DBSize must be under 340, a tenth of the text length.
		assertTrue(loaded.getDBSize() < loaded.getSize() / 10);
		assertEquals(List.of("alpha", "beta"), loaded.getMetadata().getTags().stream().map(Tag::getName).collect(Collectors.toList()));
		assertEquals(text, new String(loaded.getInputStream().readAllBytes()));
	}

	@Test
	void fileDefaultsAndUpdateWithVersionControlKeepsOldContent(@TempDir Path dir) throws Exception {
		// "alter Inhalt" is 12 bytes. Building from a File takes the name, size and modification
		// time from it, and the creator comes out as 1 when none is set.
		File old = Files.writeString(dir.resolve("alt.txt"), "alter Inhalt").toFile();
		DatabaseFile f = server.createDatabaseFileBuilder().enableVersionControl().from(old).build();
		assertEquals(List.of("alt.txt", 12L, 1, old.lastModified()), List.of(f.getName(), f.getSize(), f.getCreateBy(), f.getFileModificationTime().getTime()));
		DatabaseFile plain = store(server, "x");
		// Without an explicit file creation time, the record's create time is used.
		assertEquals(List.of(1, plain.getCreateTime()), List.of(plain.getCreateBy(), plain.getFileCreationTime()));

		// Updating a version-controlled file must leave exactly one file_version row.
		f.updateFile(Files.writeString(dir.resolve("neu.txt"), "neuer Inhalt").toFile(), "neu.txt", "text/plain", 5, null, true, null);
		DatabaseFile loaded = server.loadFile(f.getId());
		assertEquals(List.of("neu.txt", 5, true), List.of(loaded.getName(), loaded.getChangeBy(), loaded.isCompressionEnabled()));
		loaded.downloadToFile(dir.resolve("aus.txt"));
		assertEquals("neuer Inhalt", Files.readString(dir.resolve("aus.txt")));
		try (Connection c = db.getConnection();
				ResultSet rs = c.createStatement().executeQuery("SELECT name, content FROM file_version WHERE file_id = " + f.getId())) {
			assertTrue(rs.next());
			// That row holds the name and content from before the update.
			assertEquals("alt.txt alter Inhalt", rs.getString(1) + " " + new String(rs.getBytes(2)));
			assertFalse(rs.next());
		}
	}

	@Test
	void archivedFileCannotBeDeletedOrOverwrittenOthersAreDeleted() throws Exception {
		DatabaseFile archived = store(server, "Archiv");
		// Once the file is flagged as archive, both delete and update throw, and the content stays
		// readable.
		archived.setArchiveFlag();
		assertThrows(DatabaseFileException.class, () -> server.deleteFile(archived.getId()));
		assertThrows(DatabaseFileException.class, () -> archived.updateFile(new ByteArrayInputStream(new byte[1]), 1, "x", null, 1, null, false, null));
		assertEquals("Archiv", new String(server.loadFile(archived.getId()).getInputStream().readAllBytes()));

		DatabaseFile plain = store(server, "weg");
		server.deleteFile(plain.getId());
		// Loading a deleted file throws rather than returning null.
		assertThrows(DatabaseFileException.class, () -> server.loadFile(plain.getId()));
	}

	@Test
	void fileMarkedForCleanupIsDeletedOnNextInsertIntoSameServer() throws Exception {
		DatabaseFile old = store(server, "alt");
		// Marking only flags the file. An insert through another plugin's server leaves it in
		// place, and the next insert through Test removes it.
		server.markForCleanup(old.getId());
		store(new DatabaseFileContext(db).getFileServer("Anderer"), "fremd");
		assertEquals("Test", server.loadFile(old.getId()).getPlugin());
		store(server, "neu");
		assertThrows(DatabaseFileException.class, () -> server.loadFile(old.getId()));
	}

	@Test
	void failedTagInsertIsReportedAndNotCached() {
		String tooLong = "t".repeat(101);
		// A 101-character name fails when the tag is inserted. The second call fails the same way,
		// so the failed tag was not cached.
		assertThrows(IllegalStateException.class, () -> server.getTagFactory().getTagForName(tooLong));
		assertThrows(IllegalStateException.class, () -> server.createMetadataBuilder().addTag(tooLong));
	}

	@Test
	void processIdsDiffer() throws Exception {
		assertNotEquals(server.getNextGlobalUniqueProcessId(), server.getNextGlobalUniqueProcessId());
	}
}
