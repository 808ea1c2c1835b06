/*
 * Pushed message with content and creation time, both read-only; MessageListAdapter shows both.
 */
package air.os.renji.healthcarepublic.notifier;

/**
 * 推送消息
 */
public class PhMsg {
	private String content;
	private String createTime;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}
}
