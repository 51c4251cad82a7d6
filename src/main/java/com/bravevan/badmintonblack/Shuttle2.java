/*
 * A shuttle actor that launch places at a given centre with one of three velocities chosen by the
 * serve code. update accelerates it downward each frame and deactivates it through reset once its
 * lifetime runs out.
 */
package com.bravevan.badmintonblack;

import geometry.Vector2;
import engine.Actor;

public class Shuttle2 extends Actor {
	int hitCount = 0;

	float startY = 0f;

	float verticalSpeed;
	float lifetime = 0f;
	int served;
	int active = 0;
	float age = 0f;
	public Shuttle2(float x, float y) {
		super(x, y, 32f, 40f);
		hitCount = 0;
		startY = 0f;
		served = 0;
		verticalSpeed = -7f;
	}
	public void reset() {
		velocity.set(0, 0);
		active = 0;
	}
	public void launch(Vector2 homeCenter, int serve) {
		// A launch is ignored while a shuttle is still in flight. Serve 1 sends it at (240, 600)
		// and lasts 0.5 s. Serve 2 uses (-120, 240), and any other value uses (0, 40).
		if (active == 1) return;
		lifetime = 1f;
		startY = homeCenter.y;
		position.set(homeCenter.x, startY);
		served = 0;
		if (serve == 1) {
			velocity.set(4f * 60f, 10f * 60f);
			served = 1;
		} else if (serve == 2) {
			velocity.set(-2f * 60f, 4f * 60f);
		} else {
			velocity.set(0f, 40f);
		}
		verticalSpeed = -6f;
		active = 1;
	}

	public void update(float delta) {
		if (active == 0) return;
		// Acceleration is verticalSpeed * 40, so -240 per second squared after a launch.
		velocity.add(0, verticalSpeed * 40 * delta);
		position.add(velocity.x * delta, velocity.y * delta);
		bounds.pos.set(position).sub(bounds.width / 2.0f, bounds.height / 2.0f);
		lifetime -= delta;
		// a served shuttle runs out twice as fast
		if (served == 1) {
			lifetime -= delta;
		}
		if (lifetime <= 0) {
			reset();
		}
		age += 0.5f * delta;
	}
}
