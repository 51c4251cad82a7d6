/*
 * Predicts a projectile's flight. launch sets the start and base velocity and randomly pre-nudges
 * the velocity. applyHit adds a mode-dependent force, then computePath samples the arc into
 * points. Velocity x is held in a band: below 5 minus speedScale it turns to increasing, and above
 * 9 minus 1.5 times speedScale it turns to decreasing.
 */
package app.game;

import geometry.Vector2;
import java.util.Random;
import engine.Actor;

public class TrajectorySprite extends Actor {

    public float initialSpeedX,initialSpeedY;
    public Vector2 points[];
    int pointCount,started,step;
    float posX,posY,velX,velY,distance;
    int direction,landingIndex;
    Random random;
    float speedScale;

    public TrajectorySprite(float x,float y){
        super(x,y,1.0f,1.0f);
        initialSpeedX=0.2f;
        initialSpeedY=0.2f;
        started=0;
        distance=0.0f;
        direction=1;
        random=new Random();
        // Allocates all 100 points once, so later path updates only overwrite coordinates.
        points=new Vector2[100];
        pointCount=0;
        while(pointCount<100){
            points[pointCount]=new Vector2();
            pointCount++;
        }
        landingIndex=0;
        speedScale=0.0f;
    }
    public void launch(Vector2 start,Vector2 end,float speedSc){
        speedScale=speedSc;
        position.set(start.x+speedScale,start.y);
        velocity.set(end.x-speedScale,end.y);

        // Runs 0 to 99 random nudges of 0.017 each, so every launch starts from a slightly
        // different velocity.
        pointCount=random.nextInt(100);
        for(step=0;step<pointCount;step++){
            velocity.add(((5.0f-speedScale)*direction)*0.017f,(-1*direction)*0.017f);
            if(velocity.x<5.0f-speedScale){
                direction=1;
            }else if(velocity.x>9.0f-1.5f*speedScale){
                direction=-1;
            }
        }
        // Until a hit computes a path, the first 40 points all sit at the start position.
        for(pointCount=0;pointCount<40;pointCount++){
            points[pointCount].x=position.x;
            points[pointCount].y=position.y;
        }
        distance=0.0f;
        started=1;
    }
    /**
     * Ignored until launch has run. Example for mode 2 with strength 2, speedScale 1, hitHeight
     * 0.1 and hitTime 1: the force is 2 × 1.2 × 1.3 = 3.12, and velocity x changes by 4 × 3.12 ×
     * direction.
     */
    public void applyHit(float strength,int hitType,float hitHeight,float hitTime,int mode){
        if(started==0)
            return;
        float force;
        if(mode==0){
            // Example: strength 1, speedScale 0, hitHeight 0, hitTime 0 gives a force of 0.4 in mode
            // 0.
            force=strength*(1.0f+speedScale*0.2f)*(hitHeight+0.4f+(hitTime*0.5f));
        }else if(mode==4){
            force=strength*(1.0f+speedScale*0.2f)*(hitHeight+0.5f+(hitTime*0.5f));
        }else if(mode==1){
            force=strength*(1.0f+speedScale*0.2f)*(hitHeight+0.7f+(hitTime*0.5f));
        }else if(mode==2){
            force=strength*(1.0f+speedScale*0.2f)*(hitHeight+0.8f+(hitTime*0.4f));
        }else{
            force=strength*(1.0f+speedScale*0.2f)*(hitHeight+0.9f+(hitTime*0.3f));
        }
        // distance accumulates the force of every hit since the last launch.
        distance+=force;

        velocity.add(((5.0f-speedScale)*direction)*force,(-1*direction)*force);
        if(velocity.x<5.0f-speedScale){
            direction=1;
        }else if(velocity.x>9.0f-1.5f*speedScale){
            direction=-1;
        }
        computePath(hitType);
    }
    // steps the flight in 1/30 increments until it drops below the start height
    public void computePath(int hitType){
        velX=velocity.x;
        velY=velocity.y;
        posX=position.x;
        posY=position.y;
        pointCount=0;
        do{
            posX+=velX/30.0f;
            posY+=velY/30.0f;
            points[pointCount].x=posX;
            points[pointCount].y=posY;

            // Gravity of 10 per unit time, applied in thirtieth steps.
            velY-=10.0f/30.0f;

            // The first sample below the start is written to points but not counted in pointCount.
            if(posY<position.y){

                break;
            }
            pointCount++;
        }while(pointCount<100);
        // Example: 12 samples stay above the start, so pointCount is 12 and landingIndex is 11
        // minus hitType. If the first sample is already below, landingIndex is -1 minus hitType.
        // If the flight never drops, it is 99 minus hitType.
        landingIndex=(pointCount-1)-hitType;

    }



}
