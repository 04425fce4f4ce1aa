/*
 * Runnable that resets the selection on the DropDownListActivity, reached through three parent
 * links from ContentRevealListener.
 */
package com.dratedor.webstr.webstrapp.activities;

class RevealRunnable implements Runnable{

    final ContentRevealListener parent;

   RevealRunnable(ContentRevealListener argParent){
        parent=argParent;
    }
    @Override
    public void run() {
        parent.parent.parent.activity.resetSelection();
    }
}
