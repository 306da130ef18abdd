/*
 * Runs when AudioPlayer finishes a clip. It puts the static voice_max background back on the
 * owning CompMrAudio's recorder view, replacing the play_anim animation, then calls
 * AudioPlayer.stop().
 */
package com.meldavel.yunyishengclinic.widget;

import android.media.MediaPlayer;

import com.meldavel.yunyishengclinic.R;
import com.meldavel.yunyishengclinic.util.AudioPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioClickListener clickListener;
	
	PlaybackCompletionListener(AudioClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		clickListener.owner.recorderView.setBackgroundResource(R.drawable.voice_max);
		AudioPlayer.stop();		
	}
}
