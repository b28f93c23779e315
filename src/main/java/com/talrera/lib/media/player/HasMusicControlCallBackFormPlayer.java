/*
 * Wraps another player callback so that playback state also drives the MusicControlService. The
 * service is started when music plays and stopped on stop, pause or error. Each event is then
 * forwarded to the wrapped callback, with the service call made first. Progress updates pass
 * straight through without touching the service.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

public class HasMusicControlCallBackFormPlayer implements IMusicPlayerCallback{
	
	private final IMusicPlayerCallback callback;
	private final Context context;
	
	public HasMusicControlCallBackFormPlayer(Context context,IMusicPlayerCallback callback){
		this.callback=callback;
		this.context = context;
	}
    @Override
    public void onMusicPlay() {
    	context.startService(new Intent(context, MusicControlService.class));
    	callback.onMusicPlay();
    }

    @Override
    public void onMusicStop() {
    	context.stopService(new Intent(context, MusicControlService.class));
    	callback.onMusicStop();
    }

    @Override
    public void onMusicPause() {
    	// Pause stops the service just like stop does, so resuming has to fire onMusicPlay again
    	// to restart it.
    	context.stopService(new Intent(context, MusicControlService.class));
    	callback.onMusicPause();
    }

    @Override
    public void onMusicError() {
    	context.stopService(new Intent(context, MusicControlService.class));
    	callback.onMusicError();
    }

    @Override
    public void onMusicProgressChanged(int progress) {
    	callback.onMusicProgressChanged(progress);
    }
}
