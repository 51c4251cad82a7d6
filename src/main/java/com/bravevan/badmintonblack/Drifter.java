/*
 * Sets up a small 0.8 by 0.8 actor at rest horizontally, with vertical velocity 4 and its own
 * random source.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Drifter extends Actor {
	float fallSpeed;
	float elapsed;
	int state;
	int frames;
	int kind;

	public final java.util.Random random;

	public Drifter(float x, float y) {
		super(x, y, 0.8f, 0.8f);
		elapsed = 0f;
		velocity.y = 4f;
		velocity.x = 0f;
		fallSpeed = -5.0f;
		state = 0;
		frames = 0;
		kind = 1;
		random = new java.util.Random();
	}
}
