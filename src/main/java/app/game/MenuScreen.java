/*
 * Holds static menu selection fields shared across the app. It is built with a null game.
 */
package app.game;

import engine.Screen;

public class MenuScreen extends Screen
{

	public static int selectedItem;
	public static int pageIndex;
	public static int itemCount;
	public static Boolean menuVisible;
	
	protected MenuScreen() 
	{
		super(null);
	}
}
