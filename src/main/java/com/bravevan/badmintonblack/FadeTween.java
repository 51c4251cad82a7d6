/*
 * Once start sets state 1, each update moves value by deltaTime / duration: direction 0 starts at
 * 1 and falls, and any other direction starts at 0 and rises. Passing 0 or 0.8 calls reset, which
 * stops the tween and snaps value to that end.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class FadeTween extends Actor {
   int state = 0;
   float elapsed = 0f, target, duration = 0f, value = 0f;
    
   public FadeTween(float x, float y) {
      super(x, y, 1f, 1f);
   }
   public void reset() {
      state = 0;
      if (target == 0f) {
         value = 0f;
      }
      else {
         value = 0.8f;
      }
      elapsed = 0f;
   }
   public void start(float durationTime, int direction) {
      this.duration = durationTime;
      target = direction;
      elapsed = 0f;
      if (direction == 0) {
         value = 1f;
      }
      else {
         value = 0f;
      }
      state = 1;
   }
   public void update(float deltaTime) {
      if (state == 0) return;
      elapsed = elapsed + deltaTime;
      if (target == 0f) {
         value = value - ((1f / duration) * deltaTime);
         if (value <= 0f) {
            reset();
         }
      }
      else {
         // With duration 2 the rise is 0.5 per second and reaches 0.8 after 1.6 s, while the fall
         // from 1 takes the full 2 s.
         value = value + ((1f / duration) * deltaTime);
         if (value >= 0.8f) {
            reset();
         }
      }
   }
}
