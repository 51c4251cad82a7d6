/*
 * Runs a coin shop: a grid of ten unlockable items in three categories that are bought with
 * GameSave.shopPoints. update advances the fade, spark, spinner, pulse and hint timers, converts
 * each type 0 touch to world coordinates and passes it to onTouch, which edits the shared GameSave
 * fields and, on a purchase, saves and starts a congratulation fade. When that fade ends, or
 * onBack runs, leaving is set and the next update replaces the screen with GameScreen. draw reads
 * GameSave every frame, so ownership and selection changes show on the next draw.
 */
package com.bravevan.badmintonblack;

import android.opengl.GLES10;
import app.game.AppActions;
import app.game.BouncingBody;
import app.game.GameSave;
import framework.Game;
import framework.Input.Touch;
import geometry.Bounds;
import geometry.Rect;
import geometry.Vector2;
import java.util.List;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

public class ShopScene extends Screen 
{	
	/**
	 * Updated only while spinnerActive is 1; buying the first item sets that flag to 0.
	 */
	BouncingBody coinSpinner;
	
	GL10 gl;
	SpriteBatch batch;
	Camera viewport;
	Vector2 point;
	List<Touch> touches;
	Touch touch;
	int touchCount;
	int touchIndex;
	
	
	FadeTween fadeIn; // the fade-in overlay animation
	Random random;
	
	int spinnerActive;
	
	/**
	 * Oscillates between 0.4 and 1.0 at 0.2 per second in update.
	 */
	float pulseScale, pulseStep; // pulsate variables
		
	/**
	 * Each burst is advanced in update and drawn in draw only when its emitted flag is non-zero.
	 */
	SparkBurst leftSparks;
	SparkBurst rightSparks;
	/**
	 * messageFade drives the hint alpha and messagePhase selects which of the two footer hints is
	 * drawn; update cycles both.
	 */
	float messageFade, messagePhase;
	
	/**
	 * Set to 1 after a successful purchase; update fades it out and then sets leaving.
	 */
	float congratsAlpha;
	String message;
	
	/**
	 * A value of 1 makes the next update switch to GameScreen; set by onBack and by the end of the
	 * congratulation fade.
	 */
	int leaving;
			
	public ShopScene(Game game, int spinnerActive) 
	{
		super(game);
				
		this.spinnerActive = spinnerActive;
		
		this.coinSpinner = new BouncingBody(2.1f, 3.9f, 2.1f, 
				5.8f, 0.65f, 1.15f, 0.0f, 1.0f, 0);
		
		this.viewport = new Camera(glGraphics, 12.0f, 8.0f);
		this.point = new Vector2();
		this.batch = new SpriteBatch(glGraphics, 2000); 
		this.random = new Random();
	
		this.fadeIn = new FadeTween(2.0f, 0);
		this.fadeIn.start(0.5f, 0);
		
		this.pulseScale = 1.0f; 
		this.pulseStep = -1.0f;
		
		this.leftSparks = new SparkBurst(0.0f, 0.0f);
		this.rightSparks = new SparkBurst(0.0f, 0.0f);
		this.messageFade = 1.0f; this.messagePhase = 1.0f;
		this.congratsAlpha = 0.0f;
		
		this.message = "";
		
		this.leaving = 0;
	}
	
	@Override
	public void onBack() 
	{
		this.leaving = 1;
	}
	
	@Override
	public void onResume() 
	{
	
	}
	
	@Override
	public void onPause() 
	{
	
	}
	
	@Override
	public void draw(float deltaTime)
	{
		try
		{
			// get the gl object and clear the frame buffer 
			this.gl = glGraphics.getGL();
			GLES10.glClear(GL10.GL_COLOR_BUFFER_BIT);
			GLES10.glEnable(GL10.GL_TEXTURE_2D);
		
			// set the view port and begin drawing
			viewport.setViewportAndMatrices();
			
			// enable alpha blending
			GLES10.glEnable(GL10.GL_BLEND);
			GLES10.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			// Layers are drawn in order, background and banners, coin count and hints, the ten
			// shop cells, sparks, dark-mode tint, fade overlay and the congratulation panel last,
			// so each later layer covers the earlier ones.
			this.batch.beginBatch(Assets.sheet);	
			this.batch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, 
					Assets.selectRing);
			
			this.batch.drawSprite(6.0f, 0.5f, 12.0f, 1.0f, 
					Assets.pauseButton);
			
			this.batch.drawSprite(6.0f, 7.7f, 12.0f, 0.6f, 
					Assets.pauseButton);
				
			// The count text starts at 6.0 - digits * 0.165 and the coin icon sits 0.35 further
			// left; with 250 coins that is 5.505 and 5.155.
			this.batch.drawSprite(6.0f - ("" + GameSave.shopPoints).length() * 0.165f - 0.35f, 7.7f, 
					0.32f, 0.4f, Assets.soundToggle);
			Assets.shadowA2.drawText(this.batch, "" + GameSave.shopPoints, 
					6.0f - ("" + GameSave.shopPoints).length() * 0.165f, 7.71f, 
					0.264f, 0.4f);
			
			// With phase 1 the first hint is drawn at alpha messageFade; with phase 0 the second
			// is drawn at 1 - messageFade, so each hint appears at full alpha and then fades out.
			if(this.messagePhase == 1.0f) {
				Assets.shadowA2.drawTextAlpha(this.batch, "EACH POINT EARN A COIN", 
						6.05f - "EACH POINT EARN A COIN".length() * 0.165f, 0.5f, 0.33f, 0.5f, this.messageFade);
			}
			else
				Assets.shadowA2.drawTextAlpha(this.batch, "10 POINTS DOUBLE THE COINS", 
						6.05f - "10 POINTS DOUBLE THE COINS".length() * 0.165f, 0.5f, 0.33f, 0.5f, 1.0f - this.messageFade);
				
			
			// Ten cells follow in two rows of five, centred near x = 1.82, 3.82, 5.82, 7.82 and
			// 9.82 at y = 5.8 and 3.5; cell i reads shopItems[i] and, when owned, shows
			// musicToggle if it is the active choice and helpToggle otherwise, and when not owned
			// shows its price.
			this.batch.drawSprite(1.8f, 6.7f, 0.8f, 0.4f,  Assets.optionTop);
			this.batch.drawSprite(1.82f, 5.8f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(1.36f, 5.8f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[0] == 1)
			{
				// Cells 0 to 3 compare shopWeapons with 4, 1, 2 and 3, the values onTouch stores
				// for them.
				if(GameSave.shopWeapons == 4) this.batch.drawSprite(1.92f, 5.8f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(1.92f, 5.8f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  20  ", 1.31f, 5.8f, 0.2f, 0.3f);
			
			this.batch.drawSprite(3.8f, 6.7f, 0.8f, 0.4f,  Assets.optionMid1);
			this.batch.drawSprite(3.82f, 5.8f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(3.36f, 5.8f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[1] == 1)
			{
				if(GameSave.shopWeapons == 1) this.batch.drawSprite(3.92f, 5.8f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(3.92f, 5.8f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  100 ", 3.31f, 5.8f, 0.2f, 0.3f);
			
			this.batch.drawSprite(5.8f, 6.7f, 0.8f, 0.4f,  Assets.optionMid2);
			this.batch.drawSprite(5.82f, 5.8f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(5.36f, 5.8f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[2] == 1)
			{
				if(GameSave.shopWeapons == 2) this.batch.drawSprite(5.92f, 5.8f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(5.92f, 5.8f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  500 ", 5.31f, 5.8f, 0.2f, 0.3f);
			
			this.batch.drawSprite(7.8f, 6.7f, 0.8f, 0.4f,  Assets.optionBottom);
			this.batch.drawSprite(7.82f, 5.8f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(7.36f, 5.8f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[3] == 1)
			{
				if(GameSave.shopWeapons == 3) this.batch.drawSprite(7.92f, 5.8f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(7.92f, 5.8f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  1000", 7.31f, 5.8f, 0.2f, 0.3f);
			
			// Cells 4 to 6 compare shopRackets with 1, 2 and 3.
			this.batch.drawSprite(9.82f, 6.65f, -0.75f, 0.4f,  Assets.menuBtnTop);
			this.batch.drawSprite(9.82f, 5.8f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(9.36f, 5.8f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[4] == 1)
			{
				if(GameSave.shopRackets == 1) this.batch.drawSprite(9.92f, 5.8f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(9.92f, 5.8f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  500 ", 9.31f, 5.8f, 0.2f, 0.3f);
			
			this.batch.drawSprite(1.82f, 4.35f, -0.75f, 0.4f,  Assets.menuBtnMid);
			this.batch.drawSprite(1.82f, 3.5f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(1.36f, 3.5f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[5] == 1)
			{
				if(GameSave.shopRackets == 2) this.batch.drawSprite(1.92f, 3.5f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(1.92f, 3.5f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  1000", 1.31f, 3.5f, 0.2f, 0.3f);
			
			this.batch.drawSprite(3.82f, 4.35f, -0.75f, 0.4f,  Assets.menuBtnLeft);
			this.batch.drawSprite(3.82f, 3.5f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(3.36f, 3.5f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[6] == 1)
			{
				if(GameSave.shopRackets == 3) this.batch.drawSprite(3.92f, 3.5f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(3.92f, 3.5f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  2000", 3.31f, 3.5f, 0.2f, 0.3f);
			
			// Cells 7 to 9 compare shopCourts with 1, 2 and 3.
			this.batch.drawSpriteRotated(5.8f, 4.35f, -0.4f, 0.56f, 10.0f, Assets.digit0);
			this.batch.drawSprite(5.82f, 3.5f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(5.36f, 3.5f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[7] == 1)
			{
				if(GameSave.shopCourts == 1) this.batch.drawSprite(5.92f, 3.5f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(5.92f, 3.5f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  1000", 5.31f, 3.5f, 0.2f, 0.3f);
			
			this.batch.drawSpriteRotated(7.8f, 4.35f, -0.4f, 0.56f, 10.0f, Assets.digit1);
			this.batch.drawSprite(7.82f, 3.5f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(7.36f, 3.5f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[8] == 1)
			{
				if(GameSave.shopCourts == 2) this.batch.drawSprite(7.92f, 3.5f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(7.92f, 3.5f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  2000", 7.31f, 3.5f, 0.2f, 0.3f);
			
			this.batch.drawSpriteRotated(9.8f, 4.35f, -0.4f, 0.56f, 10.0f, Assets.digit2);
			this.batch.drawSprite(9.82f, 3.5f, 1.4f, 0.54f,  Assets.pauseButton);
			this.batch.drawSprite(9.36f, 3.5f, 0.2f, 0.25f,  Assets.soundToggle);
			if(GameSave.shopItems[9] == 1)
			{
				if(GameSave.shopCourts == 3) this.batch.drawSprite(9.92f, 3.5f, 0.48f, 0.6f, Assets.musicToggle);
				else this.batch.drawSprite(9.92f, 3.5f, 0.48f, 0.6f, Assets.helpToggle);
			}
			else Assets.shadowA2.drawText(this.batch, "  3000", 9.31f, 3.5f, 0.2f, 0.3f);
			
			if(this.leftSparks.emitted != 0) 
			{
				// touchIndex is reused as the loop counter; count sprites are drawn at the burst's
				// stored positions, each rotated 45 degrees.
				for(this.touchIndex = 0; this.touchIndex < this.leftSparks.count; this.touchIndex++) 
					this.batch.drawSpriteRotated(this.leftSparks.positions[this.touchIndex].x, this.leftSparks.positions[this.touchIndex].y, 
							0.28f, 0.26f, 45.0f, Assets.checkC);
			}
			
			if(this.rightSparks.emitted != 0) 
			{
				for(this.touchIndex = 0; this.touchIndex < this.rightSparks.count; this.touchIndex++) 
					this.batch.drawSpriteRotated(this.rightSparks.positions[this.touchIndex].x, this.rightSparks.positions[this.touchIndex].y, 
							0.28f, 0.26f, 45.0f, Assets.checkC);
			}
			
			if(GameSave.darkModeAlpha != 0.0f)
			{
				this.batch.drawSpriteAlpha(6.0f, 4.0f, 
						13.0f, 9.0f, 
						Assets.pauseButton, GameSave.darkModeAlpha);
			}
			
			if(this.fadeIn.state != 0) 
			{
				this.batch.drawSpriteAlpha(6.0f, 4.0f, 
						14.0f, 9.0f, 
						Assets.pauseButton, this.fadeIn.value);
			}
			
			// draw the message if any
			if(this.congratsAlpha > 0.0f)	
			{
				// The panel reuses the background sprite at the fading alpha; the message is
				// centered, so "CONGRATS" with 8 glyphs of width 0.75 starts at 6.25 - 3.0 = 3.25.
				this.batch.drawSpriteAlpha(6.0f, 4.0f, 
						14.0f, 9.0f, 
						Assets.selectRing, this.congratsAlpha);
				
				Assets.shadowA.drawTextAlpha(
						this.batch, 
						message, 
						6.25f - message.length() * 0.375f, 4.0f, 
						0.75f, 1.25f, this.congratsAlpha
						);
			}
			
			this.batch.endBatch();
			
			// disable alpha blending
			GLES10.glDisable(GL10.GL_BLEND);
		}
		catch(Exception ex) { }
	}
	
	@Override 
	public void onSurfaceChanged() 
	{
	
	}
	
	@Override
	public void update(float deltaTime)
	{	
		// Checked before anything else, so the frame that leaves the shop neither advances
		// animations nor reads input.
		if(this.leaving == 1) 
		{
			this.leaving = 0;
			
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		
		// update the fade-in animation
		this.fadeIn.update(deltaTime);
		this.leftSparks.update(deltaTime);
		this.rightSparks.update(deltaTime);
		
		if(this.spinnerActive == 1) this.coinSpinner.update(deltaTime);
		
		//update the congratulations alpha
		if(this.congratsAlpha > 0.0f) {
			this.congratsAlpha -= deltaTime * 0.3f;
			
			// fade finished, leave the shop
			if(this.congratsAlpha < 0.0f) {
				this.congratsAlpha = 0.0f;
				this.leaving = 1;
			}
		}
		
		// update the pulsate effect	
		this.pulseScale = (float) (this.pulseScale + deltaTime * 0.2 * this.pulseStep);
		if(this.pulseScale < 0.4f) 
		{
			this.pulseScale = 0.4f;
			this.pulseStep = 1.0f;
		} else if(this.pulseScale > 1.0f) 
		{
			this.pulseScale = 1.0f;
			this.pulseStep = -1.0f; 
		}
		
		// update the message alpha
		if(this.messageFade > 0.0f && this.messagePhase == 1.0f) {
			this.messageFade -= deltaTime * 0.3f;
			if(this.messageFade <= 0.0f) { this.messageFade = 0.0f; this.messagePhase = 0.0f;}
		}
		else {
			this.messageFade += deltaTime * 0.3f;
			if(this.messageFade >= 1.0f) { this.messageFade = 1.0f; this.messagePhase = 1.0f;}
		}
		
		// read the touch events
		this.touches = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		this.touchCount = this.touches.size();
		
		// handle user inputs
		for(this.touchIndex = 0; this.touchIndex < this.touchCount; this.touchIndex++)
		{
			this.touch = this.touches.get(this.touchIndex);
							
			// Type 0 events are converted to camera coordinates and passed to onTouch one at a
			// time, so several in one frame are each processed.
			if(this.touch.type == 0)
			{
				this.point.set(this.touch.x, this.touch.y);
				this.viewport.touchToWorld(this.point);
				
				onTouch(this.point.x, this.point.y);
			}
		}
	}
	
	/**
	 * Hit-tests a world-space point against ten 1.8 by 1.8 cells and buys, selects or deselects
	 * the matching item in GameSave. For an unowned item with enough shopPoints, the price is
	 * deducted, the item is marked owned in shopItems and it is selected; with too few coins a
	 * toast and tap sound play and the method returns. For an owned item, the category value
	 * toggles between this item and 0 and the method returns without saving. Only a purchase
	 * reaches the end, which starts the congratulation fade, saves the shop and plays the cheer.
	 */
	public void onTouch(float x, float y) 
	{
		// Set on every call, even for misses, but only shown once a purchase raises congratsAlpha.
		this.message = "CONGRATS";
		
		// Each rectangle's first two values are the cell center minus 0.82 in x and 0.2 in y, for
		// example 1.82 - 0.82 = 1.0 and 5.8 - 0.2 = 5.6; the else-if chain lets at most one cell
		// handle a point.
		if(Bounds.contains(new Rect(1.0f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[0] == 0)  
			{
				// The check uses >=, so exactly 20 coins is enough and leaves 0.
				if(GameSave.shopPoints >= 20) 
				{
					GameSave.shopPoints -= 20; GameSave.shopItems[0] = 1; GameSave.shopWeapons = 4;
					// This is the only purchase that stops the coin spinner.
					this.spinnerActive = 0; // stop the spinner
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				// Tapping the owned item that is already selected sets the category to 0;
				// otherwise it selects this item, replacing whichever weapon was active.
				if(GameSave.shopWeapons != 4) GameSave.shopWeapons = 4;
				else GameSave.shopWeapons = 0;
				return;
			}
				
		}
		else if(Bounds.contains(new Rect(3.0f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[1] == 0)  
			{
				if(GameSave.shopPoints >= 100) {
					GameSave.shopPoints -= 100; GameSave.shopItems[1] = 1; GameSave.shopWeapons = 1;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopWeapons != 1) GameSave.shopWeapons = 1;
				else GameSave.shopWeapons = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(5.0f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[2] == 0)  
			{
				if(GameSave.shopPoints >= 500) {
					GameSave.shopPoints -= 500; GameSave.shopItems[2] = 1; GameSave.shopWeapons = 2;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopWeapons != 2) GameSave.shopWeapons = 2;
				else GameSave.shopWeapons = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(7.0f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[3] == 0)  
			{
				if(GameSave.shopPoints >= 1000) {
					GameSave.shopPoints -= 1000; GameSave.shopItems[3] = 1; GameSave.shopWeapons = 3;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopWeapons != 3) GameSave.shopWeapons = 3;
				else GameSave.shopWeapons = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(9.0f, 5.6f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[4] == 0)  
			{
				if(GameSave.shopPoints >= 500) {
					GameSave.shopPoints -= 500; GameSave.shopItems[4] = 1; GameSave.shopRackets = 1;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopRackets != 1) GameSave.shopRackets = 1;
				else GameSave.shopRackets = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(1.0f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[5] == 0)  
			{
				if(GameSave.shopPoints >= 1000) {
					GameSave.shopPoints -= 1000; GameSave.shopItems[5] = 1; GameSave.shopRackets = 2;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopRackets != 2) GameSave.shopRackets = 2;
				else GameSave.shopRackets = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(3.0f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[6] == 0)  
			{
				if(GameSave.shopPoints >= 2000) {
					GameSave.shopPoints -= 2000; GameSave.shopItems[6] = 1; GameSave.shopRackets = 3;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopRackets != 3) GameSave.shopRackets = 3;
				else GameSave.shopRackets = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(5.0f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[7] == 0)  
			{
				if(GameSave.shopPoints >= 1000) {
					GameSave.shopPoints -= 1000; GameSave.shopItems[7] = 1; GameSave.shopCourts = 1;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopCourts != 1) GameSave.shopCourts = 1;
				else GameSave.shopCourts = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(7.0f, 3.3f, 1.8f, 1.8f), x, y))
		{
			if(GameSave.shopItems[8] == 0)  
			{
				if(GameSave.shopPoints >= 2000) {
					GameSave.shopPoints -= 2000; GameSave.shopItems[8] = 1; GameSave.shopCourts = 2;
				}
				else {
					AppActions.showToast("More Coins Needed");
					Assets.playSound(Assets.pretap);
					return;
				}
			}
			else 
			{
				if(GameSave.shopCourts != 2) GameSave.shopCourts = 2;
				else GameSave.shopCourts = 0;
				return;
			}
		}
		else if(Bounds.contains(new Rect(9.0f, 3.3f, 1.8f, 1.8f), x, y))
		{
			// Cell 9 is refused until items 0 to 8 are all marked owned, and this runs before its
			// own purchase or toggle logic.
			if(GameSave.shopItems[0] != 1 || GameSave.shopItems[1] != 1 ||GameSave.shopItems[2] != 1 ||GameSave.shopItems[3] != 1 ||
					GameSave.shopItems[4] != 1 || GameSave.shopItems[5] != 1 ||GameSave.shopItems[6] != 1 ||GameSave.shopItems[7] != 1 ||
					GameSave.shopItems[8] != 1)
			{
				AppActions.showToast("You must buy other items first"); Assets.playSound(Assets.pretap);
				return;
			}
			else
			{
				if(GameSave.shopItems[9] == 0)  
				{
					if(GameSave.shopPoints >= 3000) {
						GameSave.shopPoints -= 3000; GameSave.shopItems[9] = 1; GameSave.shopCourts = 3;
					}
					else {
						AppActions.showToast("More Coins Needed");
						Assets.playSound(Assets.pretap);
						return;
					}
				}
				else 
				{
					if(GameSave.shopCourts != 3) GameSave.shopCourts = 3;
					else GameSave.shopCourts = 0;
					return;
				}
			}
		}
		else return;
		
		// Reached only after a successful purchase, because a miss and every other branch return
		// earlier; the shop state is then saved through the game's file IO.
		this.congratsAlpha = 1.0f;
		GameSave.saveShop(Assets.game.getFileIO());
		
		Assets.playSound(Assets.crowdCheer);
	}
}
