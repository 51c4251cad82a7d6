/*
 * Provides an actor that, once setMotion activates it, moves at constant velocity across a 480 by
 * 320 area. It wraps to the opposite edge when it leaves, spins at 360 degrees per second, and
 * oscillates a wobble value between about 0.05 and 0.5.
 */
package app.game;

import engine.Actor;

public class WrappingSprite extends Actor {

    public float height,width;
    float elapsed,lifetime,rotation,wobble;
    int active,wobbleDirection,kind;

    public WrappingSprite(float x,float y){
        super(x,y,1.0f,1.0f);
        width=480.0f;
        height=320.0f;
        active=0;
        elapsed=0.0f;
        lifetime=0.0f;
        wobbleDirection=0;
        kind=0;
    }
    public void setMotion(float startX,float startY,float velX,float velY,int mode){
        position.set(startX, startY);
        velocity.set(velX,velY);

        rotation=0.0f;
        kind=mode;
        active=1;
    }
    public void update(float delta){
        // elapsed counts even while inactive, because it is added before the active check.
        elapsed+=delta;
        if(active==0)
            return;
        position.x+=velocity.x*delta;
        position.y+=velocity.y*delta;

        rotation+=360.0f*delta;

        // wobble starts at 0 with no direction. The first update sees it below 0.05 and starts it
        // rising at one third per second.
        if(wobble<=0.05f)
            wobbleDirection=1;
        if(wobble>=0.5f)
            wobbleDirection=-1;

        wobble+=((delta)/3.0f)*wobbleDirection;

        // Wrapping jumps straight to the far edge. For example, an x of -3 becomes 480, not 477.
        if(position.x<0)
            position.x=width;
        if(position.y<0)
            position.y=height;
        if(position.x>width)
            position.x=0;
        if(position.y>height)
            position.y=0;

    }

}
