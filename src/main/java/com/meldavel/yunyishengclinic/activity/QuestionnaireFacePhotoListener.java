package com.meldavel.yunyishengclinic.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the image pager at the tapped position, so photoUrls must have an entry for every list item.
 */
class QuestionnaireFacePhotoListener implements AdapterView.OnItemClickListener {
	private final String[] photoUrls;
	final Activity_HC_Questionnaire questionnaireActivity;
	
	QuestionnaireFacePhotoListener(Activity_HC_Questionnaire activity, String[] photoUrls) {
		questionnaireActivity = activity;
		this.photoUrls = photoUrls;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		questionnaireActivity.openImagePager(position, photoUrls);
	}
}
