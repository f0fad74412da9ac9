/*
 * Downloads a torrent file into a directory on a background thread and reports the outcome through
 * a DownloadListener. Each download() call parses the torrent, starts a ttorrent Client, and polls
 * it every 500 ms until it finishes, fails, times out, or is disabled. The listener and enabled
 * flag are shared by all running downloads, so the listener must be set before download() is
 * called.
 */
package de.lantazo.bittorrent.service;

import com.turn.ttorrent.client.*;
import de.lantazo.bittorrent.*;
import java.io.File;
import java.net.InetAddress;

/** Runs each download in a ttorrent Client on a thread of its own. */
public class TorrentDownloader implements Downloader {

	private final InetAddress address;

	/**
	 * Milliseconds a single download may run, counted from just after the client starts.
	 */
	private final long timeout;

	private DownloadListener downloadListener;

	/**
	 * Volatile so a setEnabled call from another thread is seen by the polling loops already
	 * running.
	 */
	private volatile boolean enabled = true;

	public TorrentDownloader(InetAddress address, long timeout) {
		this.address = address;
		this.timeout = timeout;
	}

	public void download(String torrent, String destinationDir) {
		new Thread(() -> {
			File destination = new File(destinationDir);
			if (!destination.isDirectory()) {
				// The info hash is null here because the torrent has not been read yet.
				downloadListener.onDownloadEnd(null, DownloadState.ERROR_DESTINATION_DIR);
				return;
			}
			String infoHash = null;
			// The state is raised to ERROR only after the torrent parses, so an exception still
			// reports which step failed.
			int state = DownloadState.ERROR_TORRENT_FILE;
			try {
				SharedTorrent sharedTorrent = SharedTorrent.fromFile(new File(torrent), destination);
				infoHash = sharedTorrent.getHexInfoHash();
				state = DownloadState.ERROR;
				downloadListener.onDownloadStart(infoHash);
				Client client = new Client(address, sharedTorrent);
				client.download();
				long end = System.currentTimeMillis() + timeout;
				while (enabled && !sharedTorrent.isFinished() && client.getState() != Client.ClientState.ERROR
						&& System.currentTimeMillis() < end) {
					downloadListener.onDownloadProgress(infoHash, (int) sharedTorrent.getCompletion());
					Thread.sleep(500);
				}
				if (sharedTorrent.isFinished()) {
					downloadListener.onDownloadProgress(infoHash, 100);
					state = DownloadState.COMPLETED;
				} else if (client.getState() != Client.ClientState.ERROR) {
					// The download stopped early without a client error, so a cleared enabled flag
					// means ABORTED and otherwise the time ran out.
					state = enabled ? DownloadState.TIMED_OUT : DownloadState.ABORTED;
				}
				client.stop();
			} catch (Exception e) {
			}
			// Also reached after an exception, reporting the state set before it.
			downloadListener.onDownloadEnd(infoHash, state);
		}).start();
	}

	public void setDownloadListener(DownloadListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	public void setEnabled(boolean state) {
		enabled = state;
	}

}
