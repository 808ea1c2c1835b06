/*
 * Holds the list of StdDept records for one dictionary table read from XML, with a getter and
 * setter.
 */
package air.os.renji.healthcarepublic.xml.entity;

import air.os.renji.healthcarepublic.entity.StdDept;

import java.util.List;

/**
 * 字典表xml解析类
 * 
 */
public class XMLStdDeptList {

	private List<StdDept> dict;

	public List<StdDept> getDict() {
		return dict;
	}

	public void setDict(List<StdDept> dict) {
		this.dict = dict;
	}

}
