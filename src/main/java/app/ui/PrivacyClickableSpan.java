/*
 * Clickable text span that, when tapped, shows the privacy URL through LoginManager.showIntent,
 * unless NeoUtils.onCheck for "privacy" returns true.
 */
package app.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.login.LoginManager;

public final class PrivacyClickableSpan extends ClickableSpan {
   public final PhoneLoginView host;

   public PrivacyClickableSpan(PhoneLoginView phoneLoginView) {
      this.host = phoneLoginView;
   }

   @Override
   public final void onClick(View view) {
      if (!NeoUtils.onCheck("privacy", this.host.activity, true)) {
         LoginManager.getInstance().showIntent(NeoUrl.privacy());
      }
   }
}
