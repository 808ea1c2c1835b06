package air.os.renji.healthcarepublic.entity;

/**
 * 系统字典项
 */
public class SysDictionaryItemT extends DictionaryItem {
}
