/*
 * Starts voice playback for a CompMrAudio when it is clicked. The owner's recorder view gets an
 * animated background, and AudioPlayer plays the owner's audio file with a
 * PlaybackCompletionListener that resets it.
 */
package com.meldavel.yunyishengclinic.widget;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.util.AudioPlayer;

class AudioClickListener implements View.OnClickListener {
	final CompMrAudio owner;
	
	AudioClickListener(CompMrAudio audio) {
		owner = audio;
	}

	@Override
	public void onClick(View v) {
		owner.recorderView.setBackgroundResource(R.drawable.play_anim);
		// play_anim must be an AnimationDrawable resource, or this cast throws ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) owner.recorderView.getBackground();
		anim.start();
		AudioPlayer.play(owner.audioFile, new PlaybackCompletionListener(this));
	}
}
