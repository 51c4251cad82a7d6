package realtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the real-time multiplayer service, which cannot be had here: invitations go to
 * the listener registered in this process, and a room relays each message to the other
 * participant in this process and tells it when a participant leaves.
 */
public class RoomService {
	public interface InvitationListener {
		void onInvitationReceived(Invitation invitation);
	}

	public interface Participant {
		void onRoomConnected(Room room);

		void onMessageReceived(String message);

		void onPeerLeft();
	}

	public static class Invitation {
		public final String inviterName;
		final Room room;

		Invitation(String inviterName, Room room) {
			this.inviterName = inviterName;
			this.room = room;
		}
	}

	public static class Room {
		final List<Participant> members = new ArrayList<Participant>();

		public void send(Participant from, String message) {
			// Delivery here is synchronous on the sender's thread, so a receiver that replies
			// re-enters send before this loop ends, which cannot happen over a network.
			for (Participant member : new ArrayList<Participant>(members))
				if (member != from)
					member.onMessageReceived(message);
		}

		public void leave(Participant participant) {
			if (members.remove(participant))
				for (Participant member : new ArrayList<Participant>(members))
					member.onPeerLeft();
		}
	}

	static InvitationListener invitationListener;

	public static void registerInvitationListener(InvitationListener listener) {
		invitationListener = listener;
	}

	/**
	 * The inviter opens a room and the invitation goes to the registered listener.
	 */
	public static Invitation invite(String inviterName, Participant inviter) {
		Room room = new Room();
		room.members.add(inviter);
		Invitation invitation = new Invitation(inviterName, room);
		if (invitationListener != null)
			invitationListener.onInvitationReceived(invitation);
		return invitation;
	}

	/**
	 * Joins the invitation's room; once both are in, each is told the room is connected.
	 */
	public static void accept(Invitation invitation, Participant participant) {
		Room room = invitation.room;
		room.members.add(participant);
		for (Participant member : new ArrayList<Participant>(room.members))
			member.onRoomConnected(room);
	}
}
