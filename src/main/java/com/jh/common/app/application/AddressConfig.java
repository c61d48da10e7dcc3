/*
 * Resolves the base addresses of the app's remote services. init reads the asset ipfile.xml into a
 * map from id to domain and business code, then copies the domains into per-service fields that
 * the plain getters return; until then those fields hold the built-in defaults. getAddress, used
 * by the gold and feedback getters, first asks the switch-IP database for a valid domain for a
 * business code and the last user id, and falls back to the asset map. All callers share one
 * eagerly created instance.
 */
package com.jh.common.app.application;

import android.content.Context;
import android.text.TextUtils;

import com.jh.common.login.ILoginService;
import com.jh.net.SwitchIP;
import com.jh.net.db.SwitchIpDBHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AddressConfig{
	private static AddressConfig config = new AddressConfig();
	private String CBCAddress = "http://cbc.service.example/";
	private String BRCAddress = "http://brc.service.example/";
	private String APPAddress = "http://app.service.example/";
	private String FinanceAddress = "http://finance.service.example/";
	private String FileServerAddress = "http://fileserver.service.example/";
	private String MessageAddress = "notify.service.example";
	private String FeedBackAddress = null;
	private String GoldAddress = "http://prefsp.service.example/";
	private String GameAddress = "http://game.service.example/";
	private String PortalAddress = "http://portal.service.example/";
	private String INFOAddress = "http://info.service.example/";
	private String GetVIPInfoWebAddress = "http://avm.service.example/";
	private String SwitchIPAddress = "http://switchip.service.example/";
	/**
	 * Keyed by the id attribute of each note element; it stays empty until init runs, so
	 * getAddress and getBizCode depend on init having been called first.
	 */
	private HashMap<String, IPFile> allAddress = new HashMap<String, IPFile>();

	public String getGetVIPInfoWebAddress() {
		return GetVIPInfoWebAddress;
	}

	public void setGetVIPInfoWebAddress(String getVIPInfoWebAddress) {
		GetVIPInfoWebAddress = getVIPInfoWebAddress;
	}

	public String getSwitchIPAddress() {
		return SwitchIPAddress;
	}

	public String getINFOAddress() {
		return INFOAddress;
	}

	public void setINFOAddress(String iNFOAddress) {
		INFOAddress = iNFOAddress;
	}

	public String getPortalAddress() {
		return PortalAddress;
	}

	public String getGoldAddress() {
		return getAddress("GoldAddress");
	}

	public String getFeedBackAddress() {
		return getAddress("FeedBackAddress");
	}

	public String getMessageAddress() {
		return MessageAddress;
	}

	public static AddressConfig getInstance() {
		return config;
	}

		/**
		 * Tries the stored switched domain for this name's business code and the last logged-in
		 * user first. When none is stored, it asks SwitchIP to save data for that code, parsed as
		 * an int, and returns the asset domain for this call. For example, a note with id
		 * GoldAddress and code 12 that has no stored domain triggers saveToByCode(12) and returns
		 * that note's value attribute.
		 */
		public  String getAddress(String addressName){
			SwitchIpDBHelper switchHelper = SwitchIpDBHelper.getInstance(AppSystem.getInstance().getContext());
			String addressUrl = switchHelper.queryValidDomainByBizCode(
					getBizCode(addressName), ILoginService.getIntance()
					.getLastUserId());
			
			// fall back to the domain from ipfile.xml when no valid switched domain is stored
			if(TextUtils.isEmpty(addressUrl)){
				// Any failure here, including a code that is not an integer, is swallowed so the
				// asset domain is still returned.
				try {
					new SwitchIP(AppSystem.getInstance().getContext()).saveToByCode(Integer.parseInt(getBizCode(addressName)));
				} catch (Exception e) {
				}
				addressUrl =  allAddress.get(addressName).getDomain();
			}
			return addressUrl;
			
			
		}
	
	public  String getBizCode(String addressName){
		return allAddress.get(addressName).getCode();
	}

	public String getGameAddress() {
		return GameAddress;
	}

	public void setGameAddress(String gameAddress) {
		GameAddress = gameAddress;
	}

	/**
	 * The context argument is not read; the asset comes through AppSystem's context. Each id
	 * looked up below must exist in the asset, because a missing one makes get return null before
	 * getDomain is called on it.
	 */
	public void init(Context context) {
		allAddress = readXMLListFromAssets("ipfile.xml", "note");
		CBCAddress = allAddress.get("CBCAddress").getDomain();
		BRCAddress = allAddress.get("BRCAddress").getDomain();
		APPAddress = allAddress.get("APPAddress").getDomain();
		FinanceAddress = allAddress.get("FinanceAddress").getDomain();
		FileServerAddress = allAddress.get("FileServerAddress").getDomain();
		MessageAddress = allAddress.get("MessageAddress").getDomain();
		FeedBackAddress = allAddress.get("FeedBackAddress").getDomain();
		GoldAddress = allAddress.get("GoldAddress").getDomain();
		GameAddress = allAddress.get("GameAddress").getDomain();
		// The portal entry is stored under the id Portal, unlike the other ids read here.
		PortalAddress = allAddress.get("Portal").getDomain();
		INFOAddress=allAddress.get("INFOAddress").getDomain();
		GetVIPInfoWebAddress=allAddress.get("GetVIPInfoWebAddress").getDomain();
		SwitchIPAddress=allAddress.get("SwitchIPAddress").getDomain();
	}

	
	public String getCBCAddress() {
		return CBCAddress;
	}

	public String getBRCAddress() {
		return BRCAddress;
	}

	public String getAPPAddress() {
		return APPAddress;
	}

	public String getFinanceAddress() {
		return FinanceAddress;
	}

	public String getFileServerAddress() {
		return FileServerAddress;
	}

	/**
	 * Holds one note's value attribute as its domain and its code attribute as its business code,
	 * both as strings.
	 */
	class IPFile{
		private String domain;
		private String code;
		
		public String getDomain() {
			return domain;
		}
		public void setDomain(String domain) {
			this.domain = domain;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}	
		
		
	}

	/**
	 * Collects every element with the given tag name anywhere under the root. A repeated id keeps
	 * the last element read, and a missing attribute yields an empty string. Parse, IO and parser
	 * configuration failures are caught, so the returned map may be partial or empty.
	 */
	private HashMap<String, IPFile> readXMLListFromAssets(String filename,
			String nodeName) {

		HashMap<String, IPFile> maps = new HashMap<String, IPFile>();
		DocumentBuilder docBuilder = null;
		InputStream in = null;
		// 解析
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			try {
				docBuilder = factory.newDocumentBuilder();

				in = AppSystem.getInstance().getContext().getResources()
						.getAssets().open(filename);
				Element root = docBuilder.parse(in).getDocumentElement();

				NodeList nodeList = root.getElementsByTagName(nodeName);
				if (nodeList.getLength() > 0) {
					for (int i = 0; i < nodeList.getLength(); i++) {
						 Element element = (Element) nodeList.item(i);
						 IPFile ipFile = new IPFile();
						 ipFile.setDomain(element.getAttribute("value"));
						 ipFile.setCode(element.getAttribute("code"));
						 maps.put(element.getAttribute("id"), ipFile);

					}
				}
			} catch (IOException e) {

			} catch (SAXException e) {
				e.printStackTrace();
			} finally {
				// Closes the asset stream whether or not parsing succeeded.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}

		} catch (NoClassDefFoundError e) {

		} catch (ParserConfigurationException e) {

		}

		return maps;

	}

}
