/*
 * Key and value pair, read-only here; SysDictionaryItemT extends it without adding anything.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 字典项（键、值）
 */
public class DictionaryItem {
	private String itemKey;
	private String itemValue;

	public String getItemKey() {
		return itemKey;
	}

	public String getItemValue() {
		return itemValue;
	}
}
