/*
 * An actor whose scale and offset grow at velocity.y per second until scale passes targetScale.
 * Both then shrink at the same rate until scale reaches 0.05, where it stops. update changes
 * nothing but elapsed while active is 0.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Wobbler extends Actor {
	public float scale;
	public float offset;
	int active;
	float elapsed;
	float targetScale;
	int phase,count;
	public Wobbler(float x, float y ) {
		super(x, y, 1f,1f );
		scale = 0.2f;
		offset =0.2f;
		active=0;
		elapsed =0f;
		targetScale = 0f;
		phase = 0;
		count = 0;
	}
	public void stop(){
		velocity.set(0,0);
		active=0;		
	}
	public void update(float delta) {
		elapsed +=delta;
		if (active == 0) return;
		// grow up to the target scale, then shrink until almost gone
		if (scale > targetScale && phase == 0) {
			// Clamping to targetScale ends the growth phase. Phase 2 is final, because stop clears
			// active.
			phase = 1;
			scale = targetScale;				
		} else if (scale <= 0.05f && phase == 1) {
			phase = 2;
			stop();
			return;					
		}
		if (phase == 0) {
			scale += velocity.y *delta;
			offset += velocity.y * delta; 
		} else { 
			scale -= velocity.y *delta;
			offset -= velocity.y * delta; 

		}
	}	
}
