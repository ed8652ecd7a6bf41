/*
 * Checks two Utils helpers: VIN format validation with and without the strict flag, and a
 * stream-opening wrapper that retries a FileSystemException but lets any other IOException
 * through.
 */
package de.bravania.shared;

import static org.junit.jupiter.api.Assertions.*;

import de.fernausoft.commons.FormatException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.FileSystemException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class UtilsTest {

	@Test
	void checkVinFormat() throws Exception {
		Utils.checkVinFormat("WF0AXXGCDA1234567");
		// A 16-character VIN fails with a message naming the length, while the 17-character one
		// above passes.
		assertEquals("Ungültige Länge: 16", assertThrows(FormatException.class, () -> Utils.checkVinFormat("WF0AXXGCDA123456")).getMessage());
		assertThrows(FormatException.class, () -> Utils.checkVinFormat("WF0AXXGCDA123456O"));
		assertThrows(FormatException.class, () -> Utils.checkVinFormat("wf0axxgcda1234567", true));
		// With the flag false, the same VIN ending in O passes, but the length is still checked.
		Utils.checkVinFormat("WF0AXXGCDA123456O", false);
		assertThrows(FormatException.class, () -> Utils.checkVinFormat("WF0AXXGCDA12345", false));
	}

	@Test
	void openIOStreamRetryRetriesOnlyFileSystemException() throws Exception {
		AtomicInteger calls = new AtomicInteger();
		assertEquals(42, Utils.openIOStreamRetry(() -> {
			// The first attempt fails with a FileSystemException and the second returns the byte
			// 42, so the supplier runs twice.
			if (calls.incrementAndGet() == 1) throw new FileSystemException("gesperrt");
			return new ByteArrayInputStream(new byte[] { 42 });
		}).read());
		assertEquals(2, calls.get());
		assertThrows(IOException.class, () -> Utils.openIOStreamRetry(() -> {
			calls.incrementAndGet();
			throw new IOException("kaputt");
		}));
		// A plain IOException is not retried, so there is only one more call, making three.
		assertEquals(3, calls.get());
	}
}
