/*
 * Checks the database-backed Sequencer: named sequences shared across instances with names matched
 * regardless of case, start values, reset, and wrap-around at Integer.MAX_VALUE.
 */
package de.bravania.shared.db.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.bravania.shared.db.Database;
import de.bravania.shared.db.TestDatabase;
import de.bravania.shared.utils.Sequencer;

import org.junit.jupiter.api.Test;

class DefaultSequencerTest {

	@Test
	void countsFromStartValueAcrossInstancesAndResets() throws Exception {
		Database db = TestDatabase.fresh();
		Sequencer s = new DefaultSequencer(db, "Auftrag", 100);
		assertEquals(-1, s.currentSequence());
		assertEquals(100, s.nextSequence());
		// A second instance named AUFTRAG continues the same sequence as Auftrag.
		assertEquals(101, new DefaultSequencer(db, "AUFTRAG", 100).nextSequence());
		assertEquals(101, s.currentSequence());
		// Without a start value, a new sequence begins at 1.
		assertEquals(1, new DefaultSequencer(db, "Rechnung").nextSequence());
		s.resetSequence();
		assertEquals(-1, s.currentSequence());
		assertEquals(100, s.nextSequence());
	}

	@Test
	void wrapsToStartValueAfterMaxValue() throws Exception {
		Database db = TestDatabase.fresh();
		// Stores the counter under the lowercased name in the database config. From
		// Integer.MAX_VALUE the next number wraps to the start value 5.
		db.getDatabaseConfig().setInteger(DefaultSequencer.PARAM_SEQUENCER + ".auftrag", Integer.MAX_VALUE);
		assertEquals(5, new DefaultSequencer(db, "Auftrag", 5).nextSequence());
	}
}
