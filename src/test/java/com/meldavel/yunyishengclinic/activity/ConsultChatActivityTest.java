/*
 * Exercises the consultation thread screen against ClinicServer. openThread logs in through
 * MainActivityTest.home, taps the first consultation and waits for its three messages. Requests
 * are checked through the shared ClinicServer.LOG, whose lines look like "POST /consult/read ->
 * 200". Each test notes the log size first, and served counts only lines after that point. thread
 * reads the backend's copy of the replies to confirm that text and pictures reached it.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.model.ChatMessage;
import com.meldavel.yunyishengclinic.service.AppConfig;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import clinicserver.ClinicServer;

/** The thread of one consultation, opened from the home screen's list. */
public class ConsultChatActivityTest extends AppTest {
	static ConsultChatActivity openThread() {
		MainActivity main = MainActivityTest.home("13800000001", "123456");
		// List positions are offset by one, as in ExpertOrderActivityTest's row + 1, so position 1
		// opens the first consultation, q01.
		main.listView.performItemClick(null, 1, 0);
		ConsultChatActivity chat = next(main, ConsultChatActivity.class);
		waitFor(() -> chat.chatList.size() == 3);
		return chat;
	}

	/** The question's thread as the backend holds it. */
	static JSONArray thread() throws Exception {
		// Uses the token saved by the login, so it must run after openThread has signed in.
		return post("consult/detail", "token=" + AppConfig.getToken() + "&questionId=q01").getJSONObject("data")
				.getJSONArray("replies");
	}

	static void served(int from, String request, int times) {
		waitFor(() -> {
			// The lock is held while taking the sublist and counting, because a subList view
			// breaks if the list changes size underneath it. The count must equal times exactly:
			// with from = 5, two matching lines after index 5 satisfy times = 2, but a third keeps
			// the wait from passing.
			synchronized (ClinicServer.LOG) {
				return ClinicServer.LOG.subList(from, ClinicServer.LOG.size()).stream().filter(request::equals).count() == times;
			}
		});
	}

	static ChatMessage message(ConsultChatActivity chat, int position) {
		return (ChatMessage) chat.chatList.get(position);
	}

	@Test
	public void loadsThreadMarksReadAndRepliesWithText() throws Exception {
		// The log size is taken before the thread opens, so served ignores requests from earlier
		// tests.
		int from = ClinicServer.LOG.size();
		ConsultChatActivity chat = openThread();
		assertEquals("139****5678", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertTrue(message(chat, 0).isLeft());
		assertEquals(2, message(chat, 0).getImageUrls().length);
		assertEquals("请再拍一张舌头的照片。", message(chat, 1).getContent());
		// Opening the thread should mark it read exactly once, and the list endpoint then reports
		// isRead as "1".
		served(from, "POST /consult/read -> 200", 1);
		assertEquals("1", post("consult/list", "token=" + AppConfig.getToken()).getJSONArray("data").getJSONObject(0)
				.getString("isRead"));

		((EditText) chat.findViewById(R.id.et_reply)).setText("早睡早起");
		chat.findViewById(R.id.iv_reply).performClick();
		// Counted from before the thread opened, exactly one replies fetch and one reply post are
		// expected for the whole test.
		served(from, "GET /consult/replies -> 200", 1);
		served(from, "POST /consult/reply -> 200", 1);
		waitFor(() -> chat.chatList.size() == 4);
		assertEquals("早睡早起", message(chat, 3).getContent());
		assertEquals("", chat.replyEditText.getText().toString());
		assertEquals("早睡早起", thread().getJSONObject(3).getString("content"));
	}

	@Test
	public void textReplyOnRecycledPictureRowShowsNoPicture() {
		ConsultChatActivity chat = openThread();
		// Row 1 is a picture message, and its view is kept to be passed back as the convertView
		// below.
		View row = chat.chatAdapter.getView(1, null, chat.chatListView);
		ImageView picture = row.findViewById(R.id.iv_docpic);
		waitFor(() -> picture.getDrawable() != null);
		((EditText) chat.findViewById(R.id.et_reply)).setText("早睡早起");
		chat.findViewById(R.id.iv_reply).performClick();
		waitFor(() -> chat.chatList.size() == 4);
		// Rebinding the picture row to the text reply at position 3 checks that the adapter
		// removes the recycled row's drawable and click listener.
		chat.chatAdapter.getView(3, row, chat.chatListView);
		assertNull(picture.getDrawable());
		assertFalse(picture.hasOnClickListeners());
	}

	@Test
	public void repliesWithPicturesFromAlbumAndCamera() throws Exception {
		int from = ClinicServer.LOG.size();
		ConsultChatActivity chat = openThread();
		File album = File.createTempFile("album", ".jpg");
		// A three-byte temp file is enough content to be uploaded as the album pick.
		Files.write(album.toPath(), new byte[] {1, 2, 3});
		chat.findViewById(R.id.iv_takephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPhoto).performClick();
		IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(10002, pick.requestCode);
		// Returning the file's Uri as the pick result should lead to exactly one picture upload.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
		served(from, "POST /consult/replyImg -> 200", 1);

		// Camera permission and one front-facing camera are registered before capture. The last
		// test grants the permission but adds no camera, and capture does not finish there.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		chat.findViewById(R.id.iv_takephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
		IntentForResult shoot = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(1000, shoot.requestCode);
		// CameraActivity is built from the very intent the chat started, and its result code and
		// intent are then passed back to the chat by hand.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot.intent).setup().get();
		camera.findViewById(R.id.btn_camera_capture).performClick();
		assertTrue(camera.isFinishing());
		shadowOf(chat).receiveResult(shoot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		served(from, "POST /consult/replyImg -> 200", 2);
		// Three loaded messages plus two picture replies make five, both on screen and on the
		// backend.
		assertEquals(5, chat.chatList.size());
		JSONArray thread = thread();
		assertEquals(5, thread.length());
		// The newest reply's first photo URL points under the server's files path, which shows the
		// upload was stored.
		assertTrue(thread.getJSONObject(4).getJSONArray("photo").getJSONObject(0).getString("url").contains("/files/"));
	}

	@Test
	public void pictureOpensViewer() {
		ConsultChatActivity chat = openThread();
		chat.chatAdapter.getView(1, null, chat.chatListView).findViewById(R.id.iv_docpic).performClick();
		// Row 1's single picture opens the viewer with one URL. Row 0's thumbnail grid, tapped at
		// position 1, opens it on the second of two pictures.
		assertEquals(1, shadowOf(chat).getNextStartedActivity().getStringArrayExtra("image_urls").length);
		GridView grid = chat.chatAdapter.getView(0, null, chat.chatListView).findViewById(R.id.gv_thumbnail);
		grid.performItemClick(null, 1, 1);
		ImagePagerActivity viewer = next(chat, ImagePagerActivity.class);
		assertEquals(2, viewer.getIntent().getStringArrayExtra("image_urls").length);
		assertEquals(1, viewer.pager.getCurrentItem());
		assertEquals("2/2", viewer.indicator.getText().toString());
		viewer.pager.findViewById(R.id.image).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void otherThreadMasksNameAndCaptureWaitsForCamera() {
		MainActivity main = MainActivityTest.home("13800000001", "123456");
		// Position 2 opens the second consultation, which holds one message and a different masked
		// number.
		main.listView.performItemClick(null, 2, 0);
		ConsultChatActivity chat = next(main, ConsultChatActivity.class);
		waitFor(() -> chat.chatList.size() == 1);
		assertEquals("139****2345", ((TextView) chat.findViewById(R.id.title)).getText().toString());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		chat.findViewById(R.id.iv_takephoto).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCapture).performClick();
		Intent shoot = shadowOf(chat).getNextStartedActivityForResult().intent;
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shoot).setup().get();
		camera.findViewById(R.id.btn_camera_capture).performClick();
		// With no camera info added, pressing capture leaves CameraActivity open.
		assertFalse(camera.isFinishing());
	}
}
