package com.bravevan.badmintonblack;

import android.opengl.GLES10;

import framework.Game;
import framework.Input;
import app.game.AppActions;
import app.game.BouncingBody;
import app.game.GameSave;
import app.game.WrappingSprite;
import geometry.Bounds;
import geometry.Rect;
import geometry.Vector2;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main menu. Touches act on finger lift, and at most one action runs per update.
 */
public class MainMenuScreen
extends Screen {
	Camera camera;
	Vector2 touchPoint;
	SpriteBatch spriteBatch;
	Rect shareButton, musicButton, soundButton,titleBanner, adsButton, startButton, leaderboardButton, achievementsButton;
	BouncingBody adBanner;
	int counter = 0;
	GL10 gl;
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
	int mode; // 1 ignores back and disables several buttons
	
	public MainMenuScreen(Game game, int _mode) {
		super(game);
		mode = _mode;
		camera = new Camera(glGraphics, 12, 8);
		touchPoint = new Vector2();
		spriteBatch = new SpriteBatch(glGraphics, 2000);

		// Boxes are lower-left corner, width, height, matching the sprites in draw: 3.75 - 1.2/2 =
		// 3.15 and 2.5 - 1.5/2 = 1.75 for the share icon at (3.75, 2.5).
		shareButton = new Rect(3.15f, 1.75f, 1.2f, 1.5f);
		musicButton = new Rect(5.4f, 1.75f, 1.2f, 1.5f);
		soundButton = new Rect(7.65f, 1.75f, 1.2f, 1.5f);
		titleBanner = new Rect(3.9f, 5.15f, 4.3f, 0.6f);
		adsButton = new Rect(2.9f, 4, 6.7f, 0.8f);
		startButton = new Rect(5.45f, 6.35f, 1, 1.2f);
		leaderboardButton = new Rect(1.5f, 5.72f, 1, 1.15f);
		achievementsButton = new Rect(9.5f, 5.62f, 1, 1.35f);
		adBanner = new BouncingBody(8.5f, 0.6f,8.5f,2.5f,0.65f,1.15f,0f,1f,0);
		
		counter = 0;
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
		leftFlock.emit(new Vector2(1,0.6f),5.0f,12.0f,26,45.0f);
		rightFlock.emit(new Vector2(11,0.6f),5.0f,12.0f,26,90.0f);
		pendingScreenChange = 0;
	}
	
	@Override
	public void onBack(){
		if(mode == 1){return;} // Back is ignored in mode 1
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

		spriteBatch.drawSprite(6, 4, 14, 9, Assets.selectRing); // Fill the entire frame
		
		spriteBatch.drawSprite(6, 0.6f, 12, 1.2f, Assets.pauseButton); // Background panel below first row
		spriteBatch.drawSprite(5.95f, 6.95f, 1, 1.2f, Assets.characterF); // Background
		spriteBatch.drawSprite(5.85f, 4.5f, 6.5f, 0.7f, Assets.pauseButton); // Background
		// matchActive picks both this label and what the ads box does in update.
		if(GameSave.matchActive){
			Assets.shadowA2.drawText(spriteBatch, "CONSENT FOR ADS", 3.90f, 4.5f, 0.30f, 0.45f);	
		}else{
			Assets.shadowA2.drawText(spriteBatch, "CHECK OTHER GAMES", 3.6000001f, 4.5f, 0.30f, 0.45f);
		}

		spriteBatch.drawSprite(3.75f, 2.5f, 1.2f, 1.5f, Assets.characterB);
		if(GameSave.soundEnabled){
			spriteBatch.drawSprite(8.25f, 2.5f, 1.2f, 1.5f, Assets.characterC); // Sound on
		}else{
			spriteBatch.drawSprite(8.25f, 2.5f, 1.2f, 1.5f, Assets.characterD); // Sound off
		}
		if(GameSave.musicEnabled){
			spriteBatch.drawSprite(6, 2.5f, 1.2f, 1.5f, Assets.characterE); // Music on
		}else{
			spriteBatch.drawSpriteAlpha(6, 2.5f, 1.2f, 1.5f, Assets.characterE, 0.3f); // Music off
		}
		spriteBatch.drawSprite(2, 6.25f, 1, 1.05f, Assets.racketA);
		spriteBatch.drawSprite(10, 6.25f, 1, 1.25f, Assets.racketB);
		
		spriteBatch.drawSpriteAlpha(11.4f, 0.6f, 0.384f, 0.48f, Assets.playerB, 0.6f);
		// The icon shows the dark mode state: helpToggle when darkModeAlpha is 0, musicToggle when it
		// is 0.5.
		if(GameSave.darkModeAlpha == 0){
			spriteBatch.drawSpriteAlpha(0.5f, 0.6f, 0.384f, 0.48f, Assets.helpToggle, 0.5f);
		}else{
			spriteBatch.drawSpriteAlpha(0.5f, 0.6f, 0.384f, 0.48f, Assets.musicToggle, 0.5f);
		}
		Assets.shadowA2.drawTextAlpha(spriteBatch, "DARK MODE", 0.940f, 0.610f, 0.20f, 0.264f, 0.40f);
		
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
		// Dark mode layer: darkModeAlpha 0.5 gives a half-opaque cover over the whole view, under the
		// fade-in layer drawn next.
		if(GameSave.darkModeAlpha != 0){
		spriteBatch.drawSpriteAlpha(6, 4, 13, 9, Assets.pauseButton, GameSave.darkModeAlpha);
		}
		if(fadeIn.state != 0){
			spriteBatch.drawSpriteAlpha(6, 4, 14, 9, Assets.pauseButton, fadeIn.value);
		}
		spriteBatch.endBatch();
		
		GLES10.glDisable(GL10.GL_BLEND);
		
	}catch(Exception e){}
	}

	@Override
	public void onDispose() {}

	@Override
	public void update(float deltaTime) {
		// Back was pressed: leave for the game screen
		if(pendingScreenChange == 1){
			pendingScreenChange = 0;
			game.setScreen(new GameScreen(game, 0, 1, true));
			// Return at once so the menu does no more work this frame.
			return;
		}
		fadeIn.update(deltaTime);
		leftFlock.update(deltaTime);
		rightFlock.update(deltaTime);
		// The banner only moves in mode 1.
		if(mode == 1){
			adBanner.update(deltaTime);
		}
		if(!(leftFlock.emitted != 0)){ // Restart flock when all particles have disappeared
			leftFlock.emit(new Vector2(1,0.6f),5.0f,12.0f,26,45.0f);
		}
		if(!(rightFlock.emitted != 0)){
			rightFlock.emit(new Vector2(11,0.6f),5.0f,12.0f,26,90.0f);
		}
		// Same fade as on the credits screen: 3 seconds per sweep between 0.4 and 1.0.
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
				particleX = random.nextFloat()*480;
				particleY = random.nextFloat()*320;
				particleVX = random.nextFloat()*50+10; // 10 to 60
				particleVY = random.nextFloat()*50+10;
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
		// Events are cleared as soon as they are read, and every handled tap returns, so later
		// touches in the same batch are dropped.
		game.getInput().clearTouchEvents();
		touchCount = touches.size();
		for(index=0;index<touchCount;index++){
			currentTouch = touches.get(index);
			if(currentTouch.type == 1){ // A finger has been lifted
				touchPoint.set(currentTouch.x, currentTouch.y);
				camera.touchToWorld(touchPoint); // Set touch point to camera coordinate space
				
				// Branches are tested in this order and the first hit wins. Start, music, ads,
				// leaderboard and achievements work in any mode; the mode == 0 branches and the two
				// corner areas do nothing in mode 1.
				if(Bounds.contains(startButton, touchPoint)){ // New game button was tapped
					MatchState.playerPoints = 0; // Empty score
					MatchState.opponentPoints = 0;
					GameSave.gameMode = 0;
					GameSave.pointsThisRound = 0;
					GameSave.hintsEnabled = true;
					// New game: scores and streaks are zeroed, serveStreak starts at 1 and hints
					// are turned on.
					GameSave.serveStreak = 1;
					GameSave.missStreak = 0;
					Assets.playSound(Assets.arrowHit);
					game.setScreen(new GameScreen(game, 0, 1,  Boolean.FALSE)); // Start new game
					return;
					
				}else if(Bounds.contains(shareButton, touchPoint) && mode == 0){
					Assets.playSound(Assets.arrowHit);
					AppActions.shareApp();
					return;
					
				}else if (Bounds.contains(soundButton, touchPoint) && mode == 0){
					Assets.playSound(Assets.arrowHit);
					if(GameSave.soundEnabled){
						GameSave.soundEnabled = false;
					}else{
						GameSave.soundEnabled = true;
					}
					return;
				}else if (Bounds.contains(musicButton, touchPoint)){
					Assets.playSound(Assets.arrowHit);
					if(GameSave.musicEnabled){
						GameSave.musicEnabled = false;
						// Music follows the flag at once; the sound flag above only changes state.
						Assets.music.pause();
					}else{
						GameSave.musicEnabled = true;
						Assets.music.play();
					}
					return;
				}else if(Bounds.contains(adsButton, touchPoint)){
					Assets.playSound(Assets.arrowHit);
					// Any exception from the consent form or the developer page is swallowed, and
					// the tap still returns.
					try{
						if(GameSave.matchActive){
							MainActivity.consentRequested = true;
							MainActivity.instance.showConsentForm();
						}else{
						AppActions.openDeveloperPage();
						}
						
					}catch(Exception e){}
					return;
				}else if(Bounds.contains(leaderboardButton, touchPoint)){
					Assets.playSound(Assets.arrowHit);
					GameSave.smashCount = 7;
					MainActivity.instance.showGameServices();
					return;

				}else if(Bounds.contains(achievementsButton, touchPoint)){
					Assets.playSound(Assets.arrowHit);
					// Achievements are updated before the services view opens; smashCount is 6
					// here and 7 for the leaderboard box.
					GameSave.updateAchievements(Assets.game.getFileIO());
					GameSave.smashCount = 6;
					MainActivity.instance.showGameServices();
					return;
					
				}else if(touchPoint.x > 11 && touchPoint.y < 1.2f && mode == 0){ // Credits button
					Assets.playSound(Assets.arrowHit);
					game.setScreen(new CreditsScreen(game));
					return;
				}else if(touchPoint.x < 2.5f && touchPoint.y < 1.2f && mode == 0){ // Dark mode toggle
					Assets.playSound(Assets.pretap);
					// darkModeAlpha flips between 0 and 0.5, the alpha draw uses for the dark layer.
					if(GameSave.darkModeAlpha == 0){
						GameSave.darkModeAlpha = 0.5f;
					}else{
						GameSave.darkModeAlpha = 0.0f;
					}
					return;
				}
			}
		}
	}
}
