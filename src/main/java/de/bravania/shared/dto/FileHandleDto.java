package de.bravania.shared.dto;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * DTO zur Übertragung von Dateihandle-Informationen (Transferobjekt).
 */
public class FileHandleDto implements Serializable
{
	/**
	 * Changing this value makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 5663606402031758297L;

	/**
	 * OPEN INPUT: read-only
	 */
	public static final int OPEN_MODE_INPUT = 1;

	/**
	 * OPEN I-O: lesen und schreibend
	 */
	public static final int OPEN_MODE_IO = 2;

	/**
	 * OPEN OUTPUT: write-only
	 */
	public static final int OPEN_MODE_OUTPUT = 3;

	/**
	 * Datei geöffnet
	 */
	public static final int OP_OPEN = 1;
	/**
	 * READ NEXT tritt noch nicht in Aktion, es gehen Pk oder Alki ein ...
	 */
	public static final int OP_READ_NEXT_INIT = 2;
	/**
	 * Nächsten Satz lesen nach vorheriger Positionierung auf Pk (bzw. bei Mehrfachkey zuzüglich Alki)
	 */
	public static final int OP_READ_NEXT = 3;
	/**
	 * READ PREVIOUS tritt noch nicht in Aktion, es gehen Pk oder Alki ein ...
	 */
	public static final int OP_READ_PREVIOUS_INIT = 4;
	/**
	 * Vorherigen Satz lesen, nach vorheriger Positionierung auf Pk (bzw. bei Mehrfachkey zuzüglich Alki)
	 */
	public static final int OP_READ_PREVIOUS = 5;
	/**
	 * READ (ohne NEXT oder PREV.) tritt noch nicht in Aktion, es gehen Pk oder Alki ein ...
	 */
	public static final int OP_READ_INIT = 6;
	/**
	 * Satz lesen, nach vorheriger Positionierung auf Pk (bzw. bei Mehrfachkey zuzüglich Alki)
	 */
	public static final int OP_READ = 7;
	/**
	 * Wird beim Auftreten der ersten Write-Operation gesetzt
	 */
	public static final int OP_WRITE_INIT = 8;
	/**
	 * Schreibvorgang auslösen
	 */
	public static final int OP_WRITE = 9;
	/**
	 * Wird beim Auftreten der ersten Rewrite-Operation gesetzt
	 */
	public static final int OP_REWRITE_INIT = 10;
	/**
	 * Überschreiben auslösen
	 */
	public static final int OP_REWRITE = 11;
	/**
	 * As above, each INIT code is its operation code minus one. toString names all of them and
	 * prints any other value as "unknown (n)".
	 */
	public static final int OP_UNLOCK_INIT = 12;
	public static final int OP_UNLOCK = 13;
	public static final int OP_DELETE_INIT = 20;
	public static final int OP_DELETE = 21;
	public static final int OP_CLOSE = 99;

	
	/**
	 * Parst ein JSON-Objekt und gibt ein Entity-Objekt zurück, dessen Eigenschaften entsprechend
	 * der gelesenen Informationen gesetzt sind.
	 * 
	 * @param objFH Eine JSON-Darstellung eines Fileeigenschaften-Objekts.
	 * @return Das aus dem JSON-Objekt erzeugte File-Handle.
	 */
	public static FileHandleDto parseJSON(JSONObject objFH)
	{
		FileHandleDto entity = new FileHandleDto();
		
		// Every key except primaryKey is required; getInt, getString and getBoolean throw
		// JSONException when one is absent. The handle number is taken as given and does not
		// advance the shared counter.
		entity.setHandleNumber(objFH.getInt("handleNumber"));
		entity.file = objFH.getString("file");
		entity.openMode = objFH.getInt("openMode");
		entity.withLock = objFH.getBoolean("withLock");
		entity.operation = objFH.getInt("operation");
		entity.previousOperation = objFH.getInt("previousOperation");
		entity.statusCodeA = objFH.getString("statusCodeA");
		entity.statusCodeB = objFH.getString("statusCodeB");

		// A missing primaryKey stays null rather than the empty string setPrimaryKey would store.
		// toJSON drops a null key, so null survives a round trip.
		if(objFH.has("primaryKey")) {
			entity.primaryKey = objFH.getString("primaryKey");
		}
		
		return entity;
	}
	
	/**
	 * Shared by every handle in the JVM. incrementAndGet makes the first issued number 1 and gives
	 * concurrent constructors distinct numbers.
	 */
	private static AtomicInteger nextHandleNumber = new AtomicInteger(0);
	
	private int handleNumber;
	private String handleString;
	private String file;
	/**
	 * Both status codes start at "00", and the setters turn null back into "00".
	 */
	private String statusCodeA = "00";
	private String statusCodeB = "00";
	private String primaryKey;
	private int openMode;
	private int operation;
	private int previousOperation;
	private boolean withLock;
	
	/**
	 * Konstruktor für File-Handle-Informationen.
	 * 
	 * @param handleNumber Eindeutige Nummer für das Datenhandle.
	 * @param openedFile Datei, für die das Handle geöffnet werden soll (z.B. pefR03a)
	 * @param openMode Modus, in dem die Datei geöffnet werden soll (ein Wert von OPEN_MODE_*)
	 * @param withLock Bestimmt, ob das Handle mit Sperre geöffnet werden soll oder ohne
	 */
	public FileHandleDto(String openedFile, int handleNumber, int openMode, boolean withLock)
	{
		this.file = openedFile;
		this.openMode = openMode;
		this.withLock = withLock;
		setHandleNumber(handleNumber);
	}

	/**
	 * Konstruktor für File-Handle-Informationen, vergibt die folgende, eindeutige Handle-Nummer
	 * selbstständig.
	 * 
	 * @param openedFile Datei, für die das Handle geöffnet werden soll (z.B. pefR03a)
	 * @param openMode Modus, in dem die Datei geöffnet werden soll (ein Wert von OPEN_MODE_*)
	 * @param withLock Bestimmt, ob das Handle mit Sperre geöffnet werden soll oder ohne
	 */
	public FileHandleDto(String openedFile, int openMode, boolean withLock) {
		this(openedFile, nextHandleNumber.incrementAndGet(), openMode, withLock);
	}

	private FileHandleDto() {
		// leerer Default-Konstruktor zur Nutzung in parseJSON()
	}

	/**
	 * Keeps handleString in step with handleNumber. Every path that sets the number goes through
	 * here, because handleString is not part of the JSON form and must be rebuilt.
	 */
	private void setHandleNumber(int number) {
		this.handleNumber = number;
		// das Handle wird konvertiert in einen 8-Zeichen String dargestellt, mit führenden Nullen
		this.handleString = String.format("%1$8s", Integer.toHexString(number)).replace(' ', '0');
	}
	
	/**
	 * Gibt die Handlenummer als (alphanumerischen) String zurück
	 */
	public String getHandleString() {
		return handleString;
	}
	
	/**
	 * Gibt die Handlenummer als Integer zurück
	 */
	public int getHandleNumber() {
		return handleNumber;
	}
	
	/**
	 * Gibt den zuletzt definierten Schlüssel zurück.
	 */
	public String getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Gibt den Modus zurück, in dem die Datei offen ist (ein Wert von OPEN_MODE_*)
	 */
	public int getOpenMode() {
		return openMode;
	}

	/**
	 * Gibt den Namen der Datei zurück, für die das Handle besteht.
	 */
	public String getFile() {
		return file;
	}

	/**
	 * Gibt die Nummer der zuletzt ausgeführten Dateioperation zurück.
	 */
	public int getOperation() {
		return operation;
	}

	/**
	 * Gibt Nummer der vorletzt ausgeführten Dateioperation zurück.
	 */
	public int getPreviousOperation() {
		return previousOperation;
	}

	/**
	 * Gibt zurück, ob mit Sperre gesperrt werden soll.
	 */
	public boolean withLock() {
		return withLock;
	}

	/**
	 * Setzt die nächste Dateioperation und speichert die eine Nummer der zuvor ausgeführten Dateioperation.
	 * Dies ist hilfreich, um mehrteilige Operationen zu ermöglichen (z.B. READ-Operationen mit einem
	 * Initialisierungsschritt zum Setzen des Index und dann Ausführen des Satzlesevorgangs)
	 * 
	 * @param operation Eine Neue auszuführende Operation (eins der Felder OP_*).
	 */
	public void setOperation(int operation) {
		// Only one step of history is kept. Before the first call operation is 0, so the first
		// previousOperation is 0. Calling twice with the same code leaves both fields equal.
		this.previousOperation = this.operation;
		this.operation = operation;
	}

	/**
	 * Setzt den Filezugriffschlüssel; null wird als leerer String gespeichert.
	 * 
	 * @param primaryKey Ein Schlüssel der zu betrachtenden Tabelle.
	 */
	public void setPrimaryKey(String primaryKey) {
		if (primaryKey == null) {
			primaryKey = "";
		}
		this.primaryKey = primaryKey;
	}

	public String getStatusCodeA() {
		return statusCodeA;
	}

	public void setStatusCodeA(String statusCodeA) {
		if (statusCodeA == null) {
			statusCodeA = "00";
		}

		this.statusCodeA = statusCodeA;
	}

	public String getStatusCodeB() {
		return statusCodeB;
	}

	public void setStatusCodeB(String statusCodeB) {
		if (statusCodeB == null) {
			statusCodeB = "00";
		}

		this.statusCodeB = statusCodeB;
	}

	/**
	 * Gibt dieses File-Handle im JSON-Format zurück.
	 * 
	 * @return Das JSON-Objekt, welches das Handle komplett definiert.
	 */
	public JSONObject toJSON()
	{
		JSONObject objFileHandle = new JSONObject();
		// handleString is not written; parseJSON rebuilds it from handleNumber.
		objFileHandle.put("handleNumber", this.handleNumber);
		objFileHandle.put("file", this.file);
		objFileHandle.put("openMode", this.openMode);
		objFileHandle.put("withLock", this.withLock);
		objFileHandle.put("operation", this.operation);
		objFileHandle.put("previousOperation", this.previousOperation);
		objFileHandle.put("statusCodeA", this.statusCodeA);
		objFileHandle.put("statusCodeB", this.statusCodeB);
		objFileHandle.put("primaryKey", this.primaryKey);

		return objFileHandle;
	}

	/**
	 * Wandelt den File-Handle-Inhalt in einen lesbaren String um (für Debugging-Zwecke)
	 * @return lesbare Darstellung dieses File-Handles für Debugging-Zwecke
	 */
	@Override
	public String toString()
	{
		// Nutzbare Darstellung der Operation
		String operationName = "";
		switch(this.operation) {
			case OP_OPEN: operationName = "open"; break;
			case OP_READ_NEXT_INIT: operationName = "readnext (init)"; break;
			case OP_READ_NEXT: operationName = "readnext"; break;
			case OP_READ_PREVIOUS_INIT: operationName = "readprev (init)"; break;
			case OP_READ_PREVIOUS: operationName = "readprev"; break;
			case OP_READ_INIT: operationName = "read (init)"; break;
			case OP_READ: operationName = "read"; break;
			case OP_WRITE_INIT: operationName = "write (init)"; break;
			case OP_WRITE: operationName = "write"; break;
			case OP_REWRITE_INIT: operationName = "rewrite (init)"; break;
			case OP_REWRITE: operationName = "rewrite"; break;
			case OP_UNLOCK_INIT: operationName = "unlock (init)"; break;
			case OP_UNLOCK: operationName = "unlock"; break;
			case OP_DELETE_INIT: operationName = "delete (init)"; break;
			case OP_DELETE: operationName = "delete"; break;
			case OP_CLOSE: operationName = "close"; break;
			default: operationName = "unknown (" + (this.operation) + ")"; break;
		} 

		// Nutzbare Darstellung des Open-Modus
		String openName = "";
		switch(this.openMode) {
			case OPEN_MODE_INPUT: openName = "input"; break;
			case OPEN_MODE_IO: openName = "i/o"; break;
			case OPEN_MODE_OUTPUT: openName = "output"; break;
			default: openName = "unknown (" + (this.openMode) +")"; break;
		} 

		// Open and close lines show neither status nor key.
		if(this.operation == FileHandleDto.OP_OPEN || this.operation == FileHandleDto.OP_CLOSE) {
			return this.file + " {" + this.handleString + "}" +
				" open:" + openName + " op:" + operationName;
		}
		// "init" Operationen werden ohne Status ausgegeben
		else if(this.operation == FileHandleDto.OP_READ_NEXT_INIT || this.operation == FileHandleDto.OP_READ_PREVIOUS_INIT) {
			return this.file + " {" + this.handleString + "}" +
				" open:" + openName + " op:" + operationName + " pk:" + ("".equals(this.primaryKey) ? "-" : this.primaryKey);
		}
		else {
			return this.file + " {" + this.handleString + "}" + 
				" open:" + openName + " op:" + operationName + " status:" + this.statusCodeA + " pk:" + ("".equals(this.primaryKey) ? "-" : this.primaryKey);
		}
	}

}
