/*
 * Keeps every shared texture, sprite, font, sound and the music in public static fields, which a
 * GameHost loads in phases. loadSounds creates the main sheet Texture and all audio, then marks
 * completion in assetsLoaded. loadLayout then loads that sheet and cuts each sprite and both fonts
 * from fixed numeric rectangles. loadLsSheet separately creates, loads and cuts the second sheet
 * and stores the host. reloadAll later reloads both sheets and may restart the music, and the
 * playSound overloads check the saved sound setting before playing any effect.
 */
package com.bravevan.badmintonblack;

import audio.Music;
import audio.Sound;
import framework.GameHost;
import app.game.GameSave;
import graphics.Font;
import graphics.Sprite;
import graphics.Texture;

/**
 * Static holder for the shared textures, sprites, fonts and sounds. loadSounds must run before
 * loadLayout, because it creates the sheet that loadLayout loads and cuts. loadLsSheet must run
 * before reloadAll.
 */
public class Assets
{
	//packed sprite sheet (myitems.png):
	public static Texture sheet;
	
	//packed sheet from lsitems.png:
	public static Texture lsSheetRef;
	
	//game assets:
	public static Sprite shuttleBox;
	public static Sprite selectRing;
	public static Sprite logoBig;
	public static Sprite soundToggle;
	public static Sprite musicToggle;
	public static Sprite helpToggle;
  
	public static Sprite characterA;
	public static Sprite characterB;
	public static Sprite characterC;
	public static Sprite characterD;
	public static Sprite characterE;
	public static Sprite characterF;
  
	public static Sprite net;
	public static Sprite sliderBtnUp;
	public static Sprite sliderBtnDown;
	
	public static Sprite powerA;
	public static Sprite powerB;
	public static Sprite powerC;
	public static Sprite powerD;
	
	public static Sprite serveButton;
	public static Sprite scoreboard;
	public static Sprite racketArm;
	
	public static Sprite arrowRight;
	public static Sprite arrowLeft;
	public static Sprite shuttle;
	
	public static Sprite rightPillarSprite;
	public static Sprite bodyStanding;
	public static Sprite bodyStrideA;
	public static Sprite bodyStrideB;
	
	public static Sprite netPost;
	public static Sprite sideCapB;
	public static Sprite sideCapA;
	
	public static Sprite checkC;
	public static Sprite checkB;
	public static Sprite startButton;
  
	public static Sprite playerA;
	public static Sprite playerB;
	public static Sprite playerHead;
	public static Sprite racketA;
	public static Sprite racketB;
	public static Sprite shadowB;
	public static Sprite dot;
	public static Sprite dotSmall;
	public static Sprite ballIcon;
	public static Sprite ballSprite;
	public static Sprite btnSmallA;
	public static Sprite btnSmallB;
  
	static String statusText = "";
  
	public static Sprite checkA;
  
	public static Sprite avatarA;
	public static Sprite avatarB; 
  
	public static Sprite levelBanner;
	public static Sprite menuPanel, courtPanel;
	public static Sprite slotTop, slotMid, slotBottom, buttonM;
	public static Sprite menuBtnTop, menuBtnMid, menuBtnLeft;
	public static Sprite optionTop, optionMid1, optionMid2, optionBottom;
	public static Sprite pauseButton, markerSmall;
	
	public static Sprite titleBanner;
	
	public static Sprite scoreBox;
	public static Sprite digit0, digit1, digit2;
	
	public static Sprite lsIcon;
	public static Sprite lsBannerSprite;
	
	public static Sprite courtTable;
	public static Sprite menuItem1, menuItem2, menuItem3, menuItem4;
	public static Sprite bannerBig;
	public static Sprite netSwitch;
	
	//sounds:
	public static Music music;
  
	static float scaleX = 1;
  
	static float lsSheet = 1;

	public static Font shadowA2, shadowA;
	/**
	 * Starts false and becomes true only as the last step of loadSounds; no code here sets it back
	 * to false.
	 */
	public static Boolean assetsLoaded = false;
		
	public static Sound arrow;
	public static Sound arrowHit;
	public static Sound whistleOver;
	public static Sound whistleStart;
	public static Sound crowdCheer;
	public static Sound ballTap;
	public static Sound knock;
	public static Sound pretap, baller;
	
	/**
	 * Stays null until loadLsSheet stores the host passed to it.
	 */
	public static GameHost game;
  
	/**
	 * Works only after loadSounds: it dereferences sheet, which is null before then, so an earlier
	 * call throws NullPointerException. Every call builds new Sprite and Font objects and
	 * overwrites the previous references, so anything still holding an old sprite keeps that old
	 * object.
	 */
	public static void loadLayout(GameHost G)
	{
		sheet.load();
		shuttleBox = new Sprite(sheet, 832, 100, 50, 188);
		selectRing = new Sprite(sheet, 262, 324, 40, 40);
		logoBig = new Sprite(sheet, 1260, 0, 558, 314);
		soundToggle = new Sprite(sheet, 1470, 350, 30, 30);
		musicToggle = new Sprite(sheet, 862, 12, 78, 78);
		helpToggle = new Sprite(sheet, 780, 12, 78, 78);
		characterA = new Sprite(sheet, 1024, 1300, 114, 114);
		characterB = new Sprite(sheet, 1140, 1300, 114, 114);
		characterC = new Sprite(sheet, 1256, 1300, 114, 114);
		characterD = new Sprite(sheet, 1024, 1420, 114, 114);
		characterE = new Sprite(sheet, 1140, 1420, 114, 114);
		characterF = new Sprite(sheet, 1256, 1420, 114, 114);
		net = new Sprite(sheet, 1800, 1000, 16, 338);
		sliderBtnUp = new Sprite(sheet, 1820, 1000, 86, 58);
		sliderBtnDown = new Sprite(sheet, 1820, 1062, 86, 58);
		powerA = new Sprite(sheet, 1550, 1386, 106, 106);
		powerB = new Sprite(sheet, 1660, 1386, 106, 106);
		powerC = new Sprite(sheet, 1770, 1386, 106, 106);
		powerD = new Sprite(sheet, 1880, 1386, 106, 106);
		serveButton = new Sprite(sheet, 810, 1370, 186, 104);
		scoreboard = new Sprite(sheet, 1090, 820, 290, 162);
		racketArm = new Sprite(sheet, 0, 938, 460, 460);
		arrowRight = new Sprite(sheet, 1304, 750, 54, 54);
		arrowLeft = new Sprite(sheet, 1250, 750, 54, 54);
		shuttle = new Sprite(sheet, 1196, 750, 54, 54);
		rightPillarSprite = new Sprite(sheet, 1884, 544, 130, 396);
		bodyStanding = new Sprite(sheet, 1862, 544, 168, 416);
		bodyStrideA = new Sprite(sheet, 1414, 950, 168, 416);
		bodyStrideB = new Sprite(sheet, 1570, 950, 168, 416);
		netPost = new Sprite(sheet, 984, 814, 62, 154);
		sideCapB = new Sprite(sheet, 120, 1886, 14, 144);
		sideCapA = new Sprite(sheet, 72, 1730, 33, 308);
		checkC = new Sprite(sheet, 1398, 350, 30, 30);
		checkB = new Sprite(sheet, 1432, 350, 30, 30);
		startButton = new Sprite(sheet, 1500, 580, 284, 80);
		levelBanner = new Sprite(sheet, 46, 46, 170, 192);
		menuPanel = new Sprite(sheet, 1510, 374, 352, 150);
		courtPanel = new Sprite(sheet, 1430, 690, 360, 230);
		slotMid = new Sprite(sheet, 700, 650, 270, 318);
		buttonM = new Sprite(sheet, 980, 650, 100, 118);
		menuBtnTop = new Sprite(sheet, 1224, 348, 148, 76);
		menuBtnMid = new Sprite(sheet, 1224, 426, 148, 76);
		menuBtnLeft = new Sprite(sheet, 1074, 426, 148, 76);
		optionTop = new Sprite(sheet, 680, 4, 76, 40);
		optionMid1 = new Sprite(sheet, 680, 46, 76, 40);
		optionMid2 = new Sprite(sheet, 680, 90, 76, 40);
		optionBottom = new Sprite(sheet, 680, 132, 76, 40);
		ballSprite = new Sprite(sheet, 170, 1798, 150, 150);
		ballIcon = new Sprite(sheet, 344, 816, 116, 116);
		racketA = new Sprite(sheet, 336, 1800, 150, 120);
		racketB = new Sprite(sheet, 510, 1800, 102, 146);
		dot = new Sprite(sheet, 46, 270, 170, 192);
		btnSmallA = new Sprite(sheet, 340, 134, 48, 34);
		btnSmallB = new Sprite(sheet, 390, 134, 48, 34);
		dotSmall = new Sprite(sheet, 778, 1290, 28, 28);
		checkA = new Sprite(sheet, 540, 170, 40, 40);
		bannerBig = new Sprite(sheet, 1214, 560, 274, 120);
		avatarA = new Sprite(sheet, 526, 250, 110, 110);
		avatarB = new Sprite(sheet, 528, 378, 94, 120);
		menuItem1 = new Sprite(sheet, 676, 272, 334, 62);
		menuItem2 = new Sprite(sheet, 676, 350, 334, 62);
		menuItem3 = new Sprite(sheet, 676, 428, 334, 62);
		menuItem4 = new Sprite(sheet, 676, 504, 334, 62);
		playerA = new Sprite(sheet, 60, 646, 150, 150);
		playerB = new Sprite(sheet, 240, 646, 150, 150);
		courtTable = new Sprite(sheet, 34, 1182, 436, 320);
		scoreBox = new Sprite(sheet, 330, 4, 330, 60);
		playerHead = new Sprite(sheet, 366, 844, 40, 40);
		titleBanner = new Sprite(sheet, 40, 1546, 400, 226);
		// Built with exactly the same arguments as selectRing, (262, 324, 40, 40), but as a
		// separate Sprite object.
		slotTop = new Sprite(sheet, 262, 324, 40, 40);
		shadowB = new Sprite(sheet, 70, 510, 20, 20);
		digit0 = new Sprite(sheet, 970, 8, 52, 84);
		digit1 = new Sprite(sheet, 970, 98, 52, 84);
		digit2 = new Sprite(sheet, 970, 188, 52, 84);
		slotBottom = new Sprite(sheet, 1630, 1480, 28, 38);
		pauseButton = new Sprite(sheet, 1660, 1480, 28, 38);
		markerSmall = new Sprite(sheet, 1690, 1480, 28, 38);
		netSwitch = new Sprite(sheet, 868, 580, 60, 108);
		// The two fonts come from the same sheet as the sprites and are built last, so code that
		// draws text with them must also wait for this method.
		shadowA2 = new Font(sheet, 772, 1552, 21, 60, 95);
		shadowA = new Font(sheet, 780, 1050, 21, 30, 47);	
	}
	
	/**
	 * Besides the audio, it creates the main sheet Texture without loading its pixels; loadLayout
	 * does that. Every sound and the music come from G.getAudio(), and the file names are fixed
	 * asset paths.
	 */
	public static void loadSounds(GameHost G)
	{
		sheet = new Texture(G, "myitems.png", 1, 1);
		music = G.getAudio().newMusic("music.ogg");
		// Looping is set once here; reloadAll only calls play and depends on this setting for the
		// track to repeat.
		music.setLooping(true);
		music.setVolume(1);
		arrow = G.getAudio().newSound("arrow.ogg", 1);
		arrowHit = G.getAudio().newSound("arrowhit.ogg", 1);
		whistleOver = G.getAudio().newSound("whistleover.ogg", 3);
		whistleStart = G.getAudio().newSound("whistlestart.ogg", 3);
		crowdCheer = G.getAudio().newSound("crowdcheer.ogg", 2);
		pretap = G.getAudio().newSound("pretap.ogg", 1);
		ballTap = G.getAudio().newSound("balltap.ogg", 2);
		knock = G.getAudio().newSound("knock.ogg", 2);
		baller = G.getAudio().newSound("baller.ogg", 2);
		// Set last, so a true value means every call above returned; if any of them throws, the
		// flag keeps its earlier value.
		assetsLoaded = true;
	}
	
	/**
	 * Reads GameSave.soundEnabled on each call, so a changed setting applies to the next sound,
	 * and when it is false nothing plays. Plays at volume 1, the same as calling the two-argument
	 * overload with 1.
	 */
	public static void playSound(Sound S)
	{
		if (GameSave.soundEnabled)
		{
			S.play(1);			
		}		
	}
	
	/**
	 * Same gate; the caller's volume is passed to play unchanged, without clamping.
	 */
	public static void playSound(Sound S, float volume)
	{
		if (GameSave.soundEnabled)
		{
			S.play(volume);			
		}		
	}
	
	/**
	 * Unlike the main sheet, this texture is created and loaded in one step, and its two sprites
	 * are cut immediately. Calling it again replaces lsSheetRef, both sprites and game.
	 */
	public static void loadLsSheet(GameHost G)
	{
		game = G;
		lsSheetRef = new Texture(G, "lsitems.png", 1, 1);
		lsSheetRef.load();
		lsIcon = new Sprite(lsSheetRef, 100, 266, 40, 40);
		lsBannerSprite = new Sprite(lsSheetRef, 48, 12, 400, 226); 
	}
	
	/**
	 * Also needs loadSounds to have run: it dereferences sheet and lsSheetRef unconditionally, and
	 * music when the checks below pass, so an earlier call throws NullPointerException. Both
	 * textures are reloaded with argument 1.
	 */
	public static void reloadAll()
	{
		sheet.reload(1);
		lsSheetRef.reload(1);
  	  
		// Music restarts only when all three checks pass: music is enabled, a GameScreen instance
		// exists, and its state is 0. For example, a state of 1, or no screen at all, leaves the
		// music stopped. Checking instance for null first keeps the state read from throwing.
		if (GameSave.musicEnabled)
		{
			if (GameScreen.instance != null)
			{
				if (GameScreen.instance.state == 0)
				{
					music.play();
				}
			}
		}
	}
}
