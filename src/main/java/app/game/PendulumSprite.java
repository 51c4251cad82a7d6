/*
 * Provides an actor that, after start, sweeps back and forth between two bounds while spinning and
 * shrinking. update is a no-op until start is called. start is ignored while a run is active.
 * reset stops the run when the duration is reached.
 */
package app.game;

import geometry.Vector2;
import engine.Actor;

public class PendulumSprite extends Actor {

    public float posX,posY;
    int active;
    float time,maxBound,minBound,angle,duration,angularSpeed,scaleX,scaleY;

    public PendulumSprite(float x,float y){
        super(x,y,1.0f,1.0f);
        posX=0.2f;
        posY =0.2f;
        active =0;
        time=0.0f;
        maxBound=0.0f;
        minBound =0.0f;
        angle=0.0f;
        duration =0.0f;
        angularSpeed =360.0f;
        scaleX=1.0f;
        scaleY =1.0f;
    }
    public void reset(){
        velocity.set(0.0f,0.0f);
        active =0;
        time=0.0f;
    }
    /**
     * Both posX and posY begin at minBoundX, and the speed is stored in velocity.y.
     */
    public void start(Vector2 position,float velocityY,float maxBoundX,float minBoundX,float angularVel,float dur){
        if(active ==1)
            return;
        this.position.set(position.x,position.y);
        velocity.set(0.0f,velocityY);;
        posX=minBoundX;
        posY=minBoundX;
        maxBound=maxBoundX;
        minBound=minBoundX;
        duration=dur;
        angularSpeed=angularVel;
        scaleX=1.0f;
        scaleY=1.0f;
        time=0.0f;
        active =1;
    }
    public void update(float delta){
        if(active ==0)
            return;

        time+=delta;

        float x=posX;
        Vector2 currentVelocity=velocity;

        // The sign flips only after posX has crossed a bound, so it can overshoot by one frame's
        // step before turning back.
        if(x>maxBound)
            currentVelocity.y=-currentVelocity.y;
        if(x<minBound)
            currentVelocity.y=-currentVelocity.y;

        // posX and posY advance by the same amount each frame.
        posX=x+delta*currentVelocity.y; 	// update x by delta*velocity
        posY+=currentVelocity.y*delta;

        angle+=angularSpeed*delta;

        // A duration of 0 means the run never ends on its own.
        if(duration!=0.0f&&time>=duration){
            reset();
        }
        // Example with duration 2.2: after 0.44 s scaleX falls at 1/1.2 per second.
        if(duration!=0.0f&&time>duration/5.0f)
            scaleX-=delta/(duration-duration/2.2f);
        // With duration 0 this test holds on every active update, so scaleY keeps falling by
        // delta.
        if(time>duration/1.3f)
            scaleY-=delta;
    }


}
