package com.fenlevo.neosdk.module.pay;

import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

class NeoPayView$9 extends StrikethroughSpan
{
  public NeoPayView$9()
  {
  }

  public final void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
    paint.setColor(-4505536);
    paint.setStrikeThruText(true);
  }
}
