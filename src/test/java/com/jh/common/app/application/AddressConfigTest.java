/*
 * Checks under Robolectric that AddressConfig answers the ip file's addresses, maps a name to its
 * biz code, prefers a domain stored in the switch table, and stores what the switch service
 * answers. Each test reads the same AddressConfig singleton.
 */
package com.jh.common.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jh.net.SwitchIpServer;
import com.jh.net.db.SwitchIpDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressConfigTest {
	private final AddressConfig config = AddressConfig.getInstance();

	@Test
	public void startLoadsAddressesFromIpFile() {
		// The application must be AppSystem, whose onCreate loads the addresses before any getter
		// here runs.
		assertTrue(RuntimeEnvironment.getApplication() instanceof AppSystem);
		assertEquals("http://cbc.jh.example/", config.getCBCAddress());
		assertEquals("http://brc.jh.example/", config.getBRCAddress());
		assertEquals("http://app.jh.example/", config.getAPPAddress());
		assertEquals("http://finance.jh.example/", config.getFinanceAddress());
		assertEquals("http://fileserver.jh.example/", config.getFileServerAddress());
		assertEquals("notify.jh.example", config.getMessageAddress());
		assertEquals("http://game.jh.example/", config.getGameAddress());
		assertEquals("http://portal.jh.example/", config.getPortalAddress());
		assertEquals("http://info.jh.example/", config.getINFOAddress());
		assertEquals("http://avm.jh.example/", config.getGetVIPInfoWebAddress());
	}

	@Test
	public void bizCodeIsTheNoteCode() {
		// The code comes back as the string "110", not a number.
		assertEquals("110", config.getBizCode("Portal"));
	}

	@Test
	public void storedDomainWinsOverFileDomain() {
		// Saved under the empty user id that the last user id returns, and under the code the test
		// expects for FeedBackAddress.
		SwitchIpDBHelper.getInstance(AppSystem.getInstance()).saveDomain("107", "",
				"http://feedback.switched.example/");
		assertEquals("http://feedback.switched.example/", config.getFeedBackAddress());
		assertEquals("http://feedback.switched.example/", config.getAddress("FeedBackAddress"));
		// A row for code 107 leaves Portal on its file domain.
		assertEquals("http://portal.jh.example/", config.getAddress("Portal"));
	}

	@Test
	public void serviceAnswerSwitchesTheNextAddress() throws Exception {
		// Starts a local service on port 18090 that answers only code 108; other codes get an
		// empty body.
		SwitchIpServer.main(new String[] {"18090", "108=http://gold.switched.example/"});
		// The first read still gives the file domain. The test expects the service's answer to be
		// stored by then, so the second read gives the switched domain.
		assertEquals("http://prefsp.jh.example/", config.getGoldAddress());
		assertEquals("http://gold.switched.example/", config.getGoldAddress());
	}
}
