/*
 * Builds a Host and replays the steps named in the steps property, each as frames n, tap x y or
 * back, printing the status before the first and after each. Steps are split on semicolons and
 * words on whitespace; any other first word is skipped without a line, and a missing or
 * non-numeric argument ends the run with an exception.
 */
package com.bravevan.badmintonblack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game on the Robolectric host and plays the steps of -Dsteps, e.g.
 * "frames 200; tap 240 160; frames 60; back" (x and y in the pixels of a 480 x 320 surface),
 * printing a line after each step. Not a test: the default test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Host host = new Host();
		System.out.println("start: " + host.status());
		// Without the property only 200 frames are played.
		for (String step : System.getProperty("steps", "frames 200").split(";")) {
			String[] word = step.trim().split("\\s+");
			if (word[0].equals("frames"))
				host.frames(Integer.parseInt(word[1]));
			else if (word[0].equals("tap"))
				host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			else if (word[0].equals("back"))
				host.back();
			else
				continue;
			System.out.println(step.trim() + ": " + host.status());
		}
	}
}
