/*
 * A paddle actor created at rest in state 1 with direction -1. Its scale comes from the static
 * defaults, 1 wide and 4 tall unless changed before construction.
 */
package app.game;

import engine.Actor;

public class Paddle extends Actor {

    float offset;
    int state;
    /**
     * Static, so changing it affects every Paddle built after the change.
     */
    public static float defaultScaleX =1.0f;
    public static float defaultScaleY =4.0f;
    public float direction;
    public Paddle(float x,float y){
        super(x,y,defaultScaleX,defaultScaleY);
        offset=0.0f;
        velocity.y = 0.0f;
        velocity.x = 0.0f;
        state = 1;
        direction=-1.0f;

    }

}
