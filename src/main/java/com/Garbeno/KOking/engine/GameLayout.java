/*
 * Lays out a full-screen overlay whose children are shown or hidden from a shared static table, so
 * each child's visibility survives every re-layout. The first onLayout pass shows child 0, hides
 * children 1 to 10 and records those states in childVisible. After that, layoutDone makes each
 * pass restore visibility from the table instead. setChildVisible writes the same table and lays
 * the child out at once, so a change made through it is kept by later passes. Child 2's pass also
 * records the view size and, when flagU is set, moves that child to the right.
 */
package com.Garbeno.KOking.engine;

import game.config.DesignResolution;
import game.stats.Analytics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.braratro.systemui.MyhmpView;

/**
 * Root overlay container for the gameplay screen.
 */
public final class GameLayout extends ViewGroup {
   private String alphaTag = "ALPHA";
   public static boolean flagA = false;
   public static boolean flagB = false;
   public static boolean flagC = false;
   public static boolean flagD = false;
   public static boolean flagE = false;
   public static boolean flagF = false;
   public static boolean flagG = false;
   public static boolean flagH = false;
   public static boolean flagI = false;
   /**
    * One entry per child index: 1 means shown and 0 means hidden. setChildVisible writes it and
    * onLayout reads it once the first pass is done, so child indexes must stay below 15.
    */
   public static int[] childVisible = new int[15];
   public static MyhmpView hpBar;
   private String imageTag = "IMAGE";
   /**
    * Stays false until the first onLayout pass ends. It is static, so one finished pass counts for
    * every instance in the process.
    */
   static boolean layoutDone;
   public static MyhmpView mpBar;
   public static short[] shortArrayM = new short[7];
   public static short[] shortArrayN = new short[37];
   public static boolean flagO = false;
   public static boolean flagP = false;
   public static boolean flagT = false;
   public static boolean flagU = false;
   public static int[] priceTable = new int[]{1000, 2500, 5000, 8000, 10000, 12000};
   /**
    * viewWidth and viewHeight are written only in onLayout's case 2, so they stay 0 until the
    * layout has at least three children.
    */
   public static int viewHeight;
   public static int viewWidth;
   public int counter = 0;

   public GameLayout(Context context) {
      super(context);
      // Each new layout reports this event once, from its constructor.
      Analytics.send("EVIL_HUNTER2_GAME");
   }

   public static String getString2(int resId) {
      // Resolves through the static EngineActivity.activity, so that field must be assigned before
      // any call.
      return EngineActivity.activity.getResources().getString(resId);
   }

   /**
    * index must be an existing child below 15. A shown child is measured and laid out to full size
    * at once, so it appears without waiting for a layout pass.
    */
   public final void setChildVisible(int index, boolean visible) {
      View child = this.getChildAt(index);
      if(visible) {
         child.setVisibility(View.VISIBLE);
         // onLayout reads this entry on later passes, so visibility set on the child by any other
         // route is overwritten by the next layout pass.
         childVisible[index] = 1;
         child.measure(this.getWidth(), this.getHeight());
         child.layout(0, 0, this.getWidth(), this.getHeight());
      } else {
         childVisible[index] = 0;
         child.setVisibility(View.GONE);
      }

   }

   @Override
   protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();
      int index = 0;

      // The outer loop's body runs only once: it lays out every child and then returns.
      while(true) {
         while(index < childCount) {
            View child = this.getChildAt(index);
            // Indexes 0 to 10 each receive the full bounds. A child at index 11 or above has no
            // case, so it gets no layout here.
            switch(index) {
            case 0:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               // On the first pass, child 0 is the only child made visible, and its entry is
               // recorded as 1. Children 1 to 10 take the else-free GONE path below and record 0.
               if(!layoutDone) {
                  child.setVisibility(View.VISIBLE);
                  childVisible[0] = 1;
               } else if(childVisible[0] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 1:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[1] = 0;
               } else if(childVisible[1] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 2:
               // The size recorded here comes from child 2's pass, so it is updated only while
               // that child exists.
               viewWidth = right - left;
               viewHeight = bottom - top;
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[2] = 0;
               } else if(childVisible[2] == 1) {
                  child.setVisibility(View.VISIBLE);
                  // The shift is screenWidth * 85 / DesignResolution.width, multiplied before
                  // dividing to keep precision. For example, with screen width 1280 and design
                  // width 800 it is 136 px. It starts from the left set just above, so it does not
                  // add up over repeated passes.
                  if(flagU) {
                     int shiftedLeft = child.getLeft() + EngineActivity.screenWidth * 85 / DesignResolution.width;
                     int childTop = child.getTop();
                     child.layout(shiftedLeft, childTop, child.getWidth() + shiftedLeft, child.getHeight() + childTop);
                  } else {
                     // Lays the child out again at the bounds it has just received, so without
                     // flagU its position does not change.
                     int childLeft = child.getLeft();
                     int childTop = child.getTop();
                     child.layout(childLeft, childTop, child.getWidth() + childLeft, child.getHeight() + childTop);
                  }
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 3:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[3] = 0;
               } else if(childVisible[3] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 4:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[4] = 0;
               } else if(childVisible[4] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 5:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[5] = 0;
               } else if(childVisible[5] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 6:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[6] = 0;
               } else if(childVisible[6] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 7:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[7] = 0;
               } else if(childVisible[7] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 8:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[8] = 0;
               } else if(childVisible[8] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 9:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[9] = 0;
               } else if(childVisible[9] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
               break;
            case 10:
               child.layout(left, top, right, bottom);
               child.measure(right - left, bottom - top);
               if(!layoutDone) {
                  child.setVisibility(View.GONE);
                  childVisible[10] = 0;
               } else if(childVisible[10] == 1) {
                  child.setVisibility(View.VISIBLE);
               } else {
                  child.setVisibility(View.GONE);
               }
            }

            ++index;
         }

         // Set only after every child is handled. The first-pass defaults therefore apply to all
         // children of that one pass.
         layoutDone = true;
         return;
      }
   }

   @Override
   protected final void onMeasure(int widthSpec, int heightSpec) {
      // Each child is measured with the parent's own specs. The measured size is set to the spec
      // sizes, so the overlay takes exactly the space offered. With no children, only
      // super.onMeasure sets the size.
      super.onMeasure(widthSpec, heightSpec);
      int childCount = this.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = this.getChildAt(index);
         int width = MeasureSpec.getSize(widthSpec);
         int height = MeasureSpec.getSize(heightSpec);
         this.setMeasuredDimension(width, height);
         child.measure(widthSpec, heightSpec);
         this.setMeasuredDimension(width, height);
      }

   }
}
