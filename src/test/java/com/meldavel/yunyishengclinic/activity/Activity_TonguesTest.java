/*
 * Opens the first unreplied order's record, taps its tongue-photo button and waits for two photo
 * sets. It checks that the first row is the newest set, and that tapping a photo inside it starts
 * the image viewer with that set's URLs and the tapped index.
 */
package com.meldavel.yunyishengclinic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.yunyishengclinic.AppTest;
import com.meldavel.yunyishengclinic.R;

import org.junit.Test;

/** The patient's tongue photos, from a record's detail. */
public class Activity_TonguesTest extends AppTest {
	@Test
	public void photoSetsNewestFirstOpenViewer() throws Exception {
		MedicalRecordDetailActivity detail = ExpertOrderActivityTest.openRecord(R.id.tv_eo_not, 20, 0);
		detail.findViewById(R.id.bt_tongues).performClick();
		Activity_Tongues tongues = next(detail, Activity_Tongues.class);
		waitFor(() -> tongues.records.size() == 2);
		ListView list = tongues.findViewById(R.id.lv_tongues);
		// The row is asked for straight from the adapter, so the test does not depend on the outer
		// list having laid out its children.
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("2016-03-19 08:00", ((TextView) newest.findViewById(R.id.tv_tongue_time)).getText().toString());

		ListView photos = newest.findViewById(R.id.lv_childListview);
		assertEquals(2, photos.getAdapter().getCount());
		// Position 1 is the second of the two photos, so the viewer should open at index 1.
		photos.performItemClick(null, 1, 1);
		Intent viewer = shadowOf(tongues).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertArrayEquals(new String[] {server.baseUrl() + "files/tongue.png", server.baseUrl() + "files/tongue2.png"},
				viewer.getStringArrayExtra("image_urls"));
		assertEquals(1, viewer.getIntExtra("image_index", 0));
	}
}
