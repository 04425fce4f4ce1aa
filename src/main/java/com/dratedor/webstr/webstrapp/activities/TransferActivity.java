/*
 * Screen shown while files transfer. onCreate inflates transfer_activity, applies the app typeface
 * to its text views and logs an analytics screen event; if any of these steps fails, it reports
 * the error and shows a toast. The button handlers mayBeLater and shareWithFriends both end by
 * finishing the activity, and shareWithFriends first fires a plain-text ACTION_SEND intent
 * carrying the share_details string.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

public class TransferActivity extends FragmentActivity {

	/* function to change application font to custom font*/
	private void applyCustomFont() {
		try {
			// These are the ids whose views get the custom typeface; a view that is missing or is
			// not a TextView is skipped.
			int[] ttlViews = new int[] {
					R.id.taTtl,
					R.id.transferMessage,
					R.id.button,
                    R.id.ttSh
			};

			for (int viewId : ttlViews) {

				// Each view has its own try block, so one failing view does not stop the rest of
				// the loop.
				try {
					View view =  findViewById(viewId);
					if(view instanceof TextView) {

						((TextView)view).setTypeface(AppFonts.typeface);

					} 

				} catch (Exception e) {
					
				}
			}
		} catch (Exception e) {
			
		}
	}

	/* transfer_activity controller*/

	void closeActivity() {
		finish();
	}
	
    public void mayBeLater(View v) {
    	closeActivity();
    }
    
    /* end of transfer_activity controller*/

	/* On create*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try        {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.transfer_activity);
			// Fonts are applied after setContentView because findViewById needs the inflated
			// layout.
			applyCustomFont();
			//report screen view to analytics
			BackgroundTaskStarter.trackAnalyticsEvent(this, "Transferring Files Screen", "Transfer", "File transferring in process");
		}
		catch(Exception e) {

			BackgroundTaskStarter.reportError(this, e);

			Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
		}
	}


	/* end of On create*/


	/* share app*/
    public void shareWithFriends(View v) {

        try
        {


            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_details));
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
            // The activity is finished in both the success and the catch path, so the screen
            // closes even when startActivity throws, for example when no app can handle the share
            // intent.
            finish();
        }
        catch (Exception e) {

            finish();
        }
    }
    /* end of share app*/
}
