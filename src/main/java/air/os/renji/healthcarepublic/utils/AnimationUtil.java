/*
 * Keeps two animation resource ids in static fields shared by the whole process; setLayout sets
 * both and clear resets both to 0.
 */
package air.os.renji.healthcarepublic.utils;

/**
 * 界面动画工具类
 *
 */
public class AnimationUtil {

	/**
	 * 动画的布局文件id
	 */
	public static int ANIM_IN = 0;
	public static int ANIM_OUT = 0;
	
	/**
	 * 设置动画的布局
	 */
	public static void setLayout(int layoutIn,int layoutOut){
		ANIM_IN = layoutIn;
		ANIM_OUT = layoutOut;
	}
	
	/**
	 * 清空布局
	 */
	public static void clear(){
		ANIM_IN = 0;
		ANIM_OUT = 0;
	}
	
}
