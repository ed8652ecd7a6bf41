/*
 * Keeps a live list of the sessions a server engine accepts and exposes it as an eight-column
 * Swing table model. Each accepted session is appended, and the model subscribes to that session's
 * state changes. A change to STOPPED removes the row, and any other change only repaints it. Row
 * numbers follow list order, so removing a session shifts the rows below it up by one.
 */
package de.pridanex.api.comm.endpoint.simulator;

import de.pridanex.api.comm.endpoint.ConnectionSession;
import de.pridanex.api.comm.endpoint.ConnectionState;
import de.pridanex.api.comm.endpoint.ConnectionStateListener;
import de.pridanex.api.comm.endpoint.server.ServerCommEngineListener;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Dieses Objekt hält alle aktuellen Sitzungen aktualisiert im Speicher 
 * Wird als Model für die Anzeige aller aktuellen Sessions verwendet 
 */
class ActiveConnectionsModel extends AbstractTableModel implements ServerCommEngineListener, ConnectionStateListener {

	/**
	 * Sessions are appended on accept and removed on STOPPED; a session's position in this list is
	 * its table row index.
	 */
	private List<ConnectionSession> activeSessions = new ArrayList<>();
	
	@Override
	public int getRowCount() {
		return activeSessions.size();
	}
	
	@Override
	public int getColumnCount() {
		// Must match the eight cases in getValueAt and getColumnName; any column past 7 would show
		// "unknown column".
		return 8;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		ConnectionSession session = activeSessions.get(rowIndex);
		switch (columnIndex) {
		case 0:
			// Shows the row index as text, so after a removal the numbers of later sessions shift
			// down, e.g. the session shown as "3" becomes "2".
			return "" + rowIndex;
		case 1:
			return session;
		case 2:
			return session.getConnectionState();
		case 3:
			return session.getConnectionSessionStatistics().getConnectedSince();
		case 4:
			return session.getConnectionSessionStatistics().getSendMessages();
		case 5:
			return session.getConnectionSessionStatistics().getReceivedMessages();
		case 6:
			return session.getConnectionSessionStatistics().getSendBytes();
		case 7:
			return session.getConnectionSessionStatistics().getReceivedBytes();
		default:
			return "unknown column";
		}
	}
	
	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "#";
		case 1:
			return "Session";
		case 2:
			return "Zustand";
		case 3:
			return "Seit";
		case 4:
			return "# Gesendet";
		case 5:
			return "# Empfangen";
		case 6:
			return "b Gesendet";
		case 7:
			return "b Empfangen";
		default:
			return "unknown column";
		}
	}
	
	@Override
	public synchronized void connectionStateChanged(ConnectionSession session, ConnectionState previousState, ConnectionState newState) {
		// The index is read before the removal because the deleted row must still be reported, and
		// after remove the session can no longer be found.
		int index = activeSessions.indexOf(session);
		switch (newState) {
		case STOPPED:
			activeSessions.remove(session);
			fireTableRowsDeleted(index, index);
			break;
		default:
			fireTableRowsUpdated(index, index);
			break;
		}

	}

	@Override
	public void clientConnectionInitiated(Socket s) {
	}

	@Override
	public void clientConnectionRejected(Socket s) {
	}

	@Override
	public synchronized void clientConnectionAccepted(Socket s, ConnectionSession connectionSession) {
		activeSessions.add(connectionSession);
		connectionSession.addConnectionStateListener(this);
		// The new session is always last, so the inserted row is size-1, e.g. the third accepted
		// session becomes row 2.
		fireTableRowsInserted(activeSessions.size() - 1, activeSessions.size() - 1);
	}
}
