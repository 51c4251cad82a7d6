/*
 * Keeps the game's settings, statistics, shop purchases and match progress in static fields that
 * other code reads and writes directly. loadGame resets them to defaults and then reads three
 * line-based text files, and saveSettings, saveShop and saveGameProgress write those files back
 * with the same line order. The best score is stored with a checksum from computeChecksum, and
 * loadGame discards any score that fails it. The fade methods step musicVolume once per frame and
 * push it to Assets.music. updateAchievements turns totalScore thresholds into unlocks.
 */
package app.game;

import com.bravevan.badmintonblack.Assets;
import com.bravevan.badmintonblack.MainActivity;
import com.bravevan.badmintonblack.MatchState;
import com.bravevan.badmintonblack.R;
import framework.FileStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class GameSave
{
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	public static boolean hintsEnabled = true;
	
	public static boolean trainingMode = false;
	public static boolean introShown = false;

	/**
	 * loadGame resets this to 3 and drops it to 0 once an earlier launch has been recorded.
	 */
	public static int startupStage = 2;
	
	/**
	 * Counts launches. loadGame increments it and stops at 22.
	 */
	public static int launchCount=0;
	public static int leaderboardBest=0;
	public static int smashCount = 0;
	public static int scoreTotal = 0;
	public static Boolean matchActive = false;
	public static int serveStreak = 0;
	public static int missStreak = 0;
	public static int lastRoundScore=0;
	public static int lastRoundBonus=0;
	public static int savedSetsWon=0;
	public static int savedBestStreak=0;
	public static int savedSetsLost=0;
	public static int gameOver=0;
	/**
	 * Starts at 3. loadGame moves it to 0 once enough launches are counted.
	 */
	public static int rateState = 3;
	public static int bestRally = 0;
	public static int bonusCoins = 0;
	public static int savedLevel=0;
	public static int hitsLanded = 0;
	public static int rallyWins = 0;
	public static int rallyLosses = 0;
	public static int pointsThisRound = 0;
	public static int doubleFaults = 0;
	public static int aces = 0;
	public static int gameMode = 0;
	public static int totalScore = 0;
	/**
	 * Paired with totalScore. loadGame keeps a loaded score only when it matches this value.
	 */
	public static int scoreChecksum= 0;
	public static int scoreLimit = 0;
	public static int pendingPressure = 0;
	public static int miscData = 0;
	/**
	 * Has 15 entries. It is allocated by loadGame and stays null until that runs.
	 */
	public static int[] shopItems;
	public static boolean skippedShot = false;
	public static int pendingBonusCoins = 0;
	public static String lastMessage="";
	public static Boolean soundReady = true;
	/**
	 * All four fade methods share this value. It starts at 0.6, the level fadeOut settles back to.
	 */
	public static float musicVolume = 0.6f;
	/**
	 * Rate multiplier for fadeIn, fadeInFast and fadeMusicOut, in volume units per second.
	 */
	public static float fadeSpeed = 0.1f;
	public static int shopWeapons = 0;
	public static int shopRackets = 0;
	public static int shopCourts = 0;
	public static int shopPoints = 0;
	public static int rallyBonus = 0;
	public static int bonusMultiplier = 0;
	public static int bonusCount = 0;
	public static int peerGone = 0;
	public static float darkModeAlpha=0;
	/**
	 * Created by loadGame and refilled by updateAchievements with the names of newly reached
	 * achievements.
	 */
	public static List<String> pendingAchievements;
	/**
	 * Runs from 0 to 7. Each level is reached only from the one below it.
	 */
	public static int achievementLevel=0;
	public static int missCount = 0;
	public static int serveCount = 0;
	public static int ballSpeed = 0;
	public static int ballSpinLevel = 0;
	// Wind is drawn on the shuttle (knock mode).
	public static boolean autoPlay = false;
	public static int winStreak = 0;
	public static int loseStreak = 0;
	public static int rankViews = 0;

	/**
	 * Raises the volume by four times fadeSpeed per second. With the default 0.1 that is 0.4 per
	 * second, so a fade from 0.6 reaches 1.0 in about one second of frames.
	 */
	public static void fadeInFast(float deltaTime)
	{
		// The clamp below makes the volume land on exactly 1.0, so this equality test ends the fade.
		if(musicVolume == 1.0f)
			return;
		
		// Volume is set before the step, so the applied level lags musicVolume by one frame.
		Assets.music.setVolume(musicVolume);
		musicVolume+=fadeSpeed*4*deltaTime;
		
		if(musicVolume>1.0f)
			musicVolume = 1.0f;
	}
	
	/**
	 * Uses the same steps as fadeInFast at a quarter of the rate. With the default 0.1, a fade
	 * from 0.6 takes about four seconds to reach 1.0.
	 */
	public static void fadeIn(float deltaTime)
	{
		if(musicVolume == 1.0f)
			return;
		
		Assets.music.setVolume(musicVolume);
		musicVolume+=fadeSpeed*deltaTime;
		
		if(musicVolume>1.0f)
			musicVolume = 1.0f;
	}
	
	/**
	 * Moves the volume up towards 0.6 at 0.04 per second; a value above 0.6 snaps to 0.6 on the first
	 * call.
	 */
	public static void fadeOut(float deltaTime)
	{
		if(musicVolume == 0.6f)
			return;
		
		Assets.music.setVolume(musicVolume);
		musicVolume+=deltaTime*0.04f;
		
		if(musicVolume>0.6f)
			musicVolume = 0.6f;
	}
	
	/**
	 * Lowers the volume by twice fadeSpeed per second, 0.2 by default, so a fade from 0.6 falls
	 * silent in about three seconds.
	 */
	public static void fadeMusicOut(float deltaTime)
	{
		if(musicVolume == 0.0f)
			return;
		
		// The clamp runs before setVolume, so a step that went below zero on the previous call is
		// applied as 0 and never as a negative volume.
		if(musicVolume<0)
			musicVolume=0.0f;
		
		Assets.music.setVolume(musicVolume);
		musicVolume-=fadeSpeed*2*deltaTime;
	}
	
	/**
	 * Mixes the score into an int, then adds the character codes of that number's decimal text,
	 * scaled by 710. For a score of 0 the product is 0, its text "0" sums to 48, and the result is
	 * 48*710 = 34080.
	 */
	public static int computeChecksum(int totalScore)
	{
		// The first factor equals -6*totalScore. Large products wrap in int arithmetic, but the
		// same score always gives the same result, so saving and loading agree.
		int val = ((totalScore*704-totalScore*710)*(1414+totalScore)*(-6+totalScore));
		String computedHash=val+"";
		int sum = 0;
		
		for(int x = 0; x<computedHash.length();x++)
		{
			// For a negative val, the code of the '-' sign is summed along with the digits.
			sum = sum +computedHash.charAt(x); 
		}
		
		val +=sum*710;
		
		return  val;
	}
	
	/**
	 * These hold scratch state for hasUnprintable. charIndex also serves as the loop counter in
	 * loadGame and saveShop.
	 */
	private static int textLength;
	private static int charIndex;
	private static int lastChar;

	// Returns true as soon as a control or non-ASCII character is found.
	public static Boolean hasUnprintable(String string)
	{
		textLength = string.length();
		for(charIndex=0;charIndex<textLength;charIndex++)
		{
			lastChar = string.charAt(charIndex);
			if(lastChar >= ' ' && lastChar < '\u007f') continue;
			
			return true;
		}
		return false;
	}

	/**
	 * Every stored field is reset first, so any value whose line is never reached keeps its
	 * default. It then reads settings, shop and savegame and updates the launch counters. It also
	 * creates shopItems and pendingAchievements, which saveShop and updateAchievements need, so it
	 * must run before them.
	 */
	public static void loadGame(FileStore files)
	{
		launchCount = 0;
		leaderboardBest=0;
		smashCount = 0;
		scoreTotal = 0;
		matchActive = false;
		serveStreak = 0;
		missStreak = 0;
		lastRoundScore=0;
		lastRoundBonus=0;
		savedSetsWon=0;
		savedBestStreak=0;
		savedSetsLost=0;
		gameOver=0;
		rateState = 3;
		pointsThisRound = 0;
		savedLevel=0;
		hitsLanded = 0;
		gameMode = 0;
		bestRally = 0;
		rallyWins = 0;
		rallyLosses = 0;
		doubleFaults = 0;
		aces = 0;
		miscData = 0;
		totalScore = 0;
		scoreChecksum= 0;
		// This default applies when the settings file is missing or ends before the scoreLimit
		// line.
		scoreLimit = 1000;
		shopItems = new int [15];
		for(charIndex=0;charIndex<15;charIndex++)
		{
			shopItems[charIndex]=0;
		}
		// These two defaults differ from the field initializers: introShown is true and
		// startupStage is 3 when no settings get read.
		introShown = true;
		startupStage = 3;
		missCount = 0;
		serveCount = 0;
		ballSpeed = 0;
		ballSpinLevel = 0;
		pendingPressure = 0;
		peerGone = 0;
		// The match scores kept in MatchState are cleared along with the saved fields.
		MatchState.rallyScore = 0;
		MatchState.opponentScore = 0;
		shopPoints = 0;
		shopWeapons = 0;
		shopRackets = 0;
		shopCourts = 0;
		rallyBonus = 0;
		bonusMultiplier = 0;
		bonusCount = 0;
		bonusCoins = 0;
		darkModeAlpha = 0;
		pendingAchievements = new ArrayList<String>();
		BufferedReader in = null;
    	try 
    	{
        	in = new BufferedReader(new InputStreamReader(files.readFile("settings")));
        	String text;
        	text = in.readLine();
        	// Boolean.parseBoolean returns false for null or any text other than "true", so a
        	// short file turns these flags off rather than throwing.
        	soundEnabled = Boolean.parseBoolean(text);
        	text = in.readLine();
        	musicEnabled = Boolean.parseBoolean(text);
        	text = in.readLine();
        	hintsEnabled = Boolean.parseBoolean(text);
        	text = in.readLine();
        	// Integer.parseInt throws on null or malformed text. That jumps to the outer catch and
        	// skips the rest of this file plus the shop and savegame files, whose reads sit in the
        	// same try.
        	launchCount = Integer.parseInt(text);
        	text = in.readLine();
        	lastRoundScore = Integer.parseInt(text);
        	text = in.readLine();
        	scoreChecksum = Integer.parseInt(text);
        	text = in.readLine();
        	totalScore = Integer.parseInt(text);
        	
        	// Discard a score that doesn't match its checksum or is out of range
        	if(computeChecksum(totalScore) != scoreChecksum || totalScore>1000)
        	{
        		// A rejected score loads as 0, so any score the player reaches later replaces it
        		// in saveSettings.
        		totalScore=0;
        		scoreChecksum=0;
        	}
        	
        	text = in.readLine();
        	scoreLimit = Integer.parseInt(text);
        	text = in.readLine();
        	introShown = Boolean.parseBoolean(text);

        	text = in.readLine();
        	bestRally = Integer.parseInt(text);	
        	text = in.readLine();
        	rallyWins= Integer.parseInt(text);	
        	text = in.readLine();
        	rallyLosses = Integer.parseInt(text);	
        	text = in.readLine();
        	doubleFaults = Integer.parseInt(text);	
        	text = in.readLine();
        	aces = Integer.parseInt(text);	
        	text = in.readLine();
        	hitsLanded = Integer.parseInt(text);
        	text = in.readLine();
        	rateState = Integer.parseInt(text);
        	text = in.readLine();
        	bonusCount = Integer.parseInt(text);	
        	text = in.readLine();
        	bonusMultiplier= Integer.parseInt(text);	
        	text = in.readLine();
        	rallyBonus= Integer.parseInt(text);
        	text = in.readLine();
        	bonusCoins= Integer.parseInt(text);
        	text = in.readLine();
        	// Float.parseFloat throws NumberFormatException on bad text and NullPointerException
        	// on null, and the catches below handle both.
        	darkModeAlpha= Float.parseFloat(text);
        	        
        	in.close();

        	// Shop file; a broken one doesn't stop the save game from loading
			try 
	    	{
	        	in = new BufferedReader(new InputStreamReader(files.readFile("shop")));
		    	// Reads four counters, then 15 item lines, matching saveShop's layout. A failure
		    	// keeps the items read so far and leaves zeros for the rest.
		    	text = in.readLine();
		    	shopWeapons = Integer.parseInt(text);
		    	text = in.readLine();
		    	shopRackets = Integer.parseInt(text);
		    	text = in.readLine();
		    	shopCourts = Integer.parseInt(text);
		    	text = in.readLine();
		    	shopPoints = Integer.parseInt(text);
		    	for(charIndex=0;charIndex<15;charIndex++)
		    	{
		    		text=in.readLine();
		    		shopItems[charIndex]=Integer.parseInt(text);
		    	}
	        	in.close();
	    	} 
	    	catch (Exception ex) 
	    	{
	    		// ignore, but close the shop reader the failed parse left open
	    		try { in.close(); } catch (IOException ce) {}
	    	}

        	in = new BufferedReader(new InputStreamReader(files.readFile("savegame")));
	    	// The order here is sets won, sets lost, best streak, then level, the same order
	    	// saveGameProgress writes.
	    	text = in.readLine();
	    	savedSetsWon = Integer.parseInt(text);
	    	text = in.readLine();
	    	savedSetsLost = Integer.parseInt(text);
	    	text = in.readLine();
	    	savedBestStreak = Integer.parseInt(text);
	    	text = in.readLine();
	    	savedLevel = Integer.parseInt(text);
    	} 
    	catch (IOException ex) 
    	{
    		// ignore: keep the values read so far
    	}
    	catch (NumberFormatException | NullPointerException ne) 
    	{
    		// ignore: keep the values read so far
    	}
    	finally 
    	{
    	  // Closes whichever reader was open when reading stopped. After a full read, that is the
    	  // savegame reader.
    	  if (in != null) 
    	  {
      	    try 
      	    {
    	      in.close();
      	    } 
      	    catch (IOException ex) 
      	    {
      	    	// ignore
  	        }
    	  }
    	}
    	
    	
    	// This check runs before the increment, so startupStage moves to 0 only when the stored
    	// count was at least one. The very first launch keeps stage 3.
    	if(launchCount>0)
    	{
    		startupStage = 0;
    	}
    	// A count of 21 becomes 22. After that the count no longer grows.
    	if(launchCount<=21)
    	{
    		launchCount+=1;
    	}
    	// Example: a stored 3 becomes 4 above, which passes this test and moves rateState from 3
    	// to 0.
    	if(launchCount > 3 && rateState == 3)
		{
			rateState = 0; // leave the starting state after three launches
		}
	}
	
	/**
	 * Raises the stored best score only when the new score beats it, and recomputes its checksum
	 * when it does. It then writes the shop file first and the settings file second. I/O errors
	 * are swallowed.
	 */
	public static void saveSettings(FileStore files, int score) 
	{
		if(score > totalScore)
    	{
    		totalScore = score;
    		scoreChecksum = computeChecksum(score);
    	}
		
		BufferedWriter out = null;
		saveShop(files);
    	try 
    	{
    		out = new BufferedWriter(new OutputStreamWriter(files.writeFile("settings")));
    		out.write(Boolean.toString(soundEnabled));
    		out.write("\n");
    		out.write(Boolean.toString(musicEnabled));
    		out.write("\n");
    		out.write(Boolean.toString(hintsEnabled));
    		out.write("\n");
    		out.write(Integer.toString(launchCount));
    		out.write("\n");
    		out.write(Integer.toString(lastRoundScore));
    		out.write("\n");
    		out.write(Integer.toString(scoreChecksum));
    		out.write("\n");
    		out.write(Integer.toString(totalScore));
    		out.write("\n");
    		out.write(Integer.toString(scoreLimit));
    		out.write("\n");
    		out.write(Boolean.toString(introShown));
    		out.write("\n");
    		out.write(Integer.toString(bestRally));
    		out.write("\n");
    		out.write(Integer.toString(rallyWins));
    		out.write("\n");
    		out.write(Integer.toString(rallyLosses));
    		out.write("\n");
    		out.write(Integer.toString(doubleFaults));
    		out.write("\n");
    		out.write(Integer.toString(aces));
    		out.write("\n");
    		out.write(Integer.toString(hitsLanded));
    		out.write("\n");
    		out.write(Integer.toString(rateState));  
    		out.write("\n");
    		out.write(Integer.toString(bonusCount));
    		out.write("\n");
    		out.write(Integer.toString(bonusMultiplier));
    		out.write("\n");
    		out.write(Integer.toString(rallyBonus));
    		out.write("\n");
    		out.write(Integer.toString(bonusCoins));
    		out.write("\n");
    		// The last value has no trailing newline, and readLine in loadGame still returns it.
    		out.write(Float.toString(darkModeAlpha));
    	} 
    	catch (IOException ex) 
    	{
    		// ignore
    	}
    	finally 
    	{
    	  if (out != null) 
    	  {
    		try 
      	    {
    	      out.close();
      	    } 
      	    catch (IOException ex) 
      	    {
    	      // ignore ...
  	        }    		    		 
    	  }
    	}
	}
	
	/**
	 * Returns early when there is no network, no sign-in client or no signed-in player, or when
	 * level 7, the last level, is already reached.
	 */
	public static void updateAchievements(FileStore files)
	{
		if(!AppActions.isNetworkConnected())
		{
			return;
		}
		if(MainActivity.instance.signInClient == null)
		{
			return;		  
		}
		if(!MainActivity.instance.isSignedIn())
		{
			return;			
		}
		
		if(achievementLevel==7)
		{
			return;
		}

		// pendingAchievements is created by loadGame, which must have run before this call.
		pendingAchievements.clear();
		
		// The checks run in sequence, so one call can climb several levels. For example, a
		// totalScore of 60 at level 0 passes the 20, 30 and 50 thresholds, reaches level 3 with
		// three names queued, and stops at 75.
		if(totalScore>=20&&achievementLevel==0)
		{
			achievementLevel=1;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_newbie));
		}				
		if(totalScore>=30&&achievementLevel==1)
		{
			achievementLevel=2;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_newbie_plus));
		}				
		if(totalScore>=50&&achievementLevel==2)
		{
			achievementLevel=3;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_expert));
		}
		if(totalScore>=75&&achievementLevel==3)
		{
			achievementLevel=4;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_expert_plus));			
		}
		if(totalScore>=100&&achievementLevel==4)
		{
			achievementLevel=5;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_champ));
		}
		if(totalScore>=150&&achievementLevel==5)
		{
			achievementLevel=6;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_champ_plus));			
		}
		if(totalScore>=200&&achievementLevel==6)
		{
			achievementLevel=7;
			pendingAchievements.add(MainActivity.context.getResources().getString(R.string.achievement_ultimate_champion));
		}
		// unlockAchievements is called only when this call queued something new.
		if(pendingAchievements.size()>0)
		{
			MainActivity.instance.unlockAchievements();			
		}
		
		// The level is written on every call that passes the guards, even when it did not change.
		BufferedWriter out = null;
    	try 
    	{
    		out = new BufferedWriter(new OutputStreamWriter(files.writeFile("achievements")));
    		out.write(Integer.toString(achievementLevel));
    		out.write("\n");
    	} 
    	catch (IOException ex) 
    	{
    		// ignore
    	}
    	finally 
    	{
    	  if (out != null) 
    	  {
    		try 
      	    {
    	      out.close();
      	    } 
      	    catch (IOException ex) 
      	    {
    	      // ignore ...
  	        }    		    		 
    	  }
    	}
		
	}

	/**
	 * Stores the three given values in the statics, then writes them plus the current savedLevel,
	 * in the order loadGame reads them back.
	 */
	public static void saveGameProgress(FileStore files, int setsWon, int setsLost, int bestStreak) 
	{		
		savedSetsWon = setsWon;
		savedSetsLost = setsLost;
		savedBestStreak = bestStreak;
    	
		BufferedWriter out = null;
    	try 
    	{
    		out = new BufferedWriter(new OutputStreamWriter(files.writeFile("savegame")));
    		out.write(Integer.toString(setsWon));
    		out.write("\n");
    		out.write(Integer.toString(setsLost));
    		out.write("\n");
    		out.write(Integer.toString(bestStreak));
    		out.write("\n");
    		out.write(Integer.toString(savedLevel));  		
    	} 
    	catch (IOException ex) 
    	{
    		// ignore
    	}
    	finally 
    	{
    	  if (out != null) 
    	  {
    		try 
      	    {
    	      out.close();
      	    } 
      	    catch (IOException ex) 
      	    {
    	      // ignore ...
  	        }    		    		 
    	  }
    	}
    	
	}

	public static void saveShop(FileStore files) 
	{
		BufferedWriter out = null;
    	try 
    	{
    		out = new BufferedWriter(new OutputStreamWriter(files.writeFile("shop")));
    		out.write(Integer.toString(shopWeapons));
    		out.write("\n");
    		out.write(Integer.toString(shopRackets));
    		out.write("\n");
    		out.write(Integer.toString(shopCourts));
    		out.write("\n");
    		out.write(Integer.toString(shopPoints));
	    	// A newline goes before each item, so there are 19 lines with no trailing newline.
	    	// shopItems must already exist, and loadGame creates it.
	    	for(charIndex=0;charIndex<15;charIndex++)
	    	{
	    		out.write("\n");
	    		out.write(Integer.toString(shopItems[charIndex]));
	    	}
    	} 
    	catch (IOException ex) 
    	{
    		// ignore
    	}
    	finally 
    	{
    	  if (out != null) 
    	  {
    		try 
      	    {
    	      out.close();
      	    } 
      	    catch (IOException ex) 
      	    {
    	      // ignore ...
  	        }    		    		 
    	  }
    	}
	}
}
