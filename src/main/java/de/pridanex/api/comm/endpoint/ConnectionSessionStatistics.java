/*
 * Counts messages and bytes in each direction and sums the response times of one session. The
 * counters sit behind this object's lock, so package code can update them while readers use the
 * getters. connectedSince is volatile and package-private, so it is assigned outside this class
 * without locking.
 */
package de.pridanex.api.comm.endpoint;

import java.util.Date;

public class ConnectionSessionStatistics {

	volatile Date connectedSince;
	private long sendMessages, receivedMessages, sendBytes, receivedBytes, responses, responseNanos;

	synchronized void count(boolean received, long bytes) {
		if (received) {
			receivedMessages++;
			receivedBytes += bytes;
		} else {
			sendMessages++;
			sendBytes += bytes;
		}
	}

	synchronized void responseReceived(long nanos) {
		responses++;
		responseNanos += nanos;
	}

	public Date getConnectedSince() {
		return connectedSince;
	}

	public synchronized long getSendMessages() {
		return sendMessages;
	}

	public synchronized long getReceivedMessages() {
		return receivedMessages;
	}

	public synchronized long getSendBytes() {
		return sendBytes;
	}

	public synchronized long getReceivedBytes() {
		return receivedBytes;
	}

	/** durchschnittliche Antwortzeit der eigenen Aufrufe in ms */
	public synchronized double getAverageResponseTime() {
		// Example: 4 responses totalling 10,000,000 ns give 10,000,000 / 1e6 / 4 = 2.5 ms, and
		// with no responses yet the result is 0 instead of a division by zero.
		return responses == 0 ? 0 : responseNanos / 1e6 / responses;
	}
}
