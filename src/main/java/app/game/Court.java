/*
 * An actor with zero scale that is created with a vertical velocity of 4.25.
 */
package app.game;

import engine.Actor;

public class Court extends Actor {

    float offset;

    public Court(float x, float y) {
        super(x,y,0.0f,0.0f);
        offset=0.0f;
        velocity.y=4.25f;
        velocity.x=0.0f;
    }


}
