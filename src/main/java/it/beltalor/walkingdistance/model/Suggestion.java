/*
 * An immutable suggestion record. It travels inside ActivityItem's serialized list, so it too must
 * be Serializable. response and responseNickname hold the reply. In the test, the first suggestion
 * shows its reply and the second has its reply area set to GONE.
 */
package it.beltalor.walkingdistance.model;

import java.io.Serializable;

/**
 * A suggestion (consiglio) left on a place, with the reply to it, if any.
 */
public class Suggestion implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String nickname;
	private final String text;
	private final String response;
	private final String responseNickname;

	public Suggestion(String nickname, String text, String response, String responseNickname) {
		this.nickname = nickname;
		this.text = text;
		this.response = response;
		this.responseNickname = responseNickname;
	}

	public String getNickname() { return nickname; }
	public String getText() { return text; }
	public String getResponse() { return response; }
	public String getResponseNickname() { return responseNickname; }
}
