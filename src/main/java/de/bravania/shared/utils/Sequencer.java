package de.bravania.shared.utils;

/**
 * Liefert fortlaufende Nummern einer benannten Folge.
 */
public interface Sequencer {

	/** Erhöht die Folge und liefert die neue Nummer. */
	int nextSequence();

	/** Setzt die Folge zurück; die nächste Nummer ist wieder der Startwert. */
	void resetSequence();

	/** Liefert die zuletzt vergebene Nummer oder -1, wenn noch keine vergeben wurde. */
	int currentSequence();
}
