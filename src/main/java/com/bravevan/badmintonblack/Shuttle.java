/*
 * Flies a shuttle while inFlight or serving is 1: each update applies gravity and a sideways push
 * along the motion, moves it, records heading, turns it back from outer walls near x -7 and 27,
 * deflects it off a post between x 9.755 and 10.245 above height 3.42, flags hitNet when it enters
 * that strip lower down, and stops it at the floor. launch starts a flight from the current
 * position; reset holds it at rest in serving mode, where gravity still applies.
 */
package com.bravevan.badmintonblack;

import engine.Actor;

public class Shuttle extends Actor {
   float gravity, elapsed = 0f, floorY, sideSpeed, heading;
   float startX, startY, flightTime, launchX, launchY, netImpulse, reserveX, reserveY;
   int bounceCount, active, launched, inFlight, serving, hitNet;
    
   public Shuttle(float x, float y) {
      super(x, y, 0.32f, 0.42f);
      velocity.y = 0f;
      velocity.x = 0f;
      sideSpeed = -3f;
      gravity = -MatchState.GRAVITY;
      bounceCount = 0;
      launched = 0;
      inFlight = 0;
      active = 1;
      netImpulse = 0f;
      heading = 0f;
      serving = 0;
      flightTime = 0f;
      hitNet = 0;
      floorY = MatchState.FLOOR_Y;
   }
   public void reset() {
      velocity.set(0f, 0f);
      serving = 1;
      active = 1;
   }
   /**
    * Records the start position, the launch velocity and ticks as flightTime, and clears hitNet
    * for the new flight.
    */
   public void launch(float incomingX, float incomingY, int ticks) {
      velocity.set(incomingX, incomingY);
      hitNet = 0;
      startX = position.x;
      startY = position.y;
      launchX = incomingX;
      launchY = incomingY;
      flightTime = ticks;
      inFlight = 1;
      serving = 0;
      active = 1;
   }
   public void update(float deltaTime) {
      if (active == 0) return;
      if (inFlight == 1 || serving == 1) {
         if (velocity.x != 0f) {
            // sideSpeed -3 works against the motion, so vx 6 falls to about 3 after one second;
            // the else branch avoids 0 / 0.
            velocity.add((sideSpeed * deltaTime) * (velocity.x / Math.abs(velocity.x)), gravity * deltaTime);
         }
         else {
            velocity.add(0f, gravity * deltaTime);
         }
         position.add(velocity.x * deltaTime, velocity.y * deltaTime);
         // heading is the direction angle of the velocity, and is zeroed on landing.
         heading = velocity.angle();
         // keep the shuttle inside the outer walls
         if (position.y <= 2.8f &&
             (position.x >= 26.7f && position.x <= 27.3f || position.x >= -7.3f && position.x <= -6.7f)) {
            if (position.x <= -6.7f) {
               velocity.x = 2f;
               position.x = -6.7f;
            }
            else {
               velocity.x = -2f;
               position.x = 26.7f;
            }
            velocity.y = 0f;
         }
         if (position.y <= 5.21f && position.y > 3.42f) {
            if (position.x > 9.755f && position.x < 10.245f) {
               Assets.playSound(Assets.arrowHit);
               // The side is taken from the direction of travel, or from which side of x 10 the
               // centre sits when still; the shuttle leaves at speed 1.
               if (velocity.x < 0f) {
                  position.x = 10.245f;
                  velocity.x = 1f;
               }
               else if (velocity.x > 0f) {
                  position.x = 9.755f;
                  velocity.x = -1f;
               }
               else {
                  if (position.x > 10f) {
                     position.x = 10.245f;
                     velocity.x = 1f;
                  }
                  else {
                     position.x = 9.755f;
                     velocity.x = -1f;
                  }
               }
            }
         }
         else if (position.y <= 3.42f) {
            if (position.x >= 9.755f && position.x <= 10.245f) {
               hitNet = 1;
            }
         }
         if (position.y < floorY) {
            position.y = floorY;
            velocity.y = 0f;
            velocity.x = 0f;
            // Landing clears inFlight only, so a serving shuttle keeps being updated and held at
            // floor height.
            inFlight = 0;
            heading = 0f;
         }
         if (velocity.x < 0.2f && velocity.x > -0.2f) velocity.x = 0;
         bounds.pos.set(position).sub(bounds.width / 2f, bounds.height / 2f);
         elapsed = elapsed + deltaTime;
      }
   }
}
