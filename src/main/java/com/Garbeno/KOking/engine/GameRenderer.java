package com.Garbeno.KOking.engine;

import game.GameState;
import game.config.DesignResolution;
import game.render.SpriteBatchHolder;
import game.render.ViewportCamera;

import com.assets.loading.TextureLoader;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.braratro.systemui.MyDialog;
import com.cl.libgdxjar.LibgdxGraphics;
import com.cl.libgdxjar.MyFont;

/**
 * LibGDX renderer responsible for drawing the gameplay field.
 */
public final class GameRenderer extends ApplicationAdapter {
   public static SpriteBatch backgroundGraphics;
   public static GameInputProcessor inputProcessor;
   public static SpriteBatch overlayGraphics;
   public static SpriteBatchHolder batchHolder;
   public static TextureLoader textureLoader;
   public static ViewportCamera viewport;
   public static float viewportScale;

   public GameRenderer() {
   }

   /**
    * Builds input, graphics and the viewport on each create. assetsLoaded makes the font load and
    * the switch to scene 0 happen only once per activity; GameState.shutdown clears it on destroy.
    */
   @Override
   public final void create() {
      inputProcessor = new GameInputProcessor();
      Gdx.input.setInputProcessor(inputProcessor);
      batchHolder = new SpriteBatchHolder();
      textureLoader = new TextureLoader();
      backgroundGraphics = new SpriteBatch();
      overlayGraphics = new SpriteBatch();
      GameState.graphics = new LibgdxGraphics(backgroundGraphics);
      GameState.graphics.setScreenSize(DesignResolution.width, DesignResolution.height, EngineActivity.screenWidth, EngineActivity.screenHeight);
      viewport = new ViewportCamera(EngineActivity.screenWidth, EngineActivity.screenHeight, backgroundGraphics);
      // The camera centres on the screen, so 1280x720 gives (640, 360).
      viewport.setCenter(EngineActivity.screenWidth / 2, EngineActivity.screenHeight / 2);
      viewportScale = viewport.camera.zoom;
      if(!GameState.assetsLoaded) {
         GameState.assetsLoaded = true;
         GameState.musicOn = false;
         GameState.soundEffectOn = true;
         GameState.titleFont = new MyFont("d1.fnt", "d1.png");
         GameState.setScene(GameState.SCENE_START);
      }

   }

   @Override
   public final void dispose() {
      textureLoader = null;
   }

   @Override
   public final void render() {
      Gdx.graphics.getGL10().glClear(GL10.GL_COLOR_BUFFER_BIT);
      if(viewport != null) {
         viewport.update();
      }

      backgroundGraphics.begin();
      // A new delay thread starts on every frame while the flag stays true. The flag is cleared
      // only when message 14 is handled.
      if(MyDialog.isshowPauseCircle) {
         (new PauseDelayThread(this)).start();
      }

      // An IllegalStateException from the stage is logged here so that backgroundGraphics.end()
      // still runs to pair the earlier begin() call.
      try {
         GameState.stage.render();
      } catch (IllegalStateException e) {
         e.printStackTrace();
      }

      backgroundGraphics.end();
   }
}
