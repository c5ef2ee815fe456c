/*
 * Click listener that dismisses the given NeoPayDialog on any click.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

public final class ViewClickForwarder
  implements View.OnClickListener
{
  public final NeoPayDialog target;

  public ViewClickForwarder(NeoPayDialog target)
  {
    this.target = target;
  }

  public final void onClick(View view)
  {
    this.target.dismiss();
  }
}
