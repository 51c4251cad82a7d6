/*
 * Fires one burst of particles and moves them under gravity until none remain in view. emit is
 * ignored while emitted is 1; it places count particles at the origin with the base velocity plus
 * or minus random jitter, each turned a further step so they fan out. update integrates them and
 * calls reset, clearing emitted, once no particle lies between x 0 and 12 at or above the origin
 * height.
 */
package com.bravevan.badmintonblack;

import geometry.Vector2;
import java.util.Random;
import engine.Actor;

public class SparkBurst extends Actor {
   public Vector2[] positions, velocities;
   public int count;
   int index;
   Random random;
   int anyAlive;
   float baseVelX, baseVelY, intensity, groundY, gravity, age;
   int emitted;
    
   public SparkBurst(float x, float y) {
      super(x, y, 0.8f, 1f);
      emitted = 0;
      age = 0f;
      groundY = 0f;
      anyAlive = 1;
      gravity = -15f;
      intensity = 0f;
      positions = new Vector2[40];
      velocities = new Vector2[40];
      for (index = 0; index < 40; index++) {
         positions[index] = new Vector2();
         velocities[index] = new Vector2();
      }
      random = new Random();
   }
   public void reset() {
      velocity.set(0f, 0f);
      emitted = 0;
   }
   public void emit(Vector2 origin, float velX, float velY, int requested, float bias) {
      if (emitted == 1) return;
      // requested must be 1 to 40: the arrays hold 40 slots and 90 / count divides by it.
      count = requested;
      baseVelX = velX;
      baseVelY = velY;
      intensity = 1f;
      groundY = origin.y;
      position.set(origin.x, groundY);
      for (index = 0; index < count; index++) {
         positions[index].x = origin.x;
         positions[index].y = origin.y;
         // Both components shift the same way, by up to 1 each.
         if (random.nextFloat() > 0.5f) {
            velocities[index].x = baseVelX + random.nextFloat();
            velocities[index].y = baseVelY + random.nextFloat();
         }
         else {
            velocities[index].x = baseVelX - random.nextFloat();
            velocities[index].y = baseVelY - random.nextFloat();
         }
         // 90 / count is integer division, so count 8 gives a step of 11 rather than 11.25 and
         // particle 3 turns by bias - 33.
         velocities[index].rotate(bias - index * (90 / count));
      }
      emitted = 1;
   }
   public void update(float deltaTime) {
      if (emitted == 0) return;
      anyAlive = 0;
      for (index = 0; index < count; index++) {
         velocities[index].y = velocities[index].y + gravity * deltaTime;
         positions[index].x = positions[index].x + velocities[index].x * deltaTime;
         positions[index].y = positions[index].y + velocities[index].y * deltaTime;
         if (positions[index].x > 0f &&
            positions[index].x < 12f &&
            positions[index].y >= groundY)
            anyAlive = 1;
      }
      if (anyAlive == 0) {
         reset();
      }
      age = age + deltaTime * 0.5f;
   }
}
