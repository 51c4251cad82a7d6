/*
 * Runs the credits screen: a framed background, credit text and panels whose alpha pulses, two
 * spark flocks at the bottom corners, a fade-in layer and an optional dark layer. update advances
 * the fade, flocks, pulse and 40 wrapping sprites, then reads touches; draw renders that state
 * each frame. A back press only sets pendingScreenChange, and the next update switches to the main
 * menu. The shared index field is reused as the loop counter by the constructor, draw and update.
 */
package com.bravevan.badmintonblack;

import android.opengl.GLES10;

import framework.Game;
import framework.Input;
import app.game.GameSave;
import app.game.WrappingSprite;
import geometry.Vector2;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScreen
extends Screen{
	/**
	 * The world is 12 by 8 units, so (6, 4) is the center used by the full-screen draws below.
	 */
	Camera camera = new Camera(glGraphics, 12, 8);
	Vector2 touchPoint = new Vector2();
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	int counter = 0;
	GL10 gl;
	/**
	 * The sprites are created in the constructor, but their positions and speeds are set in the
	 * first update, guarded by needsParticleInit.
	 */
	WrappingSprite[] particles = new WrappingSprite[40];
	int index = 0; // Used in looping through arrays
	int needsParticleInit; // Used to initiate particles once
	float particleX, particleY, particleVX, particleVY;
	Random random;
	List<Input.Touch> touches;
	Input.Touch currentTouch;
	int touchCount;
	FadeTween fadeIn;
	float pulseAlpha, pulseDirection;
	SparkBurst leftFlock, rightFlock;
	int pendingScreenChange;
	
	public CreditsScreen(Game game) {
		super(game);
		for(index = 0; index < 40; index++){
			particles[index] = new WrappingSprite(0, 0);
		}
		needsParticleInit = 1;
		random = new Random();
		fadeIn = new FadeTween(2, 0);
		fadeIn.start(0.5f, 0);
		pulseAlpha = 1.0f;
		pulseDirection = -1.0f;
		leftFlock = new SparkBurst(0,0);
		rightFlock = new SparkBurst(0,0);
		// Left flock starts at x 1 and right at x 11, both at y 0.6; update repeats these calls to
		// restart a flock.
		leftFlock.emit(new Vector2(1,0.6f),5.0f,12.0f,26,45.0f);
		rightFlock.emit(new Vector2(11,0.6f),5.0f,12.0f,26,90.0f);
		pendingScreenChange = 0;
	}
	
	@Override
	public void onBack(){
		// The switch is only flagged here and done at the start of the next update.
		pendingScreenChange = 1;
	}
	
	@Override
	public void onResume() {}

	@Override
	public void onPause() {}

	@Override
	public void draw(float deltaTime) {
	try{
		
		gl = glGraphics.getGL();
		GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
		GLES10.glEnable(GL10.GL_TEXTURE_2D); // Enable texture mapping
		camera.setViewportAndMatrices(); // Set viewport and projection
		GLES10.glEnable(GL10.GL_BLEND); // Required for texture transparency
		GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // Type of transparency
		
		spriteBatch.beginBatch(Assets.sheet);
		// The 14 by 9 quad is larger than the 12 by 8 view, so it fills the frame with no gaps at
		// the edges.
		spriteBatch.drawSprite(6, 4, 14, 9, Assets.selectRing);
		spriteBatch.drawSprite(6, 0.3f, 12, 0.6f, Assets.pauseButton); // Background
		// The panel, both credit lines and the box behind the link text share pulseAlpha, so they
		// brighten and dim together.
		spriteBatch.drawSpriteAlpha(6.08f, 5.5f, 3.95f, 2.25f, Assets.menuPanel, pulseAlpha);
		Assets.shadowA.drawTextAlpha(spriteBatch, "copyright (c) 2018", 4.30f, 3.84f, 0.20f, 0.30f, pulseAlpha);
		spriteBatch.drawSpriteAlpha(6, 3.1f, 4.7f, 0.7f, Assets.pauseButton, pulseAlpha); // Background
		Assets.shadowA2.drawTextAlpha(spriteBatch, "WWW.GAMESTUDIO.EXAMPLE", 4, 3.1f, 0.20f, 0.30f, pulseAlpha);
		Assets.shadowA.drawTextAlpha(spriteBatch, "\"DEDICATED TO YOU DAD\"", 3.875f, 2.025f, 0.20f, 0.30f, pulseAlpha);
		
		// positions is read only up to count, and only while emitted is nonzero.
		if(leftFlock.emitted != 0){
			for(index = 0; index < leftFlock.count; index++){
				spriteBatch.drawSpriteRotated(leftFlock.positions[index].x,leftFlock.positions[index].y,0.28f,0.26f,45,Assets.checkC);
			}
		}
		if(rightFlock.emitted != 0){
			for(index = 0; index < rightFlock.count; index++){
				spriteBatch.drawSpriteRotated(rightFlock.positions[index].x,rightFlock.positions[index].y,0.28f,0.26f,45,Assets.checkC);
			}
		}
		// Drawn after everything else, so while the fade-in runs this full-screen layer covers the
		// credits, with its value as alpha.
		if(fadeIn.state != 0){
			spriteBatch.drawSpriteAlpha(6, 4, 14, 9, Assets.pauseButton, fadeIn.value);
		}
		// In dark mode darkModeAlpha is 0.5, so this layer half-covers the view; at 0 it is skipped.
		if(GameSave.darkModeAlpha != 0){
		spriteBatch.drawSpriteAlpha(6, 4, 13, 9, Assets.pauseButton, GameSave.darkModeAlpha);
		}
		spriteBatch.endBatch();
		
		GLES10.glDisable(GL10.GL_BLEND);
		
	}catch(Exception e){}
	}

	@Override
	public void onDispose() {}

	@Override
	public void update(float deltaTime) {
		// Back was pressed: return to the main menu
		if(pendingScreenChange == 1){
			// The flag is cleared before setScreen and update returns at once, so no fade, flock
			// or touch work runs on this screen after the switch.
			pendingScreenChange = 0;
			game.setScreen(new MainMenuScreen(game, 0));
			return;
		}
		fadeIn.update(deltaTime);
		leftFlock.update(deltaTime);
		rightFlock.update(deltaTime);
		if(!(leftFlock.emitted != 0)){ // Restart flock when all particles have disappeared
			leftFlock.emit(new Vector2(1,0.6f),5.0f,12.0f,26,45.0f);
		}
		if(!(rightFlock.emitted != 0)){
			rightFlock.emit(new Vector2(11,0.6f),5.0f,12.0f,26,90.0f);
		}
		// At 0.2 per second, going from 1.0 down to 0.4 takes 3 seconds, so one full pulse cycle
		// lasts 6 seconds; the clamps stop overshoot on a long frame.
		pulseAlpha += 0.2 * deltaTime * pulseDirection; // Fade back and forth between 0.4 and 1.0
		if(pulseAlpha < 0.4f){
			pulseAlpha = 0.4f;
			pulseDirection = 1.0f;
		}else if(pulseAlpha > 1.0f){
			pulseAlpha = 1.0f;
			pulseDirection = -1.0f;
		}
		if(needsParticleInit == 1){
			for(index=0;index<40;index++){
				// X is in 0 to 480 and y in 0 to 320, pixel-sized ranges rather than the 12 by 8
				// camera units.
				particleX = random.nextFloat()*480;
				particleY = random.nextFloat()*320;
				particleVX = random.nextFloat()*50+10; // 10 to 60
				particleVY = random.nextFloat()*50+10;
				// Each sign comes from its own random draw, so each axis is flipped with about
				// even odds, on its own.
				if(random.nextFloat() > 0.5){
					particleVX = -particleVX;
				}
				if(random.nextFloat() < 0.5){
					particleVY = -particleVY;
				}
				particles[index].setMotion(particleX,particleY, particleVX, particleVY, random.nextInt(5));
			}
			needsParticleInit = 0;
		}
		// Update particles
		for(index=0;index<40;index++){
		particles[index].update(deltaTime);
		}

		// Touch controls
		touches = game.getInput().getTouchEvents();
		game.getInput().clearTouchEvents();
		touchCount = touches.size();
		// Only press events (type 0) are mapped to world space; other event types are skipped.
		for(index=0;index<touchCount;index++){
			currentTouch = touches.get(index);
			if(currentTouch.type == 0){ // A finger was pressed
				touchPoint.set(currentTouch.x, currentTouch.y);
				camera.touchToWorld(touchPoint); // Set touch point to camera coordinate space
			}
		}
	}
}
