/*
 * Groups a type, a comment text and a list of GroupWidgetInfo entries, all null until set.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

public class ShiftcaseGroup {

	private String groupType;
	private String groupComment;
	/**
	 * The setter keeps the caller's list reference and the getter hands that same list back. Edits
	 * through either side show up in the group.
	 */
	private List<GroupWidgetInfo> widgetInfos;

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public String getGroupComment() {
		return groupComment;
	}

	public void setGroupComment(String groupComment) {
		this.groupComment = groupComment;
	}

	public List<GroupWidgetInfo> getWidgetInfos() {
		return widgetInfos;
	}
	
	public void setWidgetInfos(List<GroupWidgetInfo> widgetInfos) {
		this.widgetInfos = widgetInfos;
	}

}
