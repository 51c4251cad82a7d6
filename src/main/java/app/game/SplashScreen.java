/*
 * Shows the loading splash: a backdrop and a pulsing banner, both drawn with one shared alpha.
 * update starts the layout load once Assets reports loading done. It then fades alpha out, starts
 * the music once and hands over to a GameScreen.
 */
package app.game;

import com.bravevan.badmintonblack.Assets;
import com.bravevan.badmintonblack.GameScreen;
import com.bravevan.badmintonblack.MainActivity;
import framework.Game;
import graphics.Camera;
import graphics.SpriteBatch;
import engine.Screen;

import javax.microedition.khronos.opengles.GL10;

public class SplashScreen extends Screen 
{
 
 Camera camera = new Camera(glGraphics, 480f, 320f);
 SpriteBatch batch = new SpriteBatch(glGraphics, 2000);
 float elapsed = 0.0f;
 float alpha = 1.0f;
 int phase = 0;
 float pulseScale = 0.9f;
 int pulseDir = 1;
 int musicStarted = 0;
 GL10 gl;
 
 public SplashScreen(Game game) 
 {
  super(game);
  if(!GameSave.introShown)
  {
   MainActivity.instance.showIntro();
  }
 }

 @Override
 public void onResume() 
 {
  
 }
 
 @Override
 public void draw(float deltaTime) 
 { 	
  try
  {
   gl = glGraphics.getGL();
   gl.glClear (GL10.GL_COLOR_BUFFER_BIT);
   gl.glEnable(GL10.GL_TEXTURE_2D);
   camera.setViewportAndMatrices();
   gl.glEnable(GL10.GL_BLEND);
   gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
   batch.beginBatch(Assets.lsSheetRef);
   // The backdrop is 10 units larger than the 480 by 320 view in each dimension, so it overhangs
   // every edge.
   batch.drawSpriteAlpha(480f/2f, 320f/2f, 490f, 330f, Assets.lsIcon, alpha);
   // pulsing banner at the screen centre
   batch.drawSpriteAlpha(480f/2f,320f/2f,pulseScale*140f, pulseScale*80f, Assets.lsBannerSprite,alpha);
   batch.endBatch();
   gl.glDisable(GL10.GL_BLEND);
  }
  catch(Exception e)
  {
  }
 }
 
 @Override
 public void onBack() 
 { 
  
 }
 @Override
 public void update(float deltaTime) 
 {
  // Time advances a fixed 0.017 per call, not by deltaTime, so fading cannot begin until about 59
  // calls after construction.
  elapsed += 0.017f;
  pulseScale+= 0.00085000007f*pulseDir;
  if(pulseScale<0.9f)
  {
   pulseScale = 0.9f;
   pulseDir = 1;
  }else if(pulseScale>1.2f)
  {
   pulseScale = 1.2f;
   pulseDir = -1;
  }
  if(Assets.assetsLoaded && phase == 0)
  {
   Assets.loadLayout(Assets.game);
   phase = 1;
   Assets.assetsLoaded = false;
  }
  
  // Starting from 1.0, steps of 0.017 take alpha below 0.05 after 56 fading calls. The next call
  // then switches screens.
  if(alpha<0.05f)
  {
   game.setScreen(new GameScreen(game,0,1,true));
   return;
  }
  else if(phase==1&&elapsed>1.0f)
  {
   alpha-=0.017f;
   if(alpha < 0.0f)
   {
    alpha = 0.0f;
   }
   // musicStarted makes the music start only once.
   if(GameSave.musicEnabled&&musicStarted==0)
   {
    musicStarted = 1;
    Assets.music.play();
   }
  }
 }

 @Override
 public void onPause() 
 {

 }

 @Override
 public void onDispose() 
 {

 }
}
