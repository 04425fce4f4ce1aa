/*
 * Screen for sending selected files: the user enters a sender, recipients and a message and sees
 * the total size. Device contact emails feed recipient autocompletion once READ_CONTACTS is
 * granted; until then, a denied request can show an explanation dialog whose buttons come back to
 * onClick here. On send, transferFiles checks connectivity, validates the fields, checks the size
 * limits, builds a Parcel, starts DocumentUploadTask and opens the transfer screen. State is
 * shared through static MediaLibrary fields (selectedPaths, selectedMb) and
 * GuruTransferApplication's user email and login type.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratedor.webstr.webstrapp.GuruTransferApplication;
import com.dratedor.webstr.webstrapp.R;
import com.dratedor.webstr.webstrapp.parcel.MediaSheet;
import com.dratedor.webstr.webstrapp.parcel.Parcel;
import com.dratedor.webstr.webstrapp.service.MediaLibrary;
import com.dratedor.webstr.webstrapp.helpers.AlertDialogFactory;
import com.dratedor.webstr.webstrapp.helpers.AppFonts;
import com.dratedor.webstr.webstrapp.helpers.BackgroundTaskStarter;
import com.dratedor.webstr.webstrapp.helpers.FacebookHelper;
import com.dratedor.webstr.webstrapp.helpers.PermissionDialogs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

public class SendEmailActivity extends Activity implements
	DialogInterface.OnClickListener {
    /* variables*/
    private  String senderEmail;
    /**
     * Space-separated addresses produced by normalizeSpaces in validateInputs.
     */
    private  String recipientEmails;
    private  String message;
    /**
     * Filled by the share path of updateFileSize, or by buildParcel when still empty.
     */
    private  List selectedMedia = null;

    /**
     * Collected by loadContacts and possibly containing duplicates, which are removed before
     * reaching the adapter.
     */
    private  List contactEmails = null;
    /**
     * Points to the same R.id.recipient view as recipientInput; it must be assigned before
     * loadContacts runs.
     */
    MultiAutoCompleteTextView recipientSuggestions = null;
    /**
     * Used as the intent extra key; a non-null value under it marks entry from a share.
     */
    public static String sharedImagesActivityClass = "com.dratedor.webstr.webstrapp.activities.SelectedImagesViaShareActivity";

    MultiAutoCompleteTextView recipientInput;

    EditText senderInput;

    EditText messageInput;

    private String normalizeSpaces(String input) {
        
        String output = input.trim().replaceAll(" +", " ");
        
        output = output.trim().replaceAll(",+", " ");
        
        return output.trim();
    }

	/**
	 * On the share path, sums MediaSheet sizes from selectedPaths and stores the total in
	 * selectedMb. Otherwise it displays the selectedMb already computed. An empty share selection
	 * leaves both the label and selectedMb untouched.
	 */
	private void updateFileSize(boolean isShare) {

		TextView fileSizeText = ((TextView) findViewById(R.id.fileSizeMail));

		if (isShare) {
			selectedMedia = MediaLibrary.toMediaSheets(MediaLibrary.selectedPaths);
	        if (!selectedMedia.isEmpty()) {
	        	float totalSize = 0;
	        	for (MediaSheet mediaSheet : (ArrayList<MediaSheet>)selectedMedia) {
					totalSize += mediaSheet.getSizeMb();
	        	}

	        	MediaLibrary.selectedMb = totalSize;
	        	String fileSizeString = "";
	    		// Sizes are in MB: 0.5 shows as "512 kb", 300.4 as "300 mb", and 2048 as "2.00
	    		// gb".
	    		if (totalSize < 1) {
	    			fileSizeString = Math.round(totalSize * 1024) + " kb";
	    		} else if (totalSize < 1024) {
	    			fileSizeString = Math.round(totalSize) + " mb";
	    		} else if (totalSize >= 1024) {
	    			fileSizeString = String.format("%.2f", totalSize/1024) + " gb";
	    		}
	    		fileSizeText.setText(fileSizeString);
	        	
	        }			
		}
		else {
    		float totalSize = MediaLibrary.selectedMb;
        	String fileSizeString = "";
    		if (totalSize < 1f) {//less than 1 mb, kb size
    			fileSizeString = Math.round(totalSize * 1024) + " kb";
    		} else if (totalSize < 1024) {//mb size 
    			fileSizeString = Math.round(totalSize) + " mb";
    		} else if (totalSize >= 1024) {
    			fileSizeString = String.format("%.2f", totalSize/1024) + " gb";
    		}        	
    		fileSizeText.setText(fileSizeString);
		}
	}

    /*  function to get sender email id automatically */
    private void prefillSender(){

        // Fills in the sender only when the app knows the user's email and the field is still
        // empty, so a typed address is kept.
        if (!"".equals(GuruTransferApplication.userEmail)){
            EditText senderEmail = (EditText) findViewById(R.id.sender);
            SendEmailActivity.this.senderEmail = senderEmail.getText().toString();
        //only add if sender email is empty
            if(SendEmailActivity.this.senderEmail.equals("")) {
                SendEmailActivity.this.senderEmail = GuruTransferApplication.userEmail;
                senderEmail.setText(GuruTransferApplication.userEmail);
            }
        }

    }

	//method to start transfer activity
	private void openTransferScreen(){

		// finish is only requested, so the next line still starts TransferActivity from this
		// context.
		finish();

			startActivity(new Intent(SendEmailActivity.this, TransferActivity.class));

	}


	/**
	 * Returns true below the guest limit. Between the guest and transfer limits, GUEST logins get
	 * a Facebook-connect dialog and false, FB logins pass, and any other login type fails without
	 * a dialog. Above the transfer limit, a dialog is shown and false is returned. For example,
	 * selectedMb 3072 gives 3 GB.
	 */
	private boolean checkFileSizeLimit() {
        
		boolean result = true;
        // selectedMb holds megabytes, and the limits are in gigabytes.
        float selectedGbytes = MediaLibrary.selectedMb/1024;
        
        if (!(selectedGbytes < FacebookHelper.guestLimitGb)) {
	        	if (selectedGbytes <= FacebookHelper.transferLimitGb) {
	        		DialogInterface.OnClickListener listener;
	        		AlertDialog.Builder builder;
		        	switch (GuruTransferApplication.loginType) {
						case GUEST:
							builder = AlertDialogFactory.buildTitledAlert(SendEmailActivity.this, R.string.fa_send, "Transfer Files", "Connect with facebook to send files more than " + FacebookHelper.guestLimitGb + " GB");
							listener = new FacebookLoginClickListener(SendEmailActivity.this);
							builder.setPositiveButton("Connect", listener);
							builder.setNegativeButton("Reduce Size", new ReduceSizeCancelClickListener(SendEmailActivity.this));
			                builder.create().show();
			                result = false;
							break;
							
						case FB:
							break;
						
						default:
							result = false;
							break;
					}
	        	} else {
		        	AlertDialog.Builder b = AlertDialogFactory.buildTitledAlert(this, R.string.fa_send, "Transfer Files", "As of now, we only support up to " + FacebookHelper.transferLimitGb + " GB of file transfer");
		        	b.setPositiveButton("Reduce size", new ReduceSizeOkClickListener(SendEmailActivity.this));
		        	b.setNegativeButton("Close", new CloseDialogClickListener(SendEmailActivity.this));
		        	b.create().show();
		        	result = false;
	        	}
        	
        }
		return result;
	}

	private Parcel buildParcel() {
		Parcel mailParcel;

		// Keeps the list built on the share path, and otherwise converts the current
		// selectedPaths.
		if (selectedMedia == null || selectedMedia != null && selectedMedia.size() == 0)
			selectedMedia = MediaLibrary.toMediaSheets(MediaLibrary.selectedPaths);

		mailParcel = new Parcel(senderEmail, recipientEmails, message, selectedMedia);
		return mailParcel;
	}

	/**
	 * Copies the three fields into member variables that buildParcel later reads, so it must run
	 * first. Checks run in order: empty sender, empty recipients, sender format, then each
	 * recipient. The first failure shows a toast and returns false.
	 */
	private boolean validateInputs() {
		EditText emailFrom = (EditText)findViewById(R.id.sender);
		senderEmail = emailFrom.getText().toString();

		MultiAutoCompleteTextView  emailTo = (MultiAutoCompleteTextView)findViewById(R.id.recipient);
		recipientEmails = emailTo.getText().toString();
		recipientEmails = normalizeSpaces(recipientEmails);
		
		EditText mail_message = (EditText)findViewById(R.id.message);
		message = mail_message.getText().toString();
		
        if(senderEmail == null || senderEmail != null && senderEmail.isEmpty() ) {
            Toast.makeText(getApplicationContext(),"Please Enter Sender Mail Id.", Toast.LENGTH_LONG).show();
            return false;
        } else if (recipientEmails == null || recipientEmails == "" || recipientEmails.isEmpty()) {
            Toast.makeText(getApplicationContext(),"Please Enter Recipient Ids.", Toast.LENGTH_LONG).show();
            return false;
		} else if(!Patterns.EMAIL_ADDRESS.matcher(senderEmail).matches()) {
			Toast.makeText(getApplicationContext(), "Please Enter Valid Email Id.", Toast.LENGTH_LONG).show();
            emailFrom.setError("Please Enter Valid Email Id.");
            return false;
        }
		// Recipients are split on spaces only, because normalizeSpaces has already turned commas
		// into spaces.
		StringTokenizer st = new StringTokenizer(recipientEmails, " ");

		while (st.hasMoreElements()) {
			String recipientEmail = st.nextToken();
			if (!Patterns.EMAIL_ADDRESS.matcher(recipientEmail).matches()) {
				Toast.makeText(getApplicationContext(), "Please Enter Valid Email Id.", Toast.LENGTH_LONG).show();
				emailTo.setError("Please Enter Valid Email Id.");
				return false;
			}
		}

		return true;
	}


	/**
	 * A missing view ID yields null, which fails every instanceof test and is skipped. The inner
	 * try keeps one failing view from stopping the rest.
	 */
	private void applyCustomFont() {
		try {
			int[] ttlViews = new int[] {
					R.id.inFrom,
					R.id.inTo,
					R.id.inMsg,
					R.id.mulTiInf,
					R.id.smTtl,
					R.id.fileSizeMail,
					R.id.recipient,
					R.id.sender,
					R.id.message,
                    R.id.sendMail
			};

			for (int viewId : ttlViews) {
				try {
					View view =  findViewById(viewId);

					if(view instanceof TextView) {

						((TextView)view).setTypeface(AppFonts.typeface);

					} else if(view instanceof Button) {

						((Button)view).setTypeface(AppFonts.typeface);
					} else if(view instanceof MultiAutoCompleteTextView) {

						((MultiAutoCompleteTextView)view).setTypeface(AppFonts.typeface);
					}

				} catch (Exception e) {
					
				}
			}
		} catch (Exception e) {
			
		}
	}
	


 

    /* bind text views and add all listeners at one place*/
    private void bindViewsAndListeners() {

        recipientInput =  (MultiAutoCompleteTextView) findViewById(R.id.recipient);
        senderInput = (EditText) findViewById(R.id.sender);
        messageInput = (EditText) findViewById(R.id.message);

	    recipientInput.setOnFocusChangeListener(new RecipientFocusListener(SendEmailActivity.this));

	    senderInput.setOnFocusChangeListener(new EmailFromFocusListener(SendEmailActivity.this));

	    messageInput.setOnFocusChangeListener(new MessageFocusListener(SendEmailActivity.this));

    }


    /**
     * Index 0 is requested with request code 2, which onRequestPermissionsResult matches.
     */
    String[] requiredPermissions = {
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Merge-joins two cursors sorted by contact ID: for each contact, it advances the email cursor
     * while the email's contact ID is at or below the current one, keeping exact matches. With
     * contacts 1, 2, 5 and email rows for 1, 1, 5, it collects two addresses for 1, none for 2 and
     * one for 5. Nothing happens without the permission.
     */
    public void loadContacts(){
         // query the accounts stored on the device
        AccountManager accountManager = AccountManager.get(SendEmailActivity.this);

        if (ActivityCompat.checkSelfPermission(SendEmailActivity.this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            accountManager.getAccounts();

            ContentResolver cr = getContentResolver();
            contactEmails = new ArrayList<>();

            Cursor raw_contact_data = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, ContactsContract.Contacts._ID + " " + "ASC");

            Cursor email_data = cr.query(ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Contacts.Data.MIMETYPE + "=? OR " +
                            ContactsContract.Contacts.Data.MIMETYPE + "=?",
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " ASC");

            int rawContactId_index = raw_contact_data.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
            int rawContactName_index = raw_contact_data.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME);

            int emailcontactId_index = email_data.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.CONTACT_ID);
            int emailId_index = email_data.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.DATA);

            // hasNext tracks whether the email cursor still points at a row, so exhausting it
            // stops the inner loop for all later contacts.
            boolean hasNext = email_data.moveToNext();
            while (raw_contact_data.moveToNext()) {
                long contactId = raw_contact_data
                        .getLong(rawContactId_index);
                System.out.println("Contact(" + contactId + "): "
                        + raw_contact_data.getString(rawContactName_index));

                if(hasNext) {
                    long emailContactId = email_data.getLong(emailcontactId_index);
                    while(emailContactId <= contactId && hasNext) {
                        if (emailContactId == contactId) {
                            contactEmails.add(email_data.getString(emailId_index));
                        }
                        hasNext = email_data.moveToNext();
                        if(hasNext) {
                            emailContactId = email_data.getLong(emailcontactId_index);
                        }
                    }
                }

            }
            raw_contact_data.close();
            email_data.close();


            // The HashSet removes duplicate addresses but does not keep contact order in the
            // suggestions.
            Set<String> hs = new HashSet<>();
            hs.addAll(contactEmails);
            ArrayAdapter<String> contactsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(hs));
            recipientSuggestions.setAdapter(contactsAdapter);
        }
    }

    /**
     * Leaves the screen without sending.
     */
    public void closeThis(View w) {
        finish();
    }

    /**
     * Handles the permission-denied dialog, which receives this activity as its listener: positive
     * re-requests READ_CONTACTS with code 2, and negative just dismisses.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        if(which == DialogInterface.BUTTON_POSITIVE) {
            PermissionDialogs.requestPermission(SendEmailActivity.this, requiredPermissions[0], 2);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            dialog.dismiss();
        }
    }

    /**
     * Order matters: recipientSuggestions and its tokenizer are set before loadContacts can use
     * them. Below Android M, permissions are granted at install, so contacts load straight away.
     * Any failure is reported and shown as a toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		try	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_send_email);

            applyCustomFont();

			if(DropDownListActivity.nextButton != null) {
					DropDownListActivity.nextButton.setTextColor(getResources().getColor(R.color.white_color));
			}

           prefillSender();

        //update total size of files selected to send
            updateFileSize(getIntent().getStringExtra(sharedImagesActivityClass) != null);

            recipientSuggestions = (MultiAutoCompleteTextView) findViewById(R.id.recipient);
            MultiAutoCompleteTextView.Tokenizer tk = new EmailTokenizer(this);
            recipientSuggestions.setTokenizer(tk);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ActivityCompat.checkSelfPermission(SendEmailActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                PermissionDialogs.requestPermission(SendEmailActivity.this, requiredPermissions[0], 2);
            } else {
                loadContacts();
            }

            bindViewsAndListeners();

			//report screen view to analytics
			BackgroundTaskStarter.trackAnalyticsEvent(this, "Send Files Screen", "Transfer", "Transfer files");

        }
        catch(Exception e)  {
            BackgroundTaskStarter.reportError(this, e);
            Toast.makeText(this, "Something went wrong. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults[i] lines up with permissions[i]; index 0 is READ_CONTACTS, the only
        // permission requested with this code.
        if(requestCode == 2) {
            int i = 0;
            for (String permission : permissions) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {//Explain to the user why we need to read the contacts
                    // The explanation dialog appears only when the system says a rationale should
                    // be shown.
                    if(shouldShowRequestPermissionRationale(permission)) {
                        PermissionDialogs.showPermissionDeniedDialog(SendEmailActivity.this, 2, SendEmailActivity.this);
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    switch (i) {
                        case 0://read contacts
                            loadContacts();
                            break;
                    }
                }
                i++;
            }
        }
    }

    public void transferFiles(View v) {

        try        {
            //check for connectivity before sending mail
            if(!DropDownListActivity.instance.isNetworkAvailable()) {

                Toast.makeText(this, "Please check you internet connection", Toast.LENGTH_SHORT).show();

            } else {


                // Short-circuit evaluation means the size dialogs appear only after the fields are
                // valid, and buildParcel reads fields that validateInputs has just set.
                if (validateInputs() && checkFileSizeLimit()) {

                    Parcel mailParcel = buildParcel();

                    //start transfer task
                    new DocumentUploadTask(SendEmailActivity.this, SendEmailActivity.this).execute(mailParcel);

                    //start document upload activity to show progress of file transfer
                    openTransferScreen();

                    // Calling run rather than start executes RefreshRunnable on the current thread
                    // before transferFiles returns.
                    new Thread(new RefreshRunnable(SendEmailActivity.this)).run();

                }

            }
        } catch (Exception e) {

            BackgroundTaskStarter.reportError(this, e);

        }

    }

}
