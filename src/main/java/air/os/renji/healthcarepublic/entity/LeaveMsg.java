/*
 * Message record with status, content and creation time, all strings; create_time is not parsed
 * into a date.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 留言
 */
public class LeaveMsg {
	private String status;
	private String content;
	private String create_time;

	public String getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_time() {
		return create_time;
	}
}
