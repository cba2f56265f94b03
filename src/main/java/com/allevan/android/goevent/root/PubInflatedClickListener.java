/*
 * Same click handling as the first-display listener, but attached when the pub view is re-inflated
 * in state 3. It builds the click URL from the controller's current ad, cancels the pub timeout,
 * marks state 4 and hides the pub before opening it.
 */
package com.allevan.android.goevent.root;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allevan.android.goevent.goframework.data.PubManager;

final class PubInflatedClickListener implements View.OnClickListener {
    
    PubInflatedClickListener(PubDisplayController owner, PubManager adManager, int currentLanguageIndex) {
        this.owner = owner;
        this.adManager = adManager;
        this.position = currentLanguageIndex;
    }
    
    private PubManager adManager;
    private PubDisplayController owner;
    private int position;
    
    @Override
    public final void onClick(View v) {
        Intent pubIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adManager.buildPubClickUrl(owner.pubAd, position)));
        
        owner.handler.removeCallbacks(owner.pubTimeout);
        owner.state = 4;
        owner.hidePubView(false);
        owner.activity.startActivity(pubIntent);
    }
    
}
