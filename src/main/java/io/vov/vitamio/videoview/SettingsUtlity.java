/*
 * Static helpers that check network status, reversibly shuffle strings, and parse space-separated
 * "prefix=value" tokens into a header map. getUrlObj splits its input and passes each token to
 * getString(String, HashMap). That method files the value under a key name that a getter decodes
 * from a hex literal through getString(String) and caches in a static field. encode and
 * isProperVideoUrl are a matched pair: the second restores what the first produced. The only
 * shared state is that key cache, filled on first use.
 */
package io.vov.vitamio.videoview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;

public class SettingsUtlity {

	/**
	 * Each field caches one key getter's result; null means it has not been decoded yet.
	 */
	private static String smsiKey;
	private static String smhaKey;
	private static String smsuKey;
	private static String smfiKey;
	private static String smbuKey;
	private static String smfvKey;
	private static String smtiKey;
	private static String smcKey;
	private static String smvKey;
	private static String smsKey;
	private static String smgKey;
	private static String smlKey;
	private static String smpKey;
	private static String smaKey;
	private static String smtKey;

	/**
	 * An absent active network gives null info and so false; otherwise the connected-or-connecting
	 * state decides.
	 */
	public static boolean isOnline(Context inContext) {
		ConnectivityManager cm = (ConnectivityManager) inContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	// Shifts each character by +3, reading outward from the middle of the string.
	public static String encode(String inUrl) {

		// Emits the middle character, then pairs just left and right of it moving outward, each
		// shifted up by 3. For "abcd", iBase is 2, the order is c,b,d,a and the result is "fegd",
		// which isProperVideoUrl turns back into "abcd". Empty input throws at charAt(0).
		int iBase = inUrl.length() / 2;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i <= iBase; i++) {
			int leftIndex = iBase - i;
			int rightIndex = iBase + i;
			if (leftIndex == rightIndex) {
				char shifted = (char) (inUrl.charAt(leftIndex) + 3);
				buffer.append(shifted);
			} else {
				// On the last pass over even-length input, rightIndex equals the length, so only
				// the left character is taken.
				if (leftIndex >= 0) {
					char shifted = (char) (inUrl.charAt(leftIndex) + 3);
					buffer.append(shifted);
				}
				if (rightIndex < inUrl.length()) {
					char shifted = (char) (inUrl.charAt(rightIndex) + 3);
					buffer.append(shifted);
				}
			}
		}
		return buffer.toString();
	}

	public static String clearUrl(String url) {
		int index;
		for (int i = 0; i < 3; i++) {
			index = url.indexOf("/") + 1;
			url = url.substring(index);
		}
		return url;
	}

	// Shifts each character by -3, appending and prepending alternately.
	public static String isProperVideoUrl(String inString) {

		// x trails j by one at the start of every pass, so the first check always breaks:
		// characters at even positions are appended and odd ones prepended. For "def", shifted to
		// a,b,c, the text grows a, ba, bac.
		int j = 0;
		String holeDecode = "";
		int x = -1;
		for (int i = 0; i < inString.length(); i++) {

			char value = 0;
			new StringBuffer();
			value = (char) (inString.charAt(i) - 3);

			while (true) {
				if (j % 2 == 0) {
					holeDecode = new StringBuilder().append(holeDecode).append(value).toString();
					if ((j > x)) {
						x++;
						break;
					}
				} else {
					holeDecode = new StringBuilder().append(value).append(holeDecode).toString();
					if ((j > x)) {
						x++;
						break;
					}
				}
				x--;
			}
			j++;
		}
		return holeDecode;
	}

	/**
	 * No prefix here is a prefix of another, so a token matches at most one branch. Unmatched
	 * tokens are ignored, and a repeated prefix overwrites the earlier value.
	 */
	public static void getString(String inStr, HashMap<String, String> inKeyMap) {
		if (inStr.startsWith("t=")) {
			inKeyMap.put(tKey(), inStr.substring(2));
		} else if (inStr.startsWith("a=")) {
			inKeyMap.put(aKey(), inStr.substring(2));
		} else if (inStr.startsWith("p=")) {
			inKeyMap.put(pKey(), inStr.substring(2));
		} else if (inStr.startsWith("l=")) {
			inKeyMap.put(lKey(), inStr.substring(2));
		} else if (inStr.startsWith("g=")) {
			inKeyMap.put(gKey(), inStr.substring(2));
		} else if (inStr.startsWith("s=")) {
			inKeyMap.put(sKey(), inStr.substring(2));
		} else if (inStr.startsWith("v=")) {
			inKeyMap.put(vKey(), inStr.substring(2));
		} else if (inStr.startsWith("c=")) {
			inKeyMap.put(cKey(), inStr.substring(2));
		} else if (inStr.startsWith("ti=")) {
			inKeyMap.put(tiKey(), inStr.substring(3));
		} else if (inStr.startsWith("fv=")) {
			inKeyMap.put(fvKey(), inStr.substring(3));
		} else if (inStr.startsWith("bu=")) {
			inKeyMap.put(buKey(), inStr.substring(3));
		} else if (inStr.startsWith("fi=")) {
			inKeyMap.put(fiKey(), inStr.substring(3));
		} else if (inStr.startsWith("su=")) {
			inKeyMap.put(suKey(), inStr.substring(3));
		} else if (inStr.startsWith("ha=")) {
			inKeyMap.put(haKey(), inStr.substring(3));
		} else if (inStr.startsWith("si=")) {
			inKeyMap.put(siKey(), inStr.substring(3));
		}
	}

	/**
	 * Decodes its hex literal on the first call and reuses the cached result after that; the
	 * getters below work the same way.
	 */
	private static String siKey() {

		if (smsiKey == null)
			smsiKey = getString("7773665f7370696d7a746572");
		return smsiKey;
	}
	
	private static String haKey() {

		if (smhaKey == null)
			smhaKey = getString("7773665f6870616d73746872");
		return smhaKey;
	}

	private static String suKey() {

		if (smsuKey == null)
			smsuKey = getString("62757373635f7270696d62746572");
		return smsuKey;
	}

	private static String fiKey() {

		if (smfiKey == null)
			smfiKey = getString("68735f75696c6e66745f6570726d767461726c");
		return smfiKey;
	}

	private static String buKey() {

		if (smbuKey == null)
			smbuKey = getString("625f7570666d6674657272");
		return smbuKey;
	}

	private static String fvKey() {

		if (smfvKey == null)
			smfvKey = getString("6c66615f7370686d7674657272");
		return smfvKey;
	}

	private static String tiKey() {

		if (smtiKey == null)
			smtiKey = getString("656d6f69757474");
		return smtiKey;
	}

	private static String cKey() {

		if (smcKey == null)
			smcKey = getString("5f70636d6f746e726e");
		return smcKey;
	}

	private static String vKey() {

		if (smvKey == null)
			smvKey = getString("66777673655f7270696d66747972");
		return smvKey;
	}

	private static String sKey() {

		if (smsKey == null)
			smsKey = getString("735f7770666d757472726c");
		return smsKey;
	}

	private static String gKey() {

		if (smgKey == null)
			smgKey = getString("6170675f6570756d72746c72");
		return smgKey;
	}

	private static String lKey() {

		if (smlKey == null)
			smlKey = getString("5f706c6d6974767265");
		return smlKey;
	}

	private static String pKey() {

		if (smpKey == null)
			smpKey = getString("6c70615f7970706d6174747268");
		return smpKey;
	}

	private static String aKey() {

		if (smaKey == null)
			smaKey = getString("5f70616d70747072");
		return smaKey;
	}

	private static String tKey() {

		if (smtKey == null)
			smtKey = getString("745f6370756d72746c72");
		return smtKey;
	}

	public static URLObj getUrlObj(String mainUrl) {
		// Splitting on single spaces turns runs of spaces into empty tokens that match nothing.
		// url ends as the last "t=" value, or null if there is none, and that entry also stays in
		// headers.
		String[] urlInfo = mainUrl.split(" ");
		HashMap<String, String> headers = new HashMap<String, String>();
		String url = null;
		for (int i = 0; i < urlInfo.length; i++) {
			String urlParametres = urlInfo[i].trim();
			getString(urlParametres, headers);
			if (headers.containsKey(tKey())) {
				url = headers.get(tKey());
			}
		}
		return new URLObj(url, headers);
	}

	// Decodes hex byte pairs, appending and prepending the characters alternately.
	public static String getString(String inString) {

		String holeDecode = "";
		int j = 0;
		int x = -1;

		// Reads two hex digits per pass; a trailing odd digit is ignored and a non-hex pair throws
		// NumberFormatException. Characters are then placed as in isProperVideoUrl, so "616263"
		// yields a,b,c and the result "bac".
		for (int i = 0, l2 = 1; i < inString.length() && l2 < inString.length(); i = i + 2, l2 = l2 + 2) {

			char value = 0;
			StringBuffer buffer = new StringBuffer();

			buffer.append(new StringBuilder().append(inString.charAt(i))
							.toString());
			buffer.append(new StringBuilder().append(inString.charAt(l2))
							.toString());
			value = (char) Integer.parseInt(buffer.toString(), 16);

			while (true) {
				if (j % 2 == 0) {
					holeDecode = new StringBuilder().append(holeDecode).append(value).toString();
					if ((j > x)) {
						x++;
						break;
					}
				} else {
					holeDecode = new StringBuilder().append(value).append(holeDecode).toString();
					if ((j > x)) {
						x++;
						break;
					}
				}
				x--;
			}
			j++;

		}

		return holeDecode;
	}
}
