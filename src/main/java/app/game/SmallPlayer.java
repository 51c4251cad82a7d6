/*
 * An actor scaled 0.8 on both axes, created at rest in state 1.
 */
package app.game;

import engine.Actor;

public class SmallPlayer extends Actor{

    float offset;
    int state;

    public SmallPlayer(float x,float y){
        super(x,y,0.8f,0.8f);
        offset=0.0f;
        velocity.y = 0.0f;
        velocity.x = 0.0f;
        state = 1;

    }

}
