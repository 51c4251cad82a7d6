/*
 * Holds an x position and a target point; the constructor starts it at rest with zero size,
 * setTarget changes only the target, and resetTo also moves x home and clears moving while leaving
 * y as it is.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Cursor extends Actor {
   float offset = 0f, targetX, targetY;
   int moving;
    
   public Cursor(float x, float targetX, float targetY) {
      super(x, 0f, 0f, 0f);
      velocity.set(0f, 0f);
      offset = 0f;
      moving = 0;
      this.targetX = targetX;
      this.targetY = targetY;
   }
   public void setTarget(float targetX, float targetY) {
      this.targetX = targetX;
      this.targetY = targetY;
   }
   public void resetTo(float homeX, float targetX, float targetY) {
      this.targetX = targetX;
      this.targetY = targetY;
      position.x = homeX;
      moving = 0;
   }
}
