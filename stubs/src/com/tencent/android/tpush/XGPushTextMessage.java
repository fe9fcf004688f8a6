// Stand-in for the push SDK (com.tencent.android.tpush), not served: a delivered message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String title, content, customContent;

	public XGPushTextMessage(String title, String content, String customContent) {
		this.title = title;
		this.content = content;
		this.customContent = customContent;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	/** The message's key-value pairs as a JSON object text. */
	public String getCustomContent() {
		return customContent;
	}
}
