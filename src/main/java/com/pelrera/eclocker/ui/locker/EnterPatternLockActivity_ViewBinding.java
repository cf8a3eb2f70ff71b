/*
 * Gives EnterPatternLockActivity its views: the constructor finds each view by id under a root and
 * writes it into the matching field, and unbind sets those fields back to null.
 */
package com.pelrera.eclocker.ui.locker;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.pelrera.eclocker.R;
import com.google.android.gms.ads.AdView;

public class EnterPatternLockActivity_ViewBinding implements Unbinder {
  private EnterPatternLockActivity target;

  @UiThread
  public EnterPatternLockActivity_ViewBinding(EnterPatternLockActivity target) {
    // The decor view is used as root, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPatternLockActivity_ViewBinding(EnterPatternLockActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is of a
    // different type.
    target.enterPatternLockLayout = Utils.findRequiredViewAsType(source, R.id.enterPatternLockLayout, "field 'enterPatternLockLayout'", RelativeLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adViewEnterPatternLockActivity, "field 'adView'", AdView.class);
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewIcon'", ImageView.class);
    target.textViewApplicationName = Utils.findRequiredViewAsType(source, R.id.textViewApplicationName, "field 'textViewApplicationName'", TextView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.patternLockView, "field 'patternLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPatternLockActivity target = this.target;
    // Unbinding twice throws rather than repeating the clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target reference is dropped before the fields are cleared, so this binding counts as
    // cleared from that point on.
    target.enterPatternLockLayout = null;
    target.adView = null;
    target.imageViewIcon = null;
    target.textViewApplicationName = null;
    target.patternLockView = null;
  }
}
