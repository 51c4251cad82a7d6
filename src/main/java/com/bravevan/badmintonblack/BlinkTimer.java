/*
 * While running, update adds the frame time to elapsed and totalTime, and each time elapsed
 * reaches period the phase flips between 1 and 0; start opens in phase 1 and reset stops it. When
 * cycleLimit is not -1, each flip from 0 back to 1 counts a cycle, and reaching the limit stops
 * the timer.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class BlinkTimer extends Actor {
   public float onTime = 0.2f, offTime  = 0.2f;
   int cycleLimit, cycleCount, running, spare, phase;
   float elapsed, totalTime, period;
    
   public BlinkTimer(float x, float y) {
      super(x, y, 1f, 1f);
      phase = 0;
      elapsed = 0f;
      period = 1f;
      running = 0;
      cycleLimit = -1;
      cycleCount = 0;
      spare = 0;
      totalTime = 0f;
   }
   public void reset() {
      running = 0;
      phase = 0;
      totalTime = 0f;
   }
   public void start(float anchorX, float anchorY, float onLength, float offLength, float blinkInterval, int skipReset) {
      running = 1;
      phase = 1;
      totalTime = 0f;
      // With skipReset 1 the earlier lengths, anchor and period are kept; elapsed is cleared
      // neither here nor in reset.
      if (skipReset == 1) return;
      onTime = onLength;
      offTime = offLength;
      position.set(anchorX, anchorY);
      period = blinkInterval;
   }
   public boolean isRunning() {
      return running != 0;
   }
   public void update(float deltaTime) {
      if (running == 0) return;
      elapsed = elapsed + deltaTime;
      totalTime = totalTime + deltaTime;
      if (elapsed < period) return;
      // Zeroing drops any overshoot: period 0.5 with 0.2 frames gives elapsed 0.2, 0.4, 0.6, a
      // flip, and the extra 0.1 is lost.
      elapsed = 0f;
      if (phase == 0) {
         phase = 1;
         if (cycleLimit != -1) {
            cycleCount = cycleCount + 1;
            if (cycleCount == cycleLimit) {
               cycleCount = 0;
               reset();
            }
         }
         return;
      }
      phase = 0;
   }
}
