/*
 * Plays the other device through RoomService: peer is a participant that keeps the room on
 * connect, collects every message the game sends and notes when the game leaves. invite connects
 * it and gives the game a frame to open the NET game; peerServes sends a shot in the peer's own
 * court and gives another. The tests check the mirrored shuttle, the "A" acknowledgements,
 * pendingMoves, and what leaving or quitting does to the match.
 */
package com.bravevan.badmintonblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.game.GameSave;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import realtime.RoomService;

/**
 * NET games, with the test playing the other device through the room stand-in. Shots travel as
 * "H x y vx vy kind score playerX" in the sender's own court, where it plays on the left.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	final Host host = new Host().title();
	final List<String> received = new ArrayList<String>();
	RoomService.Room room;
	/**
	 * Set through onPeerLeft when the game leaves the room.
	 */
	boolean left;

	final RoomService.Participant peer = new RoomService.Participant() {
		@Override
		public void onRoomConnected(RoomService.Room connected) {
			room = connected;
		}

		@Override
		public void onMessageReceived(String message) {
			received.add(message);
		}

		@Override
		public void onPeerLeft() {
			left = true;
		}
	};

	MatchState invite() {
		// The game is expected to open a NET game, gameMode 2, with rallyCount 0 and the peer
		// serving.
		RoomService.invite("PEER", peer);
		host.frames(1);
		return host.match();
	}

	void peerServes() {
		// The peer's serve, in its own court where it plays on the left; one frame lets the game
		// take it.
		room.send(peer, "H 5.7 4.13 8 7 1 0 5");
		host.frames(1);
	}

	@Test
	public void invitationStartsANetGameWhereThePeerServes() {
		MatchState match = invite();
		assertEquals(2, GameSave.gameMode);
		assertEquals(0, match.rallyCount);
		assertEquals(MatchState.SERVE, match.stage);
		assertEquals(1, match.serverSide);
	}

	@Test
	public void peerShotArrivesMirroredAndIsReturned() {
		MatchState match = invite();
		peerServes();
		assertEquals(MatchState.PLAY, match.stage);
		assertEquals(0, match.serverSide);
		// Mirrored into this court, the shuttle is beyond x 13 and moving left.
		assertTrue(match.ball.velocity.x < 0 && match.ball.position.x > 13);
		// Each shot received is answered with "A".
		assertEquals("A", received.get(0));
		assertTrue(host.play(0, 1, 200, 160));
		// The return just sent waits for its "A", so pendingMoves is 1; the peer's "A" below drops
		// it to 0 at once, without a frame.
		assertEquals(1, match.netLink.pendingMoves);
		assertTrue(received.get(1).startsWith("H "));
		// The return also scores a point here.
		assertEquals(1, MatchState.rallyScore);
		room.send(peer, "A");
		assertEquals(0, match.netLink.pendingMoves);
		// The peer misses it: its word decides the point on its side.
		room.send(peer, "P");
		host.frames(1);
		assertEquals(MatchState.POINT_OVER, match.stage);
		host.frames(80);
		// After the point's 80 frames, side 0, who won it, serves.
		assertEquals(0, match.serverSide);
	}

	@Test
	public void peerLeavingEndsTheMatch() {
		MatchState match = invite();
		peerServes();
		// The peer leaves; two frames let the game notice.
		room.leave(peer);
		host.frames(2);
		// peerGone and rallyState are both 3, with GameScreen in GAME_PEER_LEFT.
		assertEquals(3, GameSave.peerGone);
		assertEquals(3, match.rallyState);
		assertEquals(GameScreen.GAME_PEER_LEFT, ((GameScreen) host.screen()).state);
		host.frames(40);
		// After 40 frames a tap at the middle returns to the title and clears peerGone.
		host.tap(240, 160);
		assertEquals(-1, host.match().rallyCount);
		assertEquals(0, GameSave.peerGone);
	}

	@Test
	public void quittingMidRallyConcedesThePoint() {
		MatchState match = invite();
		peerServes();
		// Back during the rally concedes it: the opponent scores, the game is over with the other
		// side as winner, and the game leaves the room, which the peer sees.
		host.back();
		assertEquals(1, MatchState.opponentScore);
		assertEquals(2, match.rallyState);
		assertEquals(0, match.lastPointWinner);
		assertEquals(3, GameSave.peerGone);
		assertTrue(left);
	}
}
