/*
 * show() records the point and arms a one-second countdown; update() drains it by frame time, does
 * nothing while inactive, and clears active once the time reaches zero.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

/**
 * The "+1" or "-1" that GameRenderer shows beside the left player's racket for a point gained
 * (gained 1) or lost (gained 0), for a second.
 */
public class CourtView extends Actor {
	int active;
	int gained;
	float timeLeft;

	public CourtView() {
		super(0, 0, 1.2f, 0.9f);
	}

	public void show(int gainedPoint) {
		gained = gainedPoint;
		timeLeft = 1;
		active = 1;
	}

	public void update(float deltaTime) {
		if (active == 0) return;
		timeLeft -= deltaTime;
		if (timeLeft <= 0)
			active = 0;
	}
}
