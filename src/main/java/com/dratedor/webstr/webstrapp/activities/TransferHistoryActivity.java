package com.dratedor.webstr.webstrapp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.history.TransferListAdapter;
import com.dratedor.webstr.webstrapp.asyncTasks.TransferHistoryTask;
import com.dratedor.webstr.webstrapp.exlibs.FontView;
import com.dratedor.webstr.webstrapp.helpers.AlertDialogFactory;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;

/**
 * Lists past transfers and shows details of a chosen one in an in-layout popup. onCreate starts
 * TransferHistoryTask to fill the list, binds the popup views and sets the item click listener.
 * popupVisible makes back close the popup first. The static instance and historyStore let other
 * classes reach this screen. Deleting goes through a confirmation dialog whose listeners receive
 * this activity after confirmDelete records the chosen id.
 */
public class TransferHistoryActivity extends Activity {
	
    ListView historyList;
	/**
	 * Assigned in onCreate; confirmDelete uses it as the toast context.
	 */
	public static TransferHistoryActivity instance;
	public static TransferListAdapter historyStore; 
	boolean popupVisible = false;
	/**
	 * Shared by ShareLink only when non-null and non-empty.
	 */
	String shareLink;

	//controls in popup
	TextView dateText;
	TextView fileSizeText;
	TextView fromEmailText;
	TextView toEmailText;
	TextView messageText;
	Button downloadButton;
	/**
	 * Holds the id given to confirmDelete; it is stored even when no network is available and no
	 * dialog is shown.
	 */
	String selectedItem;
	Button closeButton;
	FontView uploadLabel;
	LinearLayout popupLayout;
	LinearLayout popupInnerLayout;

	/**
	 * One try covers all bindings, so the first failure leaves the remaining fields unset without
	 * any report.
	 */
	private void bindViews() {
		try {
			uploadLabel = (FontView) findViewById(R.id.bthUp);
			dateText = (TextView) findViewById(R.id.bthDate);
			dateText.setTypeface(AppFonts.typeface);
			fileSizeText = (TextView) findViewById(R.id.bthFsc);
			fileSizeText.setTypeface(AppFonts.typeface);
			fromEmailText = (TextView) findViewById(R.id.bthFromem);
			fromEmailText.setTypeface(AppFonts.typeface);
			toEmailText = (TextView) findViewById(R.id.bthToem);
			toEmailText.setTypeface(AppFonts.typeface);
			messageText = (TextView) findViewById(R.id.bthMssg);
			messageText.setTypeface(AppFonts.typeface);

			TextView ttl = (TextView) findViewById(R.id.thTlTxt);
			ttl.setTypeface(AppFonts.typeface);
			closeButton = (Button) findViewById(R.id.thClsBtn);
			downloadButton = (Button)findViewById(R.id.dwnBtn);
			downloadButton.setTypeface(AppFonts.typeface);
			uploadLabel.setTextColor(GuruTransferApplication.getRandomColor());
		} catch (Exception e) {
			
		}
	}

	private void setupListItemClick() {
		try {
			historyList.setClickable(true);

			historyList.setOnItemClickListener(new TransferHistoryItemClickListener(this));
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * If the share intent cannot be started, the whole activity finishes.
	 */
	public void ShareLink(View v) {
		if(shareLink != null && !shareLink.isEmpty()) {
						try
						{

							Intent shareIntent = new Intent();
							shareIntent.setAction(Intent.ACTION_SEND);
							shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.download_mssg) + "\n" + shareLink);
							shareIntent.setType("text/plain");
							startActivity(shareIntent);

						}
						catch (Exception e) {

							finish();

						}
					}

	}

	public void confirmDelete(String id) {
		this.selectedItem = id;
		try {

			// The network check comes first, so no confirmation is offered while offline.
			if(!DropDownListActivity.instance.isNetworkAvailable()) {
				
				Toast.makeText(TransferHistoryActivity.instance, "Please check you internet connection", Toast.LENGTH_SHORT).show();

			} else {
			    
				AlertDialog.Builder builder = AlertDialogFactory.buildTitledAlert(TransferHistoryActivity.this, R.string.fa_trash, "Delete Transfer History", "Are you sure? Deleted history can not be recovered!");
		        
		        builder.setPositiveButton("Delete", new TransferHistoryDeleteListener(TransferHistoryActivity.this));
				
				builder.setNegativeButton(android.R.string.cancel, new TransferHistoryCancelListener(TransferHistoryActivity.this));
				
				builder.create().show();
				
			}
		} catch (Exception e) {
			
		}
	}
	
	
	public void closePopup(View v) {
		popupLayout.setVisibility(View.GONE);
		popupVisible = false;
	}


	public void closeThis(View w) {
		finish();
	}

	@Override
	public void onBackPressed() {

		// While the popup shows, back re-enables list clicks and hides it instead of leaving the
		// screen.
		if (popupVisible) {
			historyList.setClickable(true);

			closePopup(null);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_transfer_history);
			instance = this;
			popupVisible = false;

			//report screen view to analytics
			BackgroundTaskStarter.trackAnalyticsEvent(this, "Transfer History Screen", "Transfer History", "History");

			historyList = (ListView)findViewById(R.id.tfData);
			popupLayout = (LinearLayout)findViewById(R.id.btfLay);
			popupInnerLayout = (LinearLayout)findViewById(R.id.btfLayIn);


			TextView bthTtl = (TextView)findViewById(R.id.thTtl);
			bthTtl.setTypeface(AppFonts.typeface);
			TextView noData = (TextView)findViewById(R.id.thNopeTxt);
			noData.setTypeface(AppFonts.typeface);
			// The task fills the list asynchronously, so the bindings below run before the data
			// arrives.
			new TransferHistoryTask(TransferHistoryActivity.this).execute(historyList);
			
			bindViews();
			setupListItemClick();
			}

			catch(Exception e)
			{
				BackgroundTaskStarter.reportError(this, e);
	            
	            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();	
			}
		
	}
	

}
