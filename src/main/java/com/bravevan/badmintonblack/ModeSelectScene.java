/*
 * Shows a mode menu with two buttons on a 12 by 8 world-unit camera and starts the chosen game
 * flow. The constructor resets both MatchState scores and calls the interstitial ad, then update
 * runs each frame: it first acts on a back request recorded by onBack, then advances the fade and
 * pulse timers and hit-tests touch events against two rectangles. A hit on the CPU rectangle
 * resets scores and GameSave round state before opening GameScreen, and the other rectangle opens
 * InstructionScreen. draw paints the buttons, then a dark-mode tint and the fade overlay on top.
 */
package com.bravevan.badmintonblack;

import app.game.GameSave;
import framework.Game;
import framework.Input.Touch;
import geometry.Bounds;
import geometry.Rect;
import geometry.Vector2;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

public class ModeSelectScene extends Screen
{
	/**
	 * Assigned in the constructor, so it refers to the most recently built instance.
	 */
	public static Screen instance; // the instance pointer
	
	GL10 gl;
	SpriteBatch batch;
	Camera viewport;
	Vector2 point;
	List<Touch> touches;
	Touch touch;
	int touchCount, touchIndex;
	
	float elapsed = 0;
	float pulseScale = 1.0f, pulseStep = -1.0f;
	
	FadeTween fadeIn; // the fade-in overlay animation
	Rect twoPlayerBounds, cpuBounds;
	
	/**
	 * Set to 1 by onBack and acted on at the start of the next update, so the screen switch
	 * happens inside update.
	 */
	int pendingScene;
	
	public ModeSelectScene(Game game) 
	{
		super(game);
		instance = this; // set the instance pointer
		
		this.viewport = new Camera(glGraphics, 12.0f, 8.0f);
		this.point = new Vector2();
		this.batch = new SpriteBatch(glGraphics, 2000); 
		
		this.fadeIn = new FadeTween(2.0f, 0);
		this.fadeIn.start(0.5f, 0);
		// Each rectangle's first two values are the matching button's drawn center minus half its
		// 4 by 1.2 size, for example 3.6 - 2.0 = 1.6 and 3.4 - 0.6 = 2.8.
		this.twoPlayerBounds = new Rect(1.6f, 2.8f, 4.0f, 1.2f);
		this.cpuBounds = new Rect(6.4f, 2.8f, 4.0f, 1.2f);
		
		MainActivity.interstitialAd.setStateAndShow(1);
		MatchState.playerPoints = 0; MatchState.opponentPoints = 0;
		
		this.pendingScene = 0;
	}

	@Override
	public void onBack() 
	{
		this.pendingScene = 1;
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
	public void onSurfaceChanged() 
	{
	
	}
	
	@Override
	public void update(float deltaTime)
	{	
		if(this.pendingScene == 1)
		{
			this.pendingScene = 0;
			
			// Back opens GameScreen with a final argument of true, while the CPU button passes
			// false.
			game.setScreen(new GameScreen(game, 0, 1, true));
			return;
		}
		// cap the maximum interval
		if(deltaTime > 0.017f) deltaTime = 0.017f;
		
		// deltaTime was capped above at 0.017 s, so a long stall advances the fade by at most that
		// much in one frame.
		this.fadeIn.update(deltaTime);
	
		// update the pulsate effect
		this.pulseScale = (float) (this.pulseScale + deltaTime * 0.1 * this.pulseStep);
		// pulseScale moves 0.1 per second and reverses at 0.9 and 1.0, so one sweep takes about
		// one second.
		if(pulseScale < 0.9f) 
		{
			this.pulseScale = 0.9f;
			this.pulseStep = 1.0f;
		} 
		else if(this.pulseScale > 1.0f) 
		{
			this.pulseScale = 1.0f;
			this.pulseStep = -1.0f; 
		}
		
		this.elapsed += deltaTime;
		
		this.touches = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		this.touchCount = this.touches.size();
		
		// handle user touch inputs
		for(this.touchIndex = 0; this.touchIndex < this.touchCount; this.touchIndex++)
		{
			this.touch = this.touches.get(this.touchIndex);
							
			// Only type 0 events are hit-tested; each is converted to camera coordinates first so
			// it can be compared with the world-space rectangles.
			if(this.touch.type == 0)
			{
				this.point.set(this.touch.x, this.touch.y);
				this.viewport.touchToWorld(this.point);
				
				// The two rectangles do not overlap, so the order of checks changes no outcome;
				// returning right after setScreen stops this screen from handling further events.
				if(Bounds.contains(this.cpuBounds, this.point)) 
				{
					Assets.playSound(Assets.pretap);
					
					MatchState.playerPoints = 0; MatchState.opponentPoints = 0;
					GameSave.gameMode = 1; GameSave.pointsThisRound = 0;
					game.setScreen(new GameScreen(game, 0, 1, false));
					return;
				} 
				else if(Bounds.contains(this.twoPlayerBounds, this.point)) 
				{
					Assets.playSound(Assets.pretap);
					
					game.setScreen(new InstructionScreen(game));
					return;
				}
			}
		}
		
	}

	@Override
	public void draw(float deltaTime)
	{	
		try
		{
			// get the gl object and clear the frame buffer 
			this.gl = glGraphics.getGL();
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			// set the view port and begin drawing
			viewport.setViewportAndMatrices();
			
			// enable alpha blending
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
			this.batch.beginBatch(Assets.sheet);
			
			this.batch.drawSprite(6.0f, 4.0f, 14.0f, 9.0f, Assets.selectRing);
			
			this.batch.drawSprite(6.0f, 0.6f, 12.0f, 1.2f, Assets.pauseButton);
			// The start x is the center minus half the text width plus half a glyph: 13 characters
			// of width 0.6 give 6.0 - 3.9 + 0.3 = 2.4.
			Assets.shadowA.drawText(this.batch, "CHOOSE OPTION", 6.0f - "CHOOSE OPTION".length() * 0.3f + 0.3f,  5.6f, 0.6f, 0.8f);

			this.batch.drawSprite(3.6f, 3.4f, 4.0f, 1.2f, Assets.pauseButton);	
			// Eight glyphs of width 0.4 start at 3.6 - 1.6 + 0.2 = 2.2, half the string left of
			// the button center plus half a glyph.
			Assets.shadowA2.drawTextAlpha(this.batch, "2 PLAYER", 
					3.6f - 4 * 0.4f + 0.2f,  3.4f, 0.4f, 0.6f, 0.9f);
			
			this.batch.drawSprite(8.4f, 3.4f, 4.0f, 1.2f, Assets.pauseButton);	
			Assets.shadowA2.drawTextAlpha(this.batch, "WITH CPU", 
					8.4f - 4 * 0.4f + 0.2f,  3.4f, 0.4f, 0.6f, 0.9f);
			
			// Both overlays are drawn after the content so they tint everything beneath; the
			// dark-mode quad is skipped when its alpha is exactly 0.
			if(GameSave.darkModeAlpha != 0.0f)
			{
				this.batch.drawSpriteAlpha(6.0f, 4.0f, 
						13.0f, 9.0f, 
						Assets.pauseButton, GameSave.darkModeAlpha);
			}
			
			if(this.fadeIn.state != 0) 
			{
				this.batch.drawSpriteAlpha(6.0f, 4.0f, 
						12.0f, 8.0f, 
						Assets.pauseButton, this.fadeIn.value);
			}
						
			this.batch.endBatch();
			
		    // disable alpha blending
			gl.glDisable(GL10.GL_BLEND);
		}
		catch (Exception e) { }
	}
}
