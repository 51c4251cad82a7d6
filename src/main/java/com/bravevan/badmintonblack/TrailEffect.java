/*
 * Moves an emitter from an origin in one of five directions picked by mode, then releases 40
 * particles that fall under gravity. start, ignored while active, seeds every particle at the
 * origin and stores the given rate in velocity.y. Each update advances progress by that rate; the
 * emitter moves while progress is under duration, and once progress is past it all 40 particles
 * run for 2 seconds before reset deactivates the effect.
 */
package com.bravevan.badmintonblack;

import geometry.Vector2;
import java.util.Random;
import engine.Actor;

public class TrailEffect extends Actor {
    public final Random random;
    public float progress = 0.2f, elapsedSum = 0.2f;
    public Vector2[] positions, velocities;
    public int aliveCount;
    int index, mode, resetFlag, active;
    float timer, startVelX, startVelY, duration, speed;

    public TrailEffect(float x, float y, int mode, float speed, float startVelX, float startVelY) {
        super(x, y, 1f, 1f);
        this.timer = 0.0f;
        this.duration = 0.0f;
        this.aliveCount = 0;
        this.resetFlag = 0;
        active = 0;
        this.speed = speed;
        this.mode = mode;
        this.random = new Random();
        this.positions = new Vector2[40];
        this.velocities = new Vector2[40];
        this.startVelX = startVelX;
        this.startVelY = startVelY;
        for (this.index = 0; this.index < 40; ++this.index) {
            this.positions[this.index] = new Vector2();
            this.velocities[this.index] = new Vector2();
            this.positions[this.index].x = 0f;
            this.positions[this.index].y = 0f;
            this.velocities[this.index].x = this.startVelX;
            this.velocities[this.index].y = this.startVelY;
            // Particle i is turned by 9 i, from 0 up to 351 over the 40 slots; start repeats this
            // seeding.
            this.velocities[this.index].rotate(this.index * 9);
        }
    }
    public void reset() {
        this.resetFlag = 1;
        this.velocity.set(0f, 0f);
        this.active = 0;
        this.timer = 0.0f;
    }
    public void start(Vector2 origin, float time, float duration) {
        if (this.active == 1) return;
        this.position.set(origin.x, origin.y);
        this.velocity.set(0f, time);
        this.index = 0;
        while (this.index < 40) {
            this.positions[this.index].x = this.position.x;
            this.positions[this.index].y = this.position.y;
            this.velocities[this.index].x = this.startVelX;
            this.velocities[this.index].y = this.startVelY;
            this.velocities[this.index].rotate(this.index * 9);
            ++this.index;
        }
        // progress starts at 0.2, so a duration under 0.2 releases the particles on the first
        // update.
        this.progress = 0.2f;
        this.elapsedSum = 0.2f;
        this.duration = duration;
        this.timer = 0.0f;
        this.aliveCount = 0;
        this.active = 1;
    }
    public void update(float deltaTime) {
        if (this.active == 0) return;
        this.timer = this.timer + deltaTime;
        // This test sees progress from the previous frame. On the first burst frame aliveCount
        // goes from 0 to 40 and timer restarts, so the 2 seconds count from the burst rather than
        // from start.
        if (this.progress > this.duration) {
            if (this.aliveCount == 0) {
                this.aliveCount = 40;
                this.timer = 0.0f;
            }
            for (this.index = 0; this.index < this.aliveCount; ++this.index) {
                this.velocities[this.index].y -= 9.0f * deltaTime;
                this.positions[this.index].x += this.velocities[this.index].x * deltaTime;
                this.positions[this.index].y += this.velocities[this.index].y * deltaTime;
            }
            if (this.timer >= 2.0f)
                this.reset();
        }
        // Mode 0 climbs straight up at the rate while progress grows by rate / 6: with rate 3 and
        // duration 1.2, progress goes from 0.2 to 1.2 in 2 s and the emitter rises 6.
        if (this.mode == 0) {
            this.progress = this.progress + ((this.velocity.y / 6f) * deltaTime);
            this.elapsedSum = this.elapsedSum + ((this.velocity.y / 6f) * deltaTime);
            if (this.progress < this.duration) {
                this.position.y = this.position.y + (this.velocity.y * deltaTime);
            }
        } else if (this.mode == 1) {
            // Modes 1 to 4 advance progress by rate / 16 and move diagonally, x by rate / 2.6 and
            // y by rate / 2.8; mode 1 goes right and down, so rate 3.2 and duration 1.2 give 5 s,
            // about 6.15 across and 5.71 down.
            this.progress = this.progress + ((this.velocity.y / 16f) * deltaTime);
            this.elapsedSum = this.elapsedSum + ((this.velocity.y / 16f) * deltaTime);
            if (this.progress < this.duration) {
                this.position.x = this.position.x + ((this.velocity.y / 2.6f) * deltaTime);
                this.position.y = this.position.y - ((this.velocity.y / 2.8f) * deltaTime);
            }
        } else if (this.mode == 2) {
            // Mode 2 goes left and down.
            this.progress = this.progress + ((this.velocity.y / 16f) * deltaTime);
            this.elapsedSum = this.elapsedSum + ((this.velocity.y / 16f) * deltaTime);
            if (this.progress < this.duration) {
                this.position.x = this.position.x - ((this.velocity.y / 2.6f) * deltaTime);
                this.position.y = this.position.y - ((this.velocity.y / 2.8f) * deltaTime);
            }
        } else if (this.mode == 3) {
            // Mode 3 goes left and up.
            this.progress = this.progress + ((this.velocity.y / 16f) * deltaTime);
            this.elapsedSum = this.elapsedSum + ((this.velocity.y / 16f) * deltaTime);
            if (this.progress < this.duration) {
                this.position.x = this.position.x - ((this.velocity.y / 2.6f) * deltaTime);
                this.position.y = this.position.y + ((this.velocity.y / 2.8f) * deltaTime);
            }
        } else if (this.mode == 4) {
            // Mode 4 goes right and up. A mode outside 0 to 4 never advances progress, so it
            // bursts only when duration is below 0.2.
            this.progress = this.progress + ((this.velocity.y / 16f) * deltaTime);
            this.elapsedSum = this.elapsedSum + ((this.velocity.y / 16f) * deltaTime);
            if (this.progress < this.duration) {
                this.position.x = this.position.x + ((this.velocity.y / 2.6f) * deltaTime);
                this.position.y = this.position.y + ((this.velocity.y / 2.8f) * deltaTime);
            }
        }
    }
}
