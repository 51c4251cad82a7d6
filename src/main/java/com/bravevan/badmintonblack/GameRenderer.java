/*
 * Draws one frame of a badminton match from the state in MatchState, through a shared SpriteBatch,
 * inside a single GL blend block. updateCamera is the per-frame entry point. It places the camera
 * from the shuttle and serve mode, stores the horizontal scroll in viewOffset, and then calls
 * drawScene. drawScene draws the background, spark effects, players, shuttle, net, score marks,
 * popups and ground strip in that order, so later sprites cover earlier ones. The player-one
 * helpers pick their equipment sprites from GameSave values and position them relative to
 * playerOne.position.
 */
package com.bravevan.badmintonblack;

import app.game.GameSave;
import framework.GlContextHolder;
import geometry.Vector2;
import graphics.Camera;
import graphics.Font;
import graphics.Sprite;
import graphics.SpriteBatch;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;

public class GameRenderer {
  GlContextHolder glContext;
  Camera camera;
  /**
   * Shared model read on every frame; this class never advances it, except that updateCamera
   * clears serveMode.
   */
  MatchState match;
  SpriteBatch painter;
  GL10 gl;
  Random random;
  /**
   * Camera x minus half the 12-unit view width, so the visible left edge. Screen-fixed sprites add
   * it to their x to stay put while the court scrolls.
   */
  float viewOffset;
  float baseY;
  float offsetX;
  float offsetY;
  /**
   * Set to 1.2 in drawScene while the net has velocity; nothing in this class resets it.
   */
  float pulse;
  /**
   * A field rather than a local, so every loop in drawScene reuses it as its counter.
   */
  int index;
  float trailX;
  float trailY;
  Vector2 origin;

  public GameRenderer(GlContextHolder glHolder, SpriteBatch batch,
      MatchState model) {
    baseY = 3.0F;
    offsetX = 0.0F;
    offsetY = 0.0F;
    trailX = 0.0F;
    trailY = 0.0F;
    glContext = glHolder;
    match = model;
    // Frustum of 12 by 8 world units. viewOffset and the 6.0 and 12.5 screen offsets in drawScene
    // are based on this 12-unit width.
    camera = new Camera(glHolder, 12.0F, 8.0F);
    painter = batch;
    random = new Random();
    viewOffset = 0.0F;
    trailX = 0.0F;
    offsetY = 0.0F;
    origin = new Vector2(0.0F, 0.0F);
  }

  public void updateCamera(float delta) {
    // -- horizontal camera tracking per serve mode --
    int mode = match.serveMode;
    // Serve from the left. The camera holds at x 6 while the shuttle is short of x 7 and is still
    // waiting: flight time nonzero, zero speed, or still serving. Otherwise it starts following
    // and serveMode drops to 0, so it does not hold again until the model sets a serve mode.
    if (mode == 1) {
      if (!(match.ball.position.x >= 7.0F)
          && ((match.ball.flightTime != 0.0F) || (match.ball.velocity.length() == 0.0F)
          || (match.ball.serving != 0))) {
        camera.position.x = 6.0F;
      } else {
        camera.position.x = match.ball.position.x - 1.0F;
        match.serveMode = 0;
      }
    } else if (mode == 2) {
      // Mirror of mode 1. The camera holds at x 14 while the shuttle is beyond x 15 and still
      // waiting; otherwise tracking starts and serveMode resets.
      if (!(match.ball.position.x <= 15.0F)
          && ((match.ball.flightTime != 0.0F) || (match.ball.velocity.length() == 0.0F)
          || (match.ball.serving != 0))) {
        camera.position.x = 14.0F;
      } else {
        camera.position.x = match.ball.position.x - 1.0F;
        match.serveMode = 0;
      }
    } else {
      // Follows the shuttle with the camera one unit to its left.
      camera.position.x = match.ball.position.x - 1.0F;
    }

    // This overrides every serve-mode choice above and pins the camera to x 5.5. serveMode may
    // already have been cleared by then.
    if (match.rallyCount == -1) {
      camera.position.x = 5.5F;
    }

    // vertical camera
    float ballY = match.ball.position.y;
    // The camera rises only above 7.5, keeping the shuttle 3.5 above camera centre. For example,
    // ballY 9.0 gives camera y 5.5, and at exactly 7.5 both branches give 4.0, so there is no
    // jump.
    if (ballY > 7.5F) {
      camera.position.y = ballY - 7.5F + 4.0F;
    } else {
      camera.position.y = 4.0F;
    }

    // Matrices must be set before drawScene, and viewOffset must be computed before it too,
    // because drawScene reads viewOffset.
    camera.setViewportAndMatrices();
    viewOffset = camera.position.x - 6.0F;
    drawScene();
  }

  /**
   * Player two is drawn mirrored by giving the sprites negative widths. The body is drawn before
   * the arm, so the arm covers it.
   */
  public void drawPlayerTwo() {
    Player2 pl = match.playerTwo;
    // Exact float equality: any gap between targetX and position.x counts as moving and selects a
    // stride frame.
    if (pl.targetX == pl.position.x) {
      painter.drawSpriteAlpha(pl.position.x,
          pl.position.y, -1.21F, 3.25F, Assets.bodyStanding, match.alpha);
    } else {
      // The cast applies before %, so the integer part of x alternates the two stride frames. A
      // negative x with an odd integer part gives -1, which falls to stride B.
      int tileIdx = (int) pl.position.x % 2;
      Sprite legSprite = tileIdx == 0 ? Assets.bodyStrideA : Assets.bodyStrideB;
      painter.drawSpriteAlpha(pl.position.x,
          pl.position.y, -1.21F, 3.25F, legSprite, match.alpha);
    }

    if ((pl.stance == 2) || (pl.serving == 1)) {
      // The mirrored angle term makes the arm grow as the angle drops. For example, currentAngle
      // 180 gives swing 0.14, a width of -1.21×2.79 ≈ -3.38, and y raised by 0.14 + 0.35.
      float swing = 0.002F * (180.0F - pl.currentAngle + 70.0F);
      painter.drawSpriteRotatedAlpha(pl.position.x - 0.42F,
          pl.position.y + 0.14F + 0.005F * (180.0F - pl.currentAngle + 70.0F), -1.21F
              * (2.65F + swing),
          -2.1666665F * (1.55F + swing),
          90.0F + pl.currentAngle, Assets.racketArm, match.alpha);
    } else if ((pl.stance == 1) || (pl.stance == 0)) {
      // Idle or ready stance draws a cap and arm. A stance outside 0 to 2, when not serving, draws
      // no arm at all.
      painter.drawSpriteRotatedAlpha(pl.position.x - 0.16F,
          pl.position.y + 0.4F, -0.28809527F, 2.4375F, 90.0F
              + pl.targetAngle, Assets.sideCapA, match.alpha);
      painter.drawSpriteRotatedAlpha(pl.position.x - 0.668F - 0.16F,
          pl.position.y + 0.791F + 0.001F
              * (pl.currentAngle - 65.0F), -3.388F,
          -3.6833332F, 90.0F + pl.currentAngle, Assets.racketArm, match.alpha);
    }
  }

  /**
   * Arm pieces are drawn before the body here, so the body covers them. The legs, racket, headband
   * and shoes follow, so they sit on top of the body.
   */
  public void drawPlayerOne() {
    Player2 pl = match.playerOne;
    if ((pl.stance == 2) || (pl.serving == 1)) {
      // This uses the angle directly instead of player two's 180 - angle. For example,
      // currentAngle 30 gives swing 0.2 and width 1.21×2.85 ≈ 3.45.
      float swing = 0.002F * (pl.currentAngle + 70.0F);
      painter.drawSpriteRotatedAlpha(pl.position.x + 0.42F,
          pl.position.y + 0.14F + 0.005F * (pl.currentAngle + 70.0F),
          1.21F * (2.65F + swing),
          -2.1666665F * (1.55F + swing),
          90.0F + pl.currentAngle, Assets.racketArm, match.alpha);
    } else if ((pl.stance == 1) || (pl.stance == 0)) {
      painter.drawSpriteRotatedAlpha(pl.position.x + 0.16F,
          pl.position.y + 0.4F, 0.28809527F, 2.4375F, 90.0F
              + pl.targetAngle, Assets.sideCapA, match.alpha);
      painter.drawSpriteRotatedAlpha(pl.position.x + 0.668F + 0.16F,
          pl.position.y + 0.791F + 0.001F
              * (115.0F - pl.currentAngle), 3.388F,
          -3.6833332F,
          90.0F + pl.currentAngle, Assets.racketArm, match.alpha);
    }

    // drawLegs gets 1 for standing, 0 for stride A and 2 for stride B, so the leg pose matches the
    // body frame chosen by the same parity rule.
    if (pl.targetX == pl.position.x) {
      painter.drawSpriteAlpha(pl.position.x,
          pl.position.y, 1.21F, 3.25F, Assets.bodyStanding, match.alpha);
      drawLegs(1);
    } else {
      int tileIdx = (int) pl.position.x % 2;
      if (tileIdx == 0) {
        painter.drawSpriteAlpha(pl.position.x,
            pl.position.y, 1.21F, 3.25F, Assets.bodyStrideA, match.alpha);
        drawLegs(0);
      } else {
        painter.drawSpriteAlpha(pl.position.x,
            pl.position.y, 1.21F, 3.25F, Assets.bodyStrideB, match.alpha);
        drawLegs(2);
      }
    }

    drawRacket();
    drawHeadband();
    drawShoes();
  }

  /**
   * The sprite is rotated by heading minus 270 degrees whenever it has horizontal motion. With zero
   * x velocity it is drawn unrotated.
   */
  public void drawShuttle() {
    // A NaN velocity.x fails both comparisons and falls to the unrotated draw.
    Shuttle sh = match.ball;
    if (sh.velocity.x > 0.0F) {
      painter.drawSpriteRotatedAlpha(sh.position.x,
          sh.position.y, 0.32F, 0.42F, sh.heading - 90.0F - 180.0F,
          Assets.shuttle, match.alpha);
    } else if (sh.velocity.x < 0.0F) {
      painter.drawSpriteRotatedAlpha(sh.position.x,
          sh.position.y, 0.32F, 0.42F, sh.heading - 90.0F - 180.0F,
          Assets.shuttle, match.alpha);
    } else {
      painter.drawSpriteAlpha(sh.position.x,
          sh.position.y, 0.32F, 0.42F, Assets.shuttle, match.alpha);
    }
  }

  public void drawScene() {
    gl = glContext.getGL();

    // Standard blending is on for the whole batch. It is turned off again only after endBatch.
    gl.glEnable(GL10.GL_BLEND);
    gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

    // Everything up to endBatch is drawn from Assets.sheet in draw order, so later calls overlap
    // earlier ones.
    painter.beginBatch(Assets.sheet);
    // Two 6.8-tall background pieces centred at y 4.6 and 11.4 meet exactly at y 8.0. They are
    // centred on the camera x, since viewOffset + 6 equals camera x.
    painter.drawSprite(viewOffset + 6.0F, 4.6F, 12.5F, 6.8F,
        Assets.selectRing);
    painter.drawSprite(viewOffset + 6.0F, 11.4F, 12.5F, 6.8F,
        Assets.selectRing);

    TrailEffect leftSpark = match.leftSpark;
    // With live particles, each one is a small sprite tilted 45 degrees. With none, a single
    // sprite is drawn at the effect position, sized by progress and elapsedSum and turned 90
    // degrees.
    if (leftSpark.active != 0) {
      if (leftSpark.aliveCount != 0) {
        for (index = 0; index < leftSpark.aliveCount; ++index) {
          painter.drawSpriteRotated(viewOffset
              + leftSpark.positions[index].x, leftSpark.positions[index].y,
              0.28F, 0.26F, 45.0F, Assets.checkC);
        }
      } else {
        painter.drawSpriteRotated(viewOffset + leftSpark.position.x, leftSpark.position.y,
            leftSpark.progress, leftSpark.elapsedSum, 90.0F, Assets.checkC);
      }
    }

    TrailEffect rightSpark = match.rightSpark;
    if (rightSpark.active != 0) {
      if (rightSpark.aliveCount != 0) {
        for (index = 0; index < rightSpark.aliveCount; ++index) {
          // Unlike the left effect, the right particles are drawn unrotated.
          painter.drawSprite(viewOffset
              + rightSpark.positions[index].x, rightSpark.positions[index].y, 0.28F, 0.26F,
              Assets.checkC);
        }
      } else {
        painter.drawSpriteRotated(viewOffset + rightSpark.position.x, rightSpark.position.y,
            rightSpark.progress, rightSpark.elapsedSum, 90.0F, Assets.checkC);
      }
    }

    // -- draw left zone sparks --
    if (match.leftZone.emitted != 0) {
      // Zone particles are offset by viewOffset, so they are placed in screen space.
      for (index = 0; index < match.leftZone.count; ++index) {
        painter.drawSpriteRotated(viewOffset + match.leftZone.positions[index].x,
            match.leftZone.positions[index].y, 0.28F, 0.26F, 45.0F, Assets.checkC);
      }
    }

    if (match.rightZone.emitted != 0) {
      for (index = 0; index < match.rightZone.count; ++index) {
        painter.drawSpriteRotated(viewOffset + match.rightZone.positions[index].x,
            match.rightZone.positions[index].y, 0.28F, 0.26F, 45.0F, Assets.checkC);
      }
    }

    // In rallyState 2, both players, the shuttle and the net are not drawn.
    if (match.rallyState != 2) {
      // The players are drawn before the shuttle and the shuttle before the net, so the net covers
      // the shuttle where they overlap.
      drawPlayerOne();
      drawPlayerTwo();
      drawShuttle();
      if (match.rallyCount == -1) {
        // The net moves left as smashBias grows, and sits a further 0.5 left while rallyCount
        // is -1.
        painter.drawSpriteAlpha(10.0F - match.smashBias - 0.5F,
            3.0F, 0.17F, 4.42F, Assets.net, match.alpha);
      } else {
        // For example, smashBias 0.3 puts the net at x 9.7, or 9.2 while rallyCount is -1.
        painter.drawSpriteAlpha(10.0F - match.smashBias,
            3.0F, 0.17F, 4.42F, Assets.net, match.alpha);
      }
    }

    // The empty branch leaves pulse unchanged when the net is still or rallyCount is -1.
    if (((match.net.velocity.x == 0.0F) && (match.net.velocity.y == 0.0F))
        || (match.rallyCount == -1)) {
    } else {
      pulse = 1.2F;
    }

    if ((match.rallyCount != -1) && (match.rallyState != 2)
        && (match.serveRound == 0)) {
      // Twenty markers at world x 0, 5 and so on up to 95, with no viewOffset, so they scroll with
      // the court.
      for (index = 0; index < 20; ++index) {
        painter.drawSprite(index * 5, 1.0F, 0.7F, 0.7F, Assets.pauseButton);
      }
    }

    CourtView scoreMark = match.pointMark;
    if (scoreMark.active != 0) {
      Font scoreFont;
      // gained 0 shows "-1" and any other value shows "+1". Both use shadowA at half the mark
      // width, 1.2 right of playerPaddleA.
      if (scoreMark.gained == 0) {
        scoreFont = Assets.shadowA;
        scoreFont.drawText(painter, "-1", match.playerPaddleA.position.x
            + 1.2F, match.playerPaddleA.position.y, scoreMark.bounds.width / 2.0F, scoreMark.bounds.height);
      } else {
        scoreFont = Assets.shadowA;
        scoreFont.drawText(painter, "+1", match.playerPaddleA.position.x
            + 1.2F, match.playerPaddleA.position.y, scoreMark.bounds.width / 2.0F, scoreMark.bounds.height);
      }
    }

    PopupText popup = match.popup;
    if (popup.active != 0) {
      Font bigFont;
      // Style 0 is anchored in world space. Style 1 is screen-anchored with shadowA2 at half
      // alpha. Any other style is screen-anchored at full alpha.
      if (popup.style == 0) {
        bigFont = Assets.shadowA;
        bigFont.drawTextAlpha(painter, popup.text, popup.position.x,
            popup.position.y, popup.bounds.width, popup.bounds.height, popup.alpha);
      } else if (popup.style == 1) {
        bigFont = Assets.shadowA2;
        bigFont.drawTextAlpha(painter, popup.text, viewOffset
            + popup.position.x, popup.position.y, popup.bounds.width, popup.bounds.height, 0.5F * popup.alpha);
      } else {
        bigFont = Assets.shadowA;
        bigFont.drawTextAlpha(painter, popup.text, viewOffset
            + popup.position.x, popup.position.y, popup.bounds.width, popup.bounds.height, popup.alpha);
      }
    }

    if (match.serveRound == 0) {
      // These two markers are at fixed world x -7 and 27, visible only in serve round 0.
      painter.drawSprite(-7.0F, 2.0F, 0.25F, 1.6F, Assets.pauseButton);
      painter.drawSprite(27.0F, 2.0F, 0.25F, 1.6F, Assets.pauseButton);
    }

    // The ground strip is drawn last, at the bottom of the screen and 12.5 wide, so it covers
    // anything beneath it.
    painter.drawSprite(viewOffset + 6.0F, 0.6F, 12.5F, 1.2F,
        Assets.pauseButton);
    painter.endBatch();
    gl.glDisable(GL10.GL_BLEND);
  }

  public void drawRacket() {
    Sprite racketSprite;
    // Values 1 to 3 pick a sprite. Any other value returns before drawing, so no racket appears.
    int racketType = GameSave.shopRackets;
    float tx;
    float ty;
    if (racketType == 1) {
      tx = match.playerOne.position.x - 0.12F;
      ty = match.playerOne.position.y + 1.625F - 0.16F;
      racketSprite = Assets.menuBtnTop;
    } else if (racketType == 2) {
      tx = match.playerOne.position.x - 0.12F;
      ty = match.playerOne.position.y + 1.625F - 0.16F;
      racketSprite = Assets.menuBtnMid;
    } else {
      if (racketType != 3) {
        return;
      }
      tx = match.playerOne.position.x - 0.12F;
      ty = match.playerOne.position.y + 1.625F - 0.16F;
      racketSprite = Assets.menuBtnLeft;
    }
    // The negative width mirrors the sprite. The position sits 1.465 above the player centre, near
    // the top of the 3.25-tall body.
    painter.drawSpriteRotatedAlpha(tx, ty, -1.148F,
        0.6F, 4.0F, racketSprite, match.alpha);
  }

  public void drawShoes() {
    Sprite shoeSprite;
    // shopCourts 1 to 3 select the sprite; other values draw nothing. Every case places it at x -
    // 0.28, y + 1.725.
    int shoeType = GameSave.shopCourts;
    float sx;
    float sy;
    if (shoeType == 1) {
      sx = match.playerOne.position.x - 0.28F;
      sy = match.playerOne.position.y + 1.625F + 0.1F;
      shoeSprite = Assets.digit0;
    } else if (shoeType == 2) {
      sx = match.playerOne.position.x - 0.28F;
      sy = match.playerOne.position.y + 1.625F + 0.1F;
      shoeSprite = Assets.digit1;
    } else {
      if (shoeType != 3) {
        return;
      }
      sx = match.playerOne.position.x - 0.28F;
      sy = match.playerOne.position.y + 1.625F + 0.1F;
      shoeSprite = Assets.digit2;
    }
    painter.drawSpriteRotatedAlpha(sx, sy, -0.25F,
        0.45F, 15.0F, shoeSprite, match.alpha);
  }

  public void drawHeadband() {
    Sprite badgeSprite;
    float hx;
    float hy;
    // 1 and 2 get their own sprites, while every value of 3 or more shares slotTop. Zero or
    // negative draws nothing.
    int hitPoints = GameSave.hitsLanded;
    if (hitPoints == 1) {
      hx = match.playerOne.position.x + 0.15125F;
      hy = match.playerOne.position.y + 0.15F;
      badgeSprite = Assets.slotBottom;
    } else if (hitPoints == 2) {
      hx = match.playerOne.position.x + 0.15125F;
      hy = match.playerOne.position.y + 0.15F;
      badgeSprite = Assets.slotMid;
    } else {
      if (hitPoints < 3) {
        return;
      }
      hx = match.playerOne.position.x + 0.15125F;
      hy = match.playerOne.position.y + 0.15F;
      badgeSprite = Assets.slotTop;
    }
    painter.drawSpriteAlpha(hx, hy, 0.24F, 0.4F, badgeSprite, match.alpha);
  }

  /**
   * side 0 matches body stride A, 2 matches stride B, and any other value is the standing pose.
   * Only shopWeapons 1 to 4 draw anything; each of those values changes only the sprite, not the
   * layout.
   */
  public void drawLegs(int side) {
    // Width and height handed to every rotated leg piece.
    float legHalf = 0.27F;
    float legThick = 0.44F;
    if (side == 0) {
      if (GameSave.shopWeapons == 1) {
        // y - 1.625 is the bottom of the 3.25-tall body. The stride-A back leg instead sits
        // higher, at y - 0.55, tilted -137 degrees as if lifted. For example, y 3.0 puts the front
        // leg at 1.655.
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F,
            match.playerOne.position.y - 0.5508475F, legThick, legHalf, -137.0F, Assets.optionMid1,
            match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.09F, match.playerOne.position.y - 1.625F + 0.28F,
            legThick, legHalf, 5.0F, Assets.optionMid1, match.alpha);
      } else if (GameSave.shopWeapons == 2) {
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F,
            match.playerOne.position.y - 0.5508475F, legThick, legHalf, -137.0F, Assets.optionMid2,
            match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.09F, match.playerOne.position.y - 1.625F + 0.28F,
            legThick, legHalf, 5.0F, Assets.optionMid2, match.alpha);
      } else if (GameSave.shopWeapons == 3) {
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F,
            match.playerOne.position.y - 0.5508475F, legThick, legHalf, -137.0F, Assets.optionBottom,
            match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.09F, match.playerOne.position.y - 1.625F + 0.28F,
            legThick, legHalf, 5.0F, Assets.optionBottom, match.alpha);
      } else if (GameSave.shopWeapons == 4) {
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F,
            match.playerOne.position.y - 0.5508475F, legThick, legHalf, -137.0F, Assets.optionTop,
            match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.09F, match.playerOne.position.y - 1.625F + 0.28F,
            legThick, legHalf, 5.0F, Assets.optionTop, match.alpha);
      }
    } else if (side == 2) {
      // Stride B keeps both legs near the feet, at -9 and 5 degrees, with the back leg 0.38 right
      // of x - 0.605.
      if (GameSave.shopWeapons == 1) {
        // This stride pose adds an extra selectRing piece under the leg pair.
        painter.drawSpriteAlpha(match.playerOne.position.x - 0.605F + 0.22F,
            match.playerOne.position.y - 1.625F + 0.26F, 0.44F,
            0.18F, Assets.selectRing, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.38F,
            match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
            legHalf, -9.0F, Assets.optionMid1, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.05F, match.playerOne.position.y - 1.625F + 0.365F,
            0.44F, legHalf, 5.0F,
            Assets.optionMid1, match.alpha);
      } else if (GameSave.shopWeapons == 2) {
        painter.drawSpriteAlpha(match.playerOne.position.x - 0.605F + 0.22F,
            match.playerOne.position.y - 1.625F + 0.26F, 0.44F,
            0.18F, Assets.selectRing, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.38F,
            match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
            legHalf, -9.0F, Assets.optionMid2, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.05F, match.playerOne.position.y - 1.625F + 0.365F,
            0.44F, legHalf, 5.0F,
            Assets.optionMid2, match.alpha);
      } else if (GameSave.shopWeapons == 3) {
        painter.drawSpriteAlpha(match.playerOne.position.x - 0.605F + 0.22F,
            match.playerOne.position.y - 1.625F + 0.26F, 0.44F,
            0.18F, Assets.selectRing, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.38F,
            match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
            legHalf, -9.0F, Assets.optionBottom,
            match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.05F, match.playerOne.position.y - 1.625F + 0.365F,
            0.44F, legHalf, 5.0F, Assets.optionBottom, match.alpha);
      } else if (GameSave.shopWeapons == 4) {
        painter.drawSpriteAlpha(match.playerOne.position.x - 0.605F + 0.22F,
            match.playerOne.position.y - 1.625F + 0.26F, 0.44F,
            0.18F, Assets.selectRing, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.38F,
            match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
            legHalf,
            -9.0F, Assets.optionTop, match.alpha);
        painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
            - 0.05F, match.playerOne.position.y - 1.625F + 0.365F,
            0.44F, legHalf, 5.0F, Assets.optionTop,
            match.alpha);
      }
    } else if (GameSave.shopWeapons == 1) {
      // The standing pose has both legs at foot height, tilted 2 and 5 degrees, and 1.01 apart
      // horizontally.
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.41F,
          match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 2.0F,
          Assets.optionMid1, match.alpha);
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
          - 0.1F, match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 5.0F, Assets.optionMid1, match.alpha);
    } else if (GameSave.shopWeapons == 2) {
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.41F,
          match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 2.0F,
          Assets.optionMid2, match.alpha);
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
          - 0.1F, match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 5.0F, Assets.optionMid2, match.alpha);
    } else if (GameSave.shopWeapons == 3) {
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.41F,
          match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 2.0F,
          Assets.optionBottom, match.alpha);
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
          - 0.1F, match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 5.0F, Assets.optionBottom, match.alpha);
    } else if (GameSave.shopWeapons == 4) {
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x - 0.605F + 0.41F,
          match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 2.0F, Assets.optionTop, match.alpha);
      painter.drawSpriteRotatedAlpha(match.playerOne.position.x + 0.605F
          - 0.1F, match.playerOne.position.y - 1.625F + 0.28F, 0.44F,
          legHalf, 5.0F, Assets.optionTop, match.alpha);
    }
  }
}
