/*
 * Static helpers that run a repeating text animation on a view and set the transition animation
 * used for activity switches.
 */
package com.norsarel.salescontacts.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norsarel.salescontacts.R;

public class AnimationHelper {

  /**
   * Repeats indefinitely: each time a run ends, the listener starts a new run with a fixed 250 ms
   * offset, so only the first run uses the caller's offset. For example, startOffset 0 starts at
   * once, and every later run waits 250 ms.
   */
  public static void loadTxtAnimation(final View view, final Context context, long startOffset) {
    Animation blink = AnimationUtils.loadAnimation(context, R.anim.loading_txt);
    // Keeps the view in the animation's end state in the pause before the next run starts.
    blink.setFillAfter(true);
    blink.setStartOffset(startOffset);
    blink.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        loadTxtAnimation(view, context, 250);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    view.startAnimation(blink);
  }

  public static void AnimationIn(Activity act) {
    // Takes effect only when called right after startActivity or finish on the same activity.
    act.overridePendingTransition(R.anim.in, R.anim.out);
  }
}
