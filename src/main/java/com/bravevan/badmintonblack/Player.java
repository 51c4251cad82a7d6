/*
 * Simulates a thrown body in court coordinates shifted left by courtOffset. While state is 1, step
 * applies gravity and a horizontal pull along the direction of travel, moves the body, then
 * handles the floor, a right wall, a thin post near x 9.45 to 9.5, a ledge near x 10.6 to 10.8 and
 * a scoring window between them. Falling through the window, once per throw, sets inPlay and adds
 * 2 to score. Checks outside the state test return the body to state 0 at y 0 when it leaves to
 * the left or comes to rest in set regions.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Player extends Actor {
   float gravity, elapsed = 0f, floorY, swingSpeed, friction;
   int score, hitFlag, state, active, bounceArmed, inPlay, locked;
   float bounceImpulse, courtOffset;
   int serveCount;
    
   public Player(float x, float y) {
      super(x, y, 0.62f, 0.75f);
      velocity.y = 0f;
      velocity.x = 0f;
      swingSpeed = 0f;
      gravity = -10f;
      score = 0;
      hitFlag = 0;
      courtOffset = 0f;
      serveCount = 0;
      state = 0;
      active = 1;
      bounceArmed = 0;
      bounceImpulse = 0f;
      inPlay = 0;
      locked = 0;
      floorY = 1.29f;
   }
   public void step(float deltaTime) {
      if (active == 0) return;
       
      // once a net collision is handled, the remaining net checks are skipped
      collision:
      if (state == 1) {
         // The sign of velocity.x points swingSpeed along the motion; the else branch avoids 0 / 0
         // when there is no horizontal speed.
         if (velocity.x != 0) {
            velocity.add((swingSpeed * deltaTime) * (velocity.x / Math.abs(velocity.x)), gravity * deltaTime);
         }
         else {
            velocity.add(0f, gravity * deltaTime);
         }
         position.add(velocity.x * deltaTime, velocity.y * deltaTime);
         // With bounceArmed 1 the floor bounce keeps horizontal speed; otherwise velocity.x is
         // multiplied by friction, which this class never sets, so it is 0f unless assigned
         // elsewhere.
         if (position.y < floorY && bounceArmed == 1) {
            position.y = floorY;
            // Each floor bounce halves vertical speed; volume is a fifth of it, clamped to 1 and
            // silent at 0.1 or below, so vy -8 rebounds at 4 and plays at 0.8, while vy -0.4 plays
            // nothing.
            velocity.y = -velocity.y / 2f;
            bounceImpulse = velocity.y / 5f;
            if (bounceImpulse < 0f) {
               bounceImpulse = -bounceImpulse;
            }
            if (bounceImpulse > 1f) {
               bounceImpulse = 1f;
            }
            if (bounceImpulse > 0.1f) {
               Assets.playSound(Assets.ballTap, bounceImpulse);
            }
         }
         else if (position.y < floorY) {
            position.y = floorY;
            velocity.y = -velocity.y / 2f;
            velocity.x = velocity.x * friction;
            bounceImpulse = velocity.y / 5f;
            if (bounceImpulse < 0f) {
               bounceImpulse = -bounceImpulse;
            }
            if (bounceImpulse > 1f) {
               bounceImpulse = 1f;
            }
            if (bounceImpulse > 0.1f) {
               Assets.playSound(Assets.ballTap, bounceImpulse);
            }
         }
         // 0.31 and 0.375 are half the 0.62 by 0.75 size given to the constructor, so these tests
         // use the body's edges; the wall reflection keeps two thirds of the speed.
         if (position.x > 10.85f - courtOffset - 0.31f) {
            position.x = 10.85f - courtOffset - 0.31f;
            velocity.x = -velocity.x / 1.5f;
            bounceImpulse = velocity.x / 5f;
            if (bounceImpulse < 0f) {
               bounceImpulse = -bounceImpulse;
            }
            if (bounceImpulse > 1f) {
               bounceImpulse = 1f;
            }
            if (bounceImpulse > 0.1f) {
               Assets.playSound(Assets.ballTap, bounceImpulse);
            }
         }
         // Post contact needs overlap with x 9.45 to 9.5, a centre height between 4.67 and 4.975,
         // inPlay not yet 1 and a falling motion.
         if (position.x + 0.31f > 9.45f - courtOffset && position.x - 0.31f < 9.5f - courtOffset) {
            if (position.y - 0.375f < 4.6f && position.y > 4.67f && inPlay != 1) {
               if (velocity.y < 0) {
                  // Centre left of the post: velocity.x grows by three times the distance past the
                  // edge, is forced leftward, and locked is set. At offset 0, x 9.3 and vx 2 give
                  // 2 + 0.45 * 2 = 2.9, turned to -2.9.
                  if (position.x < 9.45f - courtOffset) {
                     velocity.x = velocity.x - ((position.x - (9.45f - courtOffset)) / 1f * 3f * velocity.x); 
                     if (velocity.x > 0) velocity.x = -velocity.x;
                     velocity.y = -velocity.y / 1.5f;
                     locked = 1;
                  }
                  else if (position.x - (9.45f - courtOffset) > 0.20666666f) {
                     if (!(velocity.x > 0)) {
                        velocity.x = -velocity.x / 1.5f;
                        position.x = 9.5f - courtOffset + 0.31f;
                        velocity.y = velocity.y - 0.1f;
                     }
                     else {
                        // At distance 0.25 with vx 2 and vy -4 this gives vx 1.5 and vy -4 + 2 =
                        // -2, flipped to 2, so the sound plays at 2 / 2 = 1.
                        velocity.x = velocity.x - ((position.x - (9.45f - courtOffset)) / 1f * 1f * velocity.x); 
                        velocity.y = velocity.y - ((position.x - (9.45f - courtOffset)) / 1f * 2f * velocity.y); 
                        velocity.y = -velocity.y;
                     }
                  }
                  else if (position.x - (9.45f - courtOffset) > 0.10333333f) {
                     if (!(velocity.x > 0)) {
                        velocity.x = -velocity.x / 1.5f;
                        position.x = 9.5f - courtOffset + 0.31f;
                        velocity.y = velocity.y - 0.1f;
                     }
                     else {
                        velocity.x = velocity.x - ((position.x - (9.45f - courtOffset)) / 1f * 2f * velocity.x); 
                        velocity.y = velocity.y - ((position.x - (9.45f - courtOffset)) / 1f * 1f * velocity.y); 
                        velocity.y = -velocity.y;
                     }
                  }
                  else {
                     if (!(velocity.x > 0)) {
                        velocity.x = -velocity.x / 1.5f;
                        position.x = 9.5f - courtOffset + 0.31f;
                        velocity.y = velocity.y - 0.1f;
                     }
                     else {
                        velocity.x = velocity.x - ((position.x - (9.45f - courtOffset)) / 1f * 3f * velocity.x); 
                        velocity.y = velocity.y - ((position.x - (9.45f - courtOffset)) / 2f * 1f * velocity.y); 
                        velocity.y = -velocity.y;
                     }
                  }
                  // hitFlag marks any post contact; here the volume is half of vy rather than a
                  // fifth.
                  hitFlag = 1;
                  bounceImpulse = velocity.y / 2f;
                  if (bounceImpulse < 0f) {
                     bounceImpulse = -bounceImpulse;
                  }
                  if (bounceImpulse > 1f) {
                     bounceImpulse = 1f;
                  }
                  if (bounceImpulse > 0.1f) {
                     Assets.playSound(Assets.ballTap, bounceImpulse);
                  }
                  // Leaving the block skips the ledge and window checks for this frame, while the
                  // exit and rest checks below still run.
                  break collision;
               }
            }
         }
         // Ledge contact needs overlap with x 10.6 to 10.8, a centre height between 4.52 and
         // 5.045, inPlay not 1 and a falling motion.
         if (position.x + 0.31f > 10.6f - courtOffset && position.x - 0.31f < 10.8f - courtOffset) {
            if (position.y - 0.375f < 4.67f && position.y > 4.52f && inPlay != 1) {
               if (velocity.y < 0) {
                  // A centre above 4.67 counts as landing on top: past the left edge the body is
                  // thrown leftward and locked, otherwise it bounces at half speed; a lower centre
                  // is a side hit that halves and reverses x, stops vertical motion and sets y to
                  // 4.52.
                  if (position.y > 4.67f) {
                     if (position.x < 10.6f - courtOffset) {
                        // At offset 0 and x 10.4 the factor is 0.2 / 10.6, about 0.019, so vx
                        // loses under 2 percent before being made negative.
                        velocity.x = velocity.x - ((10.6f - (position.x - courtOffset)) / (10.6f - courtOffset) * velocity.x); 
                        if (velocity.x > 0) velocity.x = -velocity.x;
                        velocity.y = -velocity.y;
                        locked = 1;
                     }
                     else {
                        velocity.y = -velocity.y / 2f;
                     }
                  }
                  else {
                     velocity.x = -velocity.x / 2f;
                     velocity.y = 0;
                     position.y = 4.52f;
                  }
                  hitFlag = 1;
                  bounceImpulse = velocity.x / 5f;
                  if (bounceImpulse < 0f) {
                     bounceImpulse = -bounceImpulse;
                  }
                  if (bounceImpulse > 1f) {
                     bounceImpulse = 1f;
                  }
                  if (bounceImpulse > 0.1f) {
                     Assets.playSound(Assets.ballTap, bounceImpulse);
                  }
                  break collision;
               }
            }
         }
         // The window lies between post and ledge, with the left edge allowed 0.03 closer to the
         // post while moving left; inPlay 0 limits it to once per throw.
         if (position.x + 0.31f < 10.6f - courtOffset && (position.x - 0.31f > 9.45f - courtOffset || position.x - 0.31f > 9.42f - courtOffset && velocity.x < 0f) ) {
            if(position.y < 4.72f && position.y > 3.8f && inPlay == 0) {
               inPlay = 1;
               Assets.playSound(Assets.arrowHit);
               // The body is nudged toward the window's middle: right of 10.2 it drifts left at
               // 0.5, left of 9.8 right at 0.5, otherwise it drops straight.
               if (position.x > 10.2f - courtOffset)
                  velocity.x = -0.5f;
               else if (position.x < 9.8f - courtOffset)
                  velocity.x = 0.5f;
               else
                  velocity.x = 0f;
               // Score rises by 2 and is capped at 16, so 15 becomes 16.
               score = score + 2;
               if (score > 16)
                  score = 16;
            }
         }
      }
        
      // This and the checks below run in every state; after a score the body loses horizontal
      // speed once below height 2.
      if (position.y < 2f && inPlay == 1) {
         velocity.x = 0f;
      }
      // && binds tighter than ||: the body resets when x is below -0.5, or when it is left of 8 -
      // courtOffset at height 1.6 or less, and it parks at x -0.5, y 0.
      if (position.x < -0.5f || position.x < 8f - courtOffset && position.y <= 1.6f) {
         position.x = -0.5f;
         velocity.x = 0f;
         velocity.y = 0;
         position.y = 0f;
         state = 0;
         bounceArmed = 0;
         inPlay = 0;
         locked = 0;
      }
      if (velocity.x < 0.2f && velocity.x > -0.2f) velocity.x = 0;
      // Resets in place when rising through heights 2 to 3 with no horizontal speed, or when a
      // locked body has moved left of 7 - courtOffset; unlike the check above, x is kept.
      if (velocity.x == 0 && position.y > 2f && position.y < 3f && velocity.y > 0f ||
         locked == 1 && position.x < 7f - courtOffset) {
         velocity.x = 0f;
         position.y = 0f;
         state = 0;
         velocity.y = 0f;
         bounceArmed = 0;
         inPlay = 0;
         locked = 0;
      }

      // bounds.pos is the lower-left corner, so it is the centre minus half the size.
      bounds.pos.set(position).sub(bounds.width / 2, bounds.height / 2);
      elapsed = elapsed + deltaTime;
   }
}
