/*
 * Tests the health-care chat reached from the order list. The first test covers how questionnaire,
 * patient text, patient picture and doctor text rows render, the empty-input check, sending text
 * and toggling the extra-buttons panel. The second test sends pictures from the album and from the
 * camera and opens the sent one. openChat, row and last are shared by other tests that start from
 * a loaded chat. MediaStoreProvider is registered under the media store authority only in the
 * camera test: its call() answers with a file Uri built from the path in arg.
 */
package com.meldavel.yunyishengclinic.activity;

import static com.meldavel.yunyishengclinic.activity.Activity_HC_RecordTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.HealthCareChatMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The health-care chat of one order, reached from the order list. */
public class Activity_HC_ChatTest extends AppTest {
	/** Signs in, opens the order list and the chat of its row-th order, loaded. */
	static Activity_HC_Chat openChat(int row) throws Exception {
		// Signing in comes first because openOrders starts from the home screen and does not sign
		// in itself.
		signIn("13800000001", "123456");
		Activity_HC_Record list = Activity_HC_RecordTest.openOrders();
		// A null view is passed; row serves as both position and id.
		list.listView.performItemClick(null, row, row);
		Activity_HC_Chat chat = next(list, Activity_HC_Chat.class);
		// Returns only once at least one message has loaded, so callers can read rows at once.
		waitFor(() -> !chat.messages.isEmpty());
		return chat;
	}

	static View row(Activity_HC_Chat chat, int position) {
		return chat.chatList.getAdapter().getView(position, null, chat.chatList);
	}

	static HealthCareChatMessage last(Activity_HC_Chat chat) {
		return (HealthCareChatMessage) chat.messages.get(chat.messages.size() - 1);
	}

	/** The system's media store as the camera intent needs it (targetSdk 22): a scanned file keeps its file address. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Wraps the path given in arg as a file Uri under EXTRA_STREAM. The other overrides
			// return empty values.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void showsChatSendsTextAndTogglesPanel() throws Exception {
		Activity_HC_Chat chat = openChat(0);
		// The four loaded rows are a questionnaire card, patient text, a patient picture and
		// doctor text. The doctor's row hides the hetalk view.
		assertEquals(4, chat.messages.size());
		assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.iv_hcchat_questionaire).getVisibility());
		assertEquals("医生您好，我最近总是失眠", text(row(chat, 1), R.id.tv_hcchat_hetalk));
		assertEquals(View.VISIBLE, row(chat, 2).findViewById(R.id.iv_hcchat_hispic).getVisibility());
		assertEquals(View.GONE, row(chat, 3).findViewById(R.id.tv_hcchat_hetalk).getVisibility());
		assertEquals("您好，问卷我看过了", text(row(chat, 3), R.id.tv_hcchat_mytalk));

		// Sending with an empty box only shows a toast; the message count stays at 4.
		chat.findViewById(R.id.bt_hcchat_send).performClick();
		assertEquals("你不能发送空内容", ShadowToast.getTextOfLatestToast());
		((EditText) chat.findViewById(R.id.et_hcchat_msg)).setText("请按时作息");
		chat.findViewById(R.id.bt_hcchat_send).performClick();
		waitFor(() -> chat.messages.size() == 5);
		assertEquals("请按时作息", text(row(chat, 4), R.id.tv_hcchat_mytalk));
		assertEquals("", chat.messageEdit.getText().toString());

		View others = chat.findViewById(R.id.bt_hcchat_others);
		others.performClick();
		assertEquals(View.VISIBLE, chat.buttonsLayout.getVisibility());
		others.performClick();
		assertEquals(View.GONE, chat.buttonsLayout.getVisibility());
	}

	@Test
	public void sendsPicturesFromAlbumAndCameraAndOpensThem() throws Exception {
		Activity_HC_Chat chat = openChat(0);
		// A few bytes beginning with the PNG signature act as the picture file for both the album
		// and the camera path.
		byte[] picture = {(byte) 0x89, 'P', 'N', 'G'};
		File album = File.createTempFile("album", ".png");
		Files.write(album.toPath(), picture);
		chat.findViewById(R.id.ll_hcchat_photo).performClick();
		IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		// The album pick uses request code 10002. The returned data carries the file Uri of the
		// temp picture.
		assertEquals(10002, pick.requestCode);
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		waitFor(() -> chat.messages.size() == 5);
		assertEquals("2", last(chat).getKind());

		// The camera permission and the media store provider are set up before the click, so the
		// camera path gets as far as the capture intent.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		chat.findViewById(R.id.ll_hcchat_camera).performClick();
		IntentForResult shot = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		// The picture is written into the EXTRA_OUTPUT file, as a camera would do. RESULT_OK then
		// comes back with null data because the photo sits at that location.
		Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(output.getPath()).toPath(), picture);
		shadowOf(chat).receiveResult(shot.intent, Activity.RESULT_OK, null);
		waitFor(() -> chat.messages.size() == 6);

		String url = last(chat).getImageUrl();
		row(chat, 5).findViewById(R.id.iv_hcchat_mypic).performClick();
		// Peeking leaves the intent queued, so next() can still open the pager.
		Intent pager = shadowOf(chat).peekNextStartedActivity();
		assertEquals(url, pager.getStringArrayExtra("image_urls")[0]);
		next(chat, ImagePagerActivity.class);
	}
}
