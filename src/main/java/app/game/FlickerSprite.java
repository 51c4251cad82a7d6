/*
 * Provides a sprite that, once activated by other code, waits threshold plus 0.5 seconds and then
 * flickers. During the flicker it has random alpha and a random horizontal offset, and after
 * threshold plus 1.5 seconds it switches itself off.
 */
package app.game;

import java.util.Random;
import engine.Actor;

public class FlickerSprite extends Actor {

    int active,phase;
    float timer,alpha,threshold,offset;
    Random random;

    public FlickerSprite(float x,float y){
        super(x,y,1.0f,1.0f);
        active=0;
        timer=0.0f;
        phase=0;
        alpha=0.0f;
        threshold=0.0f;
        offset=0.0f;
        random=new Random();
    }
    public void reset(){
        active=0;
        alpha=0.0f;
        timer=0.0f;
    }
    /**
     * Example with threshold 1: the flicker runs from 1.5 s to 2.5 s after activation. At 2.5 s
     * reset sets active to 0, and update then does nothing until something sets active again.
     */
    public void update(float delta){
        if(active==0)
            return;

        timer+=delta;

        if(timer>threshold+0.5f&&phase==0){
            // The offset is drawn once per flicker, in the range -20 to 20, with the sign chosen
            // by a coin toss.
            offset=random.nextFloat()*20.0f;
            if(random.nextFloat()>0.5f)
                offset=-offset;
            phase=1;
        }
        if(timer>threshold+1.5f&&phase==1){
            phase=0;
            timer=0.0f;
            reset();
        }

        // Alpha is redrawn every frame while flickering, which produces the flicker.
        if(phase==1)
            alpha=random.nextFloat();
        else
            alpha=0.0f;
    }

}
