/*
 * Tests the music recommender: an intro, an analysis step and a results list served from the test
 * server. Each test starts in a new process with the server and the main activity up, and the
 * services run once before the test body. analyse walks to the results, and current returns
 * whatever fragment fills content_frame, which each step checks.
 */
package com.allevan.android.goevent.modules.recommender;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.allevan.android.cruilla.R;
import com.allevan.android.goevent.modules.base.schedule.artists.ArtistDetail;
import com.allevan.android.goevent.root.mobile.AppDriver;
import com.allevan.android.goevent.root.mobile.GOMainMobileActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecommenderTest {

	private StandInServer server;
	private GOMainMobileActivity activity;

	@Before
	public void start() throws Exception {
		AppDriver.newProcess();
		server = AppDriver.server();
		activity = AppDriver.start();
		AppDriver.services();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void recommendationsFromFacebookLikesOpenTheArtist() throws Exception {
		analyse();
		View results = activity.findViewById(R.id.content_frame);
		// The failure message lists every text on screen, so a mismatch shows what the results
		// actually said.
		assertTrue(AppDriver.texts(results).toString(), AppDriver.shows(results, "1 perfect match"));
		assertTrue(AppDriver.shows(results, "The Paper Lanterns"));
		assertTrue(AppDriver.shows(results, "Because you like Jazz"));

		ListView list = (ListView) results.findViewById(android.R.id.list);
		// Position 1 holds the recommended artist, and tapping it must open that artist's detail
		// page.
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		AppDriver.idle();
		assertTrue(current() instanceof ArtistDetail);
		assertTrue(AppDriver.shows(current().getView(), "Blue Harbour Trio"));
	}

	@Test
	public void unreachableRecommenderShowsTheErrorState() throws Exception {
		// Stopped before the analysis, so its request fails and the error state must show instead
		// of results.
		server.stop();
		analyse();
		assertTrue(AppDriver.shows(current().getView(), "The content could not be loaded."));
	}

	/** Intro, go, Facebook as the source, go: the analysis runs its services to the results. */
	private void analyse() throws Exception {
		// The first tap on btn_mr leaves the intro, and the second starts the analysis with its
		// source.
		AppDriver.open(activity, "musicrecommender");
		View go = activity.findViewById(R.id.btn_mr);
		go.performClick();
		AppDriver.idle();
		go.performClick();
		AppDriver.idle();
		assertTrue(current() instanceof RecommenderAnalysisFragment);
		AppDriver.services(0);
		// The analysis stays at least 5 s of the device's clock.
		for (int i = 0; i < 20 && !(current() instanceof ResultsFragment); i++) {
			Thread.sleep(500);
			AppDriver.idle(5);
		}
		// Still failing after the loop means the analysis never reached the results.
		assertTrue(current() instanceof ResultsFragment);
	}

	private Fragment current() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
