/*
 * An ImageView that always draws as a square. The constructors only pass their arguments through,
 * and onMeasure supplies the width spec for both dimensions.
 */
package com.ralrobex.app.booster.storages.duplicate_photo;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

// 高度 = 宽度
public class WidthImageView extends ImageView {
  public WidthImageView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The width spec is passed as the height spec too. In a 300px-wide grid column, an exact width
    // of 300 yields a 300 by 300 view whatever height the layout asks for.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public WidthImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * This four-argument constructor exists only from API 21 onward.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public WidthImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                        int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }
}
