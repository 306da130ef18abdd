/*
 * onPreExecute shows the owner's progress dialog when a photo is set. doInBackground runs the
 * multipart upload through sendInBackground, and onPostExecute passes the resulting HttpResponse
 * to showSendResult on the main thread. That method dismisses the dialog and then either toasts a
 * failure or reloads the chat, clears the message field and hides buttonsLayout.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.model.HttpResponse;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.MultipartUploader;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;

import java.util.Map;

/**
 * Uploads params and photo to replyHCUrl off the main thread, then reloads the chat when the
 * response is 200.
 */
class ImageSendTask extends AsyncTask<Void, Void, HttpResponse> {
    final Activity_HC_Chat owner;
    private final PhotoInfo photo;
    private final Map params;


    ImageSendTask(Activity_HC_Chat owner, PhotoInfo photo, Map params) {
        this.owner = owner;
        this.photo = photo;
        this.params = params;
    }

    protected HttpResponse sendInBackground(Void... nothing) {
        MultipartUploader uploader = new MultipartUploader();
        return uploader.upload(ApiUrls.replyHCUrl, photo, params);
    }

    protected void showSendResult(HttpResponse response) {
        owner.dismissProgressDialog();
        // Any status other than 200 counts as a failure and keeps the typed text. The dialog is
        // dismissed first in both cases, even when it was never shown because photo was null.
        if (response.getStatusCode() != 200) {
            Toast.makeText(owner, "图片发送失败，请重试", Toast.LENGTH_LONG).show();
            return;
        }
        owner.loadChat(owner.getSavedToken(), owner.hcId);
        owner.messageEdit.setText("");
        owner.buttonsLayout.setVisibility(View.GONE);
    }

    @Override
    protected HttpResponse doInBackground(Void... nothing) {
        return sendInBackground(nothing);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(HttpResponse httpResponse) {
        showSendResult(httpResponse);
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is shown only when photo is non-null.
        if (photo != null) {
            owner.showProgressDialog("正在发送...");
        }
        super.onPreExecute();
    }
}
