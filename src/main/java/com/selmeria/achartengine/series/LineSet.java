package com.selmeria.achartengine.series;

/**
 * 折线图数据集（目前未被读取）
 */
public class LineSet {
}
