/*
 * Hands EnterNormalPinActivity its views: the constructor looks up each view by id under a root
 * view and stores it in the matching field, and unbind clears those fields again so the activity
 * no longer holds them.
 */
package com.pelrera.eclocker.ui.locker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.eclocker.R;
import com.fxn769.Numpad;
import com.google.android.gms.ads.AdView;

public class EnterNormalPinActivity_ViewBinding implements Unbinder {
  private EnterNormalPinActivity target;

  @UiThread
  public EnterNormalPinActivity_ViewBinding(EnterNormalPinActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterNormalPinActivity_ViewBinding(EnterNormalPinActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception raised when the id is absent or the view has
    // another type.
    target.enterNormalPinLayout = Utils.findRequiredViewAsType(source, R.id.enterNormalPinLayout, "field 'enterNormalPinLayout'", LinearLayout.class);
    target.textViewEnteredPin = Utils.findRequiredViewAsType(source, R.id.textViewEnteredPin, "field 'textViewEnteredPin'", TextView.class);
    target.imageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.imageViewIcon, "field 'imageViewAppIcon'", ImageView.class);
    target.textViewApplicationName = Utils.findRequiredViewAsType(source, R.id.textViewApplicationName, "field 'textViewApplicationName'", TextView.class);
    target.numpad = Utils.findRequiredViewAsType(source, R.id.numpad, "field 'numpad'", Numpad.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adViewEnterPinActivity, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterNormalPinActivity target = this.target;
    // A second unbind fails fast instead of silently clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterNormalPinLayout = null;
    target.textViewEnteredPin = null;
    target.imageViewAppIcon = null;
    target.textViewApplicationName = null;
    target.numpad = null;
    target.adView = null;
  }
}
