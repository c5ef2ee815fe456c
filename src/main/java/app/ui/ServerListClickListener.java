/*
 * Reloads the server list when clicked, using the panel's current UTC value to pick which request
 * to send. Both requests report to the panel's serverCallback.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.NeoSDK;

public final class ServerListClickListener implements View.OnClickListener {
	
	public final ServerListPanel owner;

    public ServerListClickListener(final ServerListPanel owner) {
    	this.owner = owner;
    }

	@Override
	public final void onClick(final View v) {


		final String utc = owner.currentUtc;

		owner.controller.refresh();

		// "0" asks for the player's own servers with a timezone field. Any other value asks for
		// servers in that UTC with an utcIdentifier field.
		if ("0".equals(utc)) {

			NeoSDK.getInstance().getMyServerList(
					"server_id|server_name|first_opentime|timezone|status", owner.serverCallback);

		} else {
			NeoSDK.getInstance().getServersList(utc,
					"server_id|server_name|first_opentime|utcIdentifier|status", "1",
					"10", "3", owner.serverCallback);


		}
	}
}
