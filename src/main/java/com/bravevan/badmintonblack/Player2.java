/*
 * A badminton player actor for one side of the court, where the code treats side 1 as the lower-x
 * half and side -1 as the higher-x half. Methods such as smash, ready, reachTo, strike and
 * trackTarget only set the stance, racket angle, velocity and target x. update then does the
 * per-frame work: it puts the player back on the court and the ground, walks toward targetX, and
 * applies gravity to reaches and pushes. It also keeps the player on its own half, animates the
 * two-phase racket swing, and re-centres bounds on position.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Player2 extends Actor {
	float elapsed;
	float fallSpeed;
	float gravity;
	float moveSpeed;
	int stage;
	int phase;
	int enabled;
	float reachX;
	float reachY;
	public final java.util.Random random;
	int stance;
	int wait;
	int hits;
	int swingPhase;
	int reaching;
	int pushing;
	int serving;
	float targetAngle;
	float currentAngle;
	float targetX;
	int side;
	// 1 while the player waits for its first hit of the rally.
	int idle;
	// NET: 1 while no shot of this side waits for the peer to acknowledge it.
	int synced;
	/**
	 * laterality becomes side. When serve is 1, the racket starts raised at -60 (or 240) with the
	 * target equal to it. Otherwise it starts at the idle angle 115 (or 65) with target 30 (or
	 * 150).
	 */
	public Player2(float x, float y, int laterality, int allow, int serve) {
		super(x, y, 1.21f, 3.25f);
		targetX = x;
		elapsed = 0f;
		velocity.y = 0f;
		velocity.x = 0f;
		fallSpeed = -5.0f;
		gravity = -10.0f;
		moveSpeed = 0f;
		stage = 0;
		phase = 0;
		enabled = 1;
		reachX = 3f;
		reachY = 3f;
		stance = 0;
		wait = 0;
		hits = 0;
		swingPhase = 0;
		serving = serve;
		if (serve != 1) {
			targetAngle = laterality == 1 ? 30 : 150;
			currentAngle = laterality == 1 ? 115 : 65;
		} else {
			currentAngle = laterality == 1 ? -60 : 240;
			targetAngle = currentAngle;
		}
		side = laterality;
		reaching = 0;
		pushing = 0;
		random = new java.util.Random();
	}

	/**
	 * Also resets targetX, so update does not walk the player back toward the old target. The
	 * bounds are re-centred on the new position.
	 */
	public void setPosition(float px, float py) {
		position.x = px;
		position.y = py;
		targetX = position.x;
		bounds.pos.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
	}

	/**
	 * Jumps the racket to the raised angle. update then swings it to 10 (or 170) and back.
	 */
	public void smash() {
		stance = 2;
		swingPhase = 0;
		if (side == 1) {
			targetAngle = -60;
			currentAngle = -60;
		} else {
			targetAngle = 240;
			currentAngle = 240;
		}
	}

	public void ready() {
		// The early return keeps repeated calls from restarting a swing that is already under way.
		if (stance == 1) return;
		stance = 1;
		swingPhase = 0;
		if (side == 1) {
			targetAngle = 30;
			currentAngle = 115;

		} else {
			targetAngle = 150;
			currentAngle = 65;
		}
	}

	/**
	 * update integrates a reach under double gravity until y drops below 2.63, then lands it.
	 */
	public void reachTo(float vx, float vy) {
		reaching = 1;
		velocity.x = vx;
		velocity.y = vy;
		moveSpeed = 0f;
	}

	/**
	 * Same body as returnToIdle: stance 0 with the idle racket angles.
	 */
	public void resetStance() {
		stance = 0;
		if (side == 1) {
			targetAngle = 30;
			currentAngle = 115;
		} else {
			targetAngle = 150;
			currentAngle = 65;
		}
	}

	public void returnToIdle() {
		stance = 0;
		if (side == 1) {
			targetAngle = 30;
			currentAngle = 115;

		} else {
			targetAngle = 150;
			currentAngle = 65;
		}
	}

	public void trackTarget(float tx, float walkSpeed) {
		targetX = tx;
		// targetX is always taken, but walking speed is left alone while a reach is still rising.
		if ((reaching == 1) && (velocity.y > 0f)) return;
		// Grows by distance/50 per call, capped at 1. For example, from x 5 toward 10 it adds 0.1.
		// With walkSpeed 6 the player then moves at 6 - 0.1 = 5.9 per second in update.
		moveSpeed += Math.abs(position.x - tx) / 50f;
		if (moveSpeed > 1f) {
			moveSpeed = 1f;
		}
		velocity.x = walkSpeed;
		velocity.y = 0f;
	}

	/**
	 * Serve 1 cancels any reach, stops the player on the ground and raises the racket. Any other
	 * value only clears the serving flag.
	 */
	public void setServing(int serve) {
		if (serve == 1) {
			resetStance();
			serving = 1;
			reaching = 0;
			velocity.x = 0f;
			velocity.y = 0f;
			position.y = 2.63f;
			if (side == 1) {
				targetAngle = -60;
				currentAngle = -60;
			} else {
				targetAngle = 240;
				currentAngle = 240;
			}
		} else {
			serving = 0;
		}
	}

	public void strike(float vx, float vy) {
		// Ignored during a reach or an unfinished push. The push ends when update lands it on the
		// ground.
		if ((reaching == 1) || (pushing == 1)) return;
		velocity.x = vx;
		velocity.y = vy;
		pushing = 1;
	}

	public void update(float delta) {
		if (enabled == 0) return;
		// Far outside the court, the player is put back at x 5 or 15 according to side.
		if ((position.x < -7f) || (position.x > 27f)) {
			if (side == 1) {
				position.x = 5f;
				targetX = 5f;
			} else {
				position.x = 15f;
				targetX = 15f;
			}
		}
		// 2.63 is the ground height; anything above 8 is also put back on the ground. A reach
		// lands through its own check below.
		if ((position.y < 2.63f) && (reaching == 0)) {
			position.y = 2.63f;
		}
		if (position.y > 8f) {
			position.y = 2.63f;
		}
		if (pushing == 1) {
			// A push falls at 1.5 times gravity, -15 per second squared.
			velocity.add(0, gravity * 1.5f * delta);
			position.add(velocity.x * delta, velocity.y * delta);
			if (position.y < 2.63f) {
				position.y = 2.63f;
				pushing = 0;
				velocity.x = 0f;
				velocity.y = 0f;
			}
		}
		// Walking is skipped only while a reach is still rising. The sign of dx is chosen so the
		// step always heads toward targetX.
		if ((targetX != position.x) && ((reaching == 0) || (velocity.y <= 0f))) {
			float dx = 0;
			if (targetX < position.x) {
				dx = -(velocity.x - moveSpeed);
			} else {
				dx = (velocity.x - moveSpeed);
			}
			position.add(dx * delta, velocity.y * delta);
			// Snapping within 0.12 stops the player overshooting back and forth around the target.
			if (Math.abs(position.x - targetX) <= 0.12f) {
				position.x = targetX;
			}
			if ((position.x < -6.195f) || (position.x > 26.195f)) {
				targetX = position.x;
			}
			// Crossing the centre line drops the target here, and the block below clamps the
			// position back.
			if (((side == 1) && (position.x > 8.895f)) || ((side == -1) && (position.x < 11.105f))) {
				targetX = position.x;
			}
		}
		// keep the player on its own half of the court
		if (((side == 1) && (position.x > 8.895f)) || ((side == -1) && (position.x < 11.105f))) {
			if (side == 1) {
				position.x = 8.895f;
				targetX = 8.895f;
			} else {
				position.x = 11.105f;
				targetX = 11.105f;
			}
		}
		if (reaching == 1) {
			if (position.y < 2.63f) {
				position.y = 2.63f;
				reaching = 0;
				targetX = position.x;
				velocity.y = 0f;
				velocity.x = 0f;
				// Returning on landing skips the racket animation and the bounds update for this
				// frame.
				return;
			} else {
				velocity.add(0, gravity * 2.0f * delta);
				position.add(velocity.x * delta, velocity.y * delta);
			}
		}
		if (stance == 1) {
			if (swingPhase == 0) {

				if (side == 1) {
					// Side 1 drops from 115 to 45 at 400 degrees per second, about 0.175 s, then
					// climbs back to 115 at 300, about 0.233 s.
					currentAngle -= 400f * delta;
					if (currentAngle <= 45) {
						currentAngle = 45;
						swingPhase = 1;
					}
				} else {
					currentAngle += 400f * delta;
					if (currentAngle >= 135) {
						currentAngle = 135;
						swingPhase = 1;
					}
				}
			} else {
				if (side == 1) {
					currentAngle += 300f * delta;
					if (currentAngle >= 115) {
						currentAngle = 115;
						swingPhase = 0;
						returnToIdle();
					}
				} else {
					currentAngle -= 300f * delta;
					if (currentAngle <= 65) {
						currentAngle = 65;
						swingPhase = 0;
						returnToIdle();
					}
				}
			}
		}
		if (stance == 2) {
			if (swingPhase == 0) {
				if (side == 1) {
					// Side 1 rises from -60 to 10 in 0.175 s, then falls back to -60. resetStance
					// then moves the racket to the idle angle 115.
					currentAngle += 400f * delta;
					if (currentAngle >= 10) {
						currentAngle = 10;
						swingPhase = 1;
					}
				} else {
					currentAngle -= 400f * delta;
					if (currentAngle <= 170) {
						currentAngle = 170;
						swingPhase = 1;
					}
				}
			} else {
				if (side == 1) {
					currentAngle -= 300f * delta;
					if (currentAngle <= -60) {
						currentAngle = -60;
						swingPhase = 0;
						resetStance();
					}
				} else {
					currentAngle += 300f * delta;
					if (currentAngle >= 240) {
						currentAngle = 240;
						swingPhase = 0;
						resetStance();
					}
				}
			}
		}

		// Bounds are kept centred on position, matching setPosition.
		bounds.pos.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);

		{
			elapsed += delta;
		}
	}
}
