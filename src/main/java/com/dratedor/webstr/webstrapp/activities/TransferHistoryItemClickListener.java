/*
 * Opens the detail popup for a tapped transfer-history row. It copies the transfer's size, file
 * count, date, emails, message and theme color into the activity's views, marks the popup visible,
 * and shows the download button only when a link exists.
 */
package com.dratedor.webstr.webstrapp.activities;

import android.view.View;
import android.widget.AdapterView;

import com.dratedor.webstr.webstrapp.transfer.Transfer;

class TransferHistoryItemClickListener implements AdapterView.OnItemClickListener{

    final TransferHistoryActivity activity;

    TransferHistoryItemClickListener(TransferHistoryActivity argActivity){
        activity=argActivity;
    }
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
// Any exception while filling the popup is swallowed, so the tap simply does nothing visible.
try{

    // While the popup is showing, further row taps are ignored until popupVisible becomes false
    // again.
    if(!activity.popupVisible){

        Transfer selectedValue = (Transfer) activity.historyList.getItemAtPosition(position);

        // For example, a totalSize of "4.2 MB" and a fileCount of 3 display as "4.2 MB - 3 files".
        activity.fileSizeText.setText(String.format("%s - %s files",selectedValue.totalSize,selectedValue.fileCount));

        activity.dateText.setText(selectedValue.createdDate);

        activity.fromEmailText.setText(selectedValue.fromEmail);

        activity.toEmailText.setText(selectedValue.toEmail);

        activity.messageText.setText(selectedValue.message);

        activity.uploadLabel.setTextColor(selectedValue.themeColor);

        activity.closeButton.setBackgroundColor(selectedValue.themeColor);

        activity.popupLayout.setVisibility(View.VISIBLE);

        activity.popupVisible=true;

        // A null or blank link hides the button and resets shareLink to an empty string, so a link
        // from an earlier row is not reused.
        if(selectedValue.downloadLink!=null&&!selectedValue.downloadLink.trim().isEmpty()) {
            activity.downloadButton.setVisibility(View.VISIBLE);
            activity.shareLink=selectedValue.downloadLink;
        }else
        {
            activity.downloadButton.setVisibility(View.GONE);
            activity.shareLink="";
        }
    }
    }catch(Exception ex){}
    }
}
