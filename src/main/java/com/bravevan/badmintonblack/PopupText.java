package com.bravevan.badmintonblack;

import engine.Actor;

public class PopupText extends Actor {
	float elapsed;
	float timeLeft;
	public float fadeIn;
	public float fadeOut;
	int active;
	String text;
	float alpha;
	float fading;
	int style;

	public PopupText() {
		super(0,0,1,1);
		fadeIn = 0.2f;
		fadeOut = 0.2f;
		active = 0;
		elapsed = 0f;
		text = "";
		alpha = 1f;
		fading = 0f;
		style=0;
	}

	public void deactivate() {
		active = 0;
	}

	public void show(float x, float y, float fIn, float fOut, String msg, float time, int texttype) {
		text = msg;
		position.x = x;
		position.y = y;
		fadeIn = fIn;
		fadeOut = fOut;
		// Every show restarts from fully transparent, even if this popup was already visible.
		alpha = 0f;
		timeLeft = time;
		fading = 0f;
		active = 1;
		style = texttype;
	}

	/**
	 * Alpha fades in over fadeIn seconds and out over fadeOut seconds. Once timeLeft runs out,
	 * fading stays 1 and alpha falls until the popup deactivates at 0.
	 */
	public void update(float delta) {
		if (active == 0) return;
		elapsed += delta;
		timeLeft -= delta;
		if (timeLeft <= 0.0f){
			timeLeft=0.0f;
			fading=1f;
			
		}
		if (fading==1f){
			alpha -= delta / fadeOut;
			if (alpha <= 0.0f) {
				alpha = 0.0f;
				active = 0;
			}
		} else {
			if (alpha < 1.0f ){
				alpha += delta / fadeIn;
				if (alpha > 1.0f){
					alpha = 1.0f;					
				}
			}
		}
	}
}
