/*
 * Compound view holding a voice-recorder icon for one audio clip. Clicking it starts playback
 * through AudioClickListener. That listener, like PlaybackCompletionListener, reads the
 * package-private recorderView and audioFile fields directly.
 */
package com.meldavel.yunyishengclinic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meldavel.yunyishengclinic.R;

public class CompMrAudio extends RelativeLayout {
	View recorderView;
	String audioFile;
	private int length;
	
	public CompMrAudio(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new AudioClickListener(this));
		
		if(!isInEditMode()) {
			LayoutInflater inflater = LayoutInflater.from(context);
			View parent = inflater.inflate(R.layout.compmraudio, this, true);
			recorderView = parent.findViewById(R.id.voice_recorder);
		}
	}
	
	public CompMrAudio(Context context) {
		this(context,null);
	}

	public String getAudio_file() {
		return audioFile;
	}

	public int getLength() {
		return length;
	}

	/**
	 * audioFile is read at click time, so the path in place when the user taps is the one that
	 * plays.
	 */
	public void setAudio_file(String audioFile) {
		this.audioFile = audioFile;
	}

	public void setLength(int length) {
		this.length = length;
	}
}
