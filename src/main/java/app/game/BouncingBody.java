package app.game;

import engine.Actor;

public class BouncingBody extends Actor
{
   
   float bounceCooldown = 0.0f;
   float minX, minY, maxX, maxY;
   int bounceEnabled;
   public float width, height;
   public float speedX, speedY;
   int bouncedFlag;
   float elapsedTime = 0;
   int visible;
   int frozen;
   int hitCount;
  
   
   /**
    * x,y and px,py are the two ends of the range; the centre is kept half a size inside them.
    */
   public BouncingBody(float x, float y, float px, float py, float width, float height, float speedX, float speedY, int bounce)
   {
	   super(x,y,width,height);
	   
	   this.minX = x;
	   this.minY = y;
	   this.maxX = px;
	   this.maxY = py;
	   this.bounceEnabled = bounce;
       this.width = width;
       this.height = height;
       this.speedX = speedX;
       this.speedY = speedY;
       velocity.set(speedX, speedY);
       elapsedTime = 0f;
       bouncedFlag = 0;
       this.visible = 1;
       this.frozen = 0;
       this.hitCount = 0;
   }


public void update(float deltaTime)
{

	if(frozen == 1)
	{
		// Frozen: hide and skip movement.
		visible = 0;
		return;
	}
	
	// The cooldown keeps ticking down; the body holds still until it runs out.
	if((bounceCooldown-=deltaTime)>0)
	{
		return;
	}
	if(bouncedFlag==1)
	{
		bouncedFlag = 0;
		// After the pause, a body heading back towards the start jumps to minX or minY; the clamp
		// below then puts it half a size inside.
		if(maxX>minX && velocity.x == -speedX)
			position.x = minX;
		
		if(maxX<minX && velocity.x == speedX)
			position.x = minX;
		
		if(maxY>minY && velocity.y == -speedY)
			position.y = minY;
		
		if(maxY<minY && velocity.y == speedY)
			position.y = minY;
	}
	
	position.add(velocity.x*deltaTime, velocity.y*deltaTime);
	
    bounds.pos.set(position).sub(width / 2,height/2);
       
    if (position.x < minX + (width / 2)) 
    {
        position.x = minX + (width / 2);
        velocity.x = speedX;
    }
    if (position.x > maxX - (width / 2)) 
    {
        position.x = maxX - (width / 2);
        velocity.x = -speedX;
    }
    if (position.y > maxY - (height / 2)) 
    {
        position.y = maxY - (height / 2);
        velocity.y = -speedY;
    }
    if (position.y < minY + (height / 2)) 
    {
        position.y = minY + (height / 2);
        velocity.y = speedY;
    }
    
    if(bounceEnabled==1)
    {
    	// Exact float comparison holds because velocity is only ever assigned plus or minus speedX
    	// or speedY. Turning back towards the start pauses the body for half a second.
    	if(maxX>minX && velocity.x == -speedX)
        {
    		//Bounce turned on and we have a flip in x
    		bounceCooldown = 0.5f;
    		bouncedFlag = 1;
        }
    	
    	if(maxX<minX && velocity.x == speedX)
        {
    		//Bounce turned on and we have a flip in x
    		bounceCooldown = 0.5f;
    		bouncedFlag = 1;
        }
    	
    	if(maxY>minY && velocity.y == -speedY)
    	{
        	//Bounce turned on and we have a flip in y
    		bounceCooldown = 0.5f;
    		bouncedFlag = 1;
    	}
    	
    	if(maxY<minY && velocity.y== speedY)
    	{
        	//Bounce turned on and we have a flip in y
    		bounceCooldown = 0.5f;
    		bouncedFlag = 1;
    	}
    }
    elapsedTime+=deltaTime;
  	}
}
