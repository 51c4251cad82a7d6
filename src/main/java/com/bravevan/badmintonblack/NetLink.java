/*
 * Keeps the link to the peer. receive runs on the room's delivery thread: an acknowledgement
 * lowers the count of unacknowledged shots, and any other message is queued for poll. send counts
 * each shot before passing it to MainActivity.
 */
package com.bravevan.badmintonblack;

import java.util.ArrayList;
import java.util.List;

/**
 * NET: the match's line to the peer through MainActivity's room. Shots ("H ...") are counted
 * in pendingMoves until the peer acknowledges them ("A"); idleTime counts the seconds since the
 * peer's last message.
 */
public class NetLink {
	public float idleTime;
	public int pendingMoves;
	final List<String> inbox = new ArrayList<String>();

	/**
	 * A message from the peer, on whatever thread the room delivers it.
	 */
	public synchronized void receive(String message) {
		idleTime = 0;
		// An acknowledgement never takes the count below zero, so an extra or duplicate "A" has no
		// effect.
		if (message.equals("A"))
			pendingMoves = Math.max(pendingMoves - 1, 0);
		else
			inbox.add(message);
	}

	synchronized String poll() {
		// Returns the oldest queued message, or null when none is waiting; it takes the same lock
		// as receive.
		return inbox.isEmpty() ? null : inbox.remove(0);
	}

	void send(String message) {
		if (message.startsWith("H"))
			pendingMoves++;
		MainActivity.instance.sendToRoom(message);
	}
}
