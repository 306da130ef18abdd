/*
 * Uploads one chat image in the background after showing it in the chat list. onPreExecute
 * disables the photo button and appends a ChatMessage of type "A" holding the image URL.
 * doInBackground then posts the image and params as a multipart request to replyImgUrl.
 * onPostExecute toasts on a non-200 status, releases the response and re-enables the button. A
 * cancelled task also re-enables the button.
 */
package com.meldavel.yunyishengclinic.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.meldavel.yunyishengclinic.model.ChatMessage;
import com.meldavel.yunyishengclinic.model.HttpResponse;
import com.meldavel.yunyishengclinic.service.ApiUrls;
import com.meldavel.yunyishengclinic.service.MultipartUploader;
import com.meldavel.yunyishengclinic.utils.PhotoInfo;

import org.apache.http.HttpStatus;

import java.util.Map;

class SendImageTask extends
            AsyncTask<Void, Integer, HttpResponse> {
        final ConsultChatActivity activity;
        private final PhotoInfo image;
        private final Map params;

        protected HttpResponse sendImage(Void... params) {
            return new MultipartUploader().upload(ApiUrls.replyImgUrl, image,
                    this.params);

        }

        protected void handleResponse(HttpResponse result) {
            // Only an exact 200 counts as success; a 201, for example, still shows the failure
            // toast.
            if (result.getStatusCode() != HttpStatus.SC_OK) {
                Toast.makeText(activity, "图片发送失败，请重试",
                        Toast.LENGTH_LONG).show();
            }
            // The response is released on every result, after its status has been read.
            result.release();
            activity.takePhotoIcon.setEnabled(true);
        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            return sendImage(params);
        }

        @Override
        protected void onCancelled() {
            activity.takePhotoIcon.setEnabled(true);
            super.onCancelled();
        };

        @Override
        protected void onPostExecute(HttpResponse result) {
            handleResponse(result);
        }

        @Override
        protected void onPreExecute() {
            activity.takePhotoIcon.setEnabled(false);
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setImages(new String[] { image.getUrl() });
            // 自己发送的消息
            chatMessage.setType("A");
            activity.chatList.add(chatMessage);
            activity.chatAdapter.notifyDataSetChanged();
            // Selecting count minus one scrolls to the newly added message; with 3 rows, the
            // selection is index 2.
            activity.chatListView.setSelection(activity.chatListView.getCount() - 1);
            super.onPreExecute();
        }

        SendImageTask(ConsultChatActivity consultchatactivity, PhotoInfo image, Map params) {
            super();
            this.activity = consultchatactivity;
            this.image = image;
            this.params = params;
        }

    }
