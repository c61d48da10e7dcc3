package com.jh.common.app.application;

import static org.junit.Assert.assertEquals;

import com.jh.net.SwitchIpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs in a JVM of its own (surefire's reuseForks=false), so the service is down until started here. */
@RunWith(RobolectricTestRunner.class)
public class SwitchFailureTest {
	@Test
	public void fileDomainStaysWhenSwitchingFails() throws Exception {
		AddressConfig config = AddressConfig.getInstance();
		assertEquals("http://game.jh.example/", config.getAddress("GameAddress"));

		SwitchIpServer.main(new String[] {"18090"});
		assertEquals("http://info.jh.example/", config.getAddress("INFOAddress"));
		assertEquals("http://info.jh.example/", config.getAddress("INFOAddress"));

		assertEquals("http://127.0.0.1:18090/", config.getAddress("SwitchIPAddress"));
	}
}
