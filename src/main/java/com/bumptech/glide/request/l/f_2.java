/*
 * Generic callback taking a value and an adapter exposing a view plus drawable get and set.
 */
package com.bumptech.glide.request.l;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface f_2<R> {
  interface a_2 {
    @Nullable Drawable d();

    void c(Drawable drawable);

    View getView();
  }

  boolean a(R current, a_2 adapter);
}
