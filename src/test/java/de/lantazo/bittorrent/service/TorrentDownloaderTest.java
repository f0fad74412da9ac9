/*
 * Tests TorrentDownloader end to end against a loopback tracker and a client seeding pom.xml. A
 * first run with the downloader disabled must report ABORTED. A second, enabled run must report
 * COMPLETED and produce a byte-identical copy in target.
 */
package de.lantazo.bittorrent.service;

import com.turn.ttorrent.client.*;
import com.turn.ttorrent.common.Torrent;
import com.turn.ttorrent.tracker.*;
import de.lantazo.bittorrent.*;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.*;
import java.util.concurrent.LinkedBlockingQueue;

public class TorrentDownloaderTest implements DownloadListener {

	/**
	 * Carries end states from the downloader threads to the test thread, whose take() blocks until
	 * one arrives.
	 */
	private final LinkedBlockingQueue<Integer> states = new LinkedBlockingQueue<>();

	public void testDownload() throws Exception {
		var loopback = InetAddress.getLoopbackAddress();
		var tracker = new Tracker(loopback);
		var torrent = Torrent.create(new File("pom.xml"), tracker.getAnnounceUrl().toURI(), "test");
		tracker.announce(new TrackedTorrent(torrent));
		tracker.start();
		new Client(loopback, new SharedTorrent(torrent, new File("."))).share();
		// Deleting the old copy forces the second run to fetch the data from the seeder.
		Files.deleteIfExists(Path.of("target/pom.xml"));
		Files.write(Path.of("target/pom.torrent"), torrent.getEncoded());
		var downloader = new TorrentDownloader(loopback, 60000);
		downloader.setDownloadListener(this);
		// Disabled before the run starts, so the polling loop exits at once and ABORTED is
		// reported.
		downloader.setEnabled(false);
		downloader.download("target/pom.torrent", "target");
		assert states.take() == DownloadState.ABORTED;
		downloader.setEnabled(true);
		downloader.download("target/pom.torrent", "target");
		assert states.take() == DownloadState.COMPLETED;
		// A mismatch of -1 means the two files are identical.
		assert Files.mismatch(Path.of("pom.xml"), Path.of("target/pom.xml")) == -1;
	}

	public void onDownloadStart(String infoHash) {
	}

	public void onDownloadProgress(String infoHash, int finishedPercent) {
	}

	public void onDownloadEnd(String infoHash, int state) {
		states.add(state);
	}
}
