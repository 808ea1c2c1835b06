/*
 * Read-only record of title, content, picture and creation time, all strings, with no parsing of
 * the time.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 健康宣教
 */
public class PhJkxj {
	private String title;
	private String content;
	private String pic;
	private String createTime;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPic() {
		return pic;
	}

	public String getCreateTime() {
		return createTime;
	}
}
