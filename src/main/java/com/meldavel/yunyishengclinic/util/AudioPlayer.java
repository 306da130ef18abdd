package com.meldavel.yunyishengclinic.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio clip at a time from its address; starting a clip stops the one playing.
 */
public class AudioPlayer {
	private static MediaPlayer player;

	public static void play(String url, MediaPlayer.OnCompletionListener listener) {
		stop();
		player = new MediaPlayer();
		player.setOnCompletionListener(listener);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
