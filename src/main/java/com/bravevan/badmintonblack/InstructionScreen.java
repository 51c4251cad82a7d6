package com.bravevan.badmintonblack;

import framework.Game;
import framework.Input;
import app.game.GameSave;
import geometry.Vector2;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the instruction picture; the first finger press resets the score and starts a game.
 */
public class InstructionScreen
extends Screen{
	Camera camera = new Camera(glGraphics, 12, 8);
	GL10 gl;
	Vector2 touchPoint = new Vector2();
	SpriteBatch spriteBatch = new SpriteBatch(glGraphics, 2000);
	List<Input.Touch> touches;
	Input.Touch currentTouch;
	int touchCount;
	int index;
	Random random;
	FadeTween fadeIn;
	int pendingScreenChange;
	
	public InstructionScreen(Game game) {
		super(game);
		random = new Random();
		fadeIn = new FadeTween(2f, 0);
		fadeIn.start(0.5f, 0);
		pendingScreenChange = 0;
	}
	
	@Override
	public void onBack(){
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
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D); // Enable texture mapping
		camera.setViewportAndMatrices(); // Set viewport and projection
		gl.glEnable(GL10.GL_BLEND); // Required for texture transparency
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA); // Type of transparency
		
		spriteBatch.beginBatch(Assets.sheet);
		// Background
		spriteBatch.drawSprite(6, 4, 14, 9, Assets.selectRing); // To cover the entire screen
		// The 14 by 9 fill above is centred at (6, 4), reaching from -1 to 13 and -0.5 to 8.5,
		// past every edge of the 12 by 8 view.
		spriteBatch.drawSprite(6, 0.3f, 12, 0.6f, Assets.pauseButton);
		// Instructions
		Assets.shadowA.drawText(spriteBatch, "PLEASE SIT SIDE BY SIDE", 6-0.20f*23+0.20f, 6.8f, 0.40f, 0.60f);

		spriteBatch.drawSpriteAlpha(6, 3.6f, 8, 4.7f, Assets.pauseButton, 0.7f); // Background
		spriteBatch.drawSprite(6, 3.6f, 7, 4.2f, Assets.logoBig);

		spriteBatch.drawSpriteAlpha(2.25f, 3.6f, 0.2f, 0.5f, Assets.selectRing, 0.2f);
		spriteBatch.drawSpriteAlpha(2.25f, 5.4f, 0.1f, 0.12f, Assets.checkC, 0.5f);
		spriteBatch.drawSpriteAlpha(2.25f, 5.1f, 0.1f, 0.12f, Assets.checkC, 0.5f);

		spriteBatch.drawSpriteAlpha(9.75f, 3.6f, 0.35f, 0.7f, Assets.selectRing, 0.2f);
		spriteBatch.drawSpriteRotated(3.5f, 1f, 1f, 3.6f, -30, Assets.shuttleBox);
		
		spriteBatch.drawSpriteRotated(8.5f, 1f, 1f, 3.6f, 30, Assets.shuttleBox);
		
		// Dark mode dims the view with darkModeAlpha (0.5) as alpha. Here it is drawn before the fade-in
		// layer, so the fade-in layer lies on top.
		if(GameSave.darkModeAlpha != 0){
		spriteBatch.drawSpriteAlpha(6, 4, 13, 9, Assets.pauseButton, GameSave.darkModeAlpha);
		}
		if(fadeIn.state != 0){
			spriteBatch.drawSpriteAlpha(6, 4, 14, 9, Assets.pauseButton, fadeIn.value);
		}
		
		spriteBatch.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
		
	}catch(Exception e){}
	}

	@Override
	public void onDispose() {}

	@Override
	public void update(float deltaTime) {
		// Back was pressed: leave for the game screen
		if(pendingScreenChange == 1){
			pendingScreenChange = 0;
			// Back opens the game screen with true as last argument, where a tap here passes
			// false.
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		fadeIn.update(deltaTime);
		
		// Touch controls
		touches = game.getInput().getTouchEvents();
		// Events are cleared right after reading, so each batch is handled only once.
		game.getInput().clearTouchEvents();
		touchCount = touches.size();
		for(index=0;index<touchCount;index++){
			currentTouch = touches.get(index);
			if(currentTouch.type == 0){ // A finger was pressed
				touchPoint.set(currentTouch.x, currentTouch.y);
				camera.touchToWorld(touchPoint); // Set touch point to camera coordinate space
				
				// This runs on press (type 0), not on lift as in the main menu. Scores are zeroed
				// and gameMode and pointsThisRound set to 1 before the new GameScreen is built.
				MatchState.playerPoints = 0; // Empty score
				MatchState.opponentPoints = 0;
				GameSave.gameMode = 1;
				GameSave.pointsThisRound = 1;
				game.setScreen(new GameScreen(game, 0, 1, false)); // Start new game
				return;
			}
		}
	}
}
