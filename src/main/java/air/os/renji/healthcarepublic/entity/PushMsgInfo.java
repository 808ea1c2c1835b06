package air.os.renji.healthcarepublic.entity;

/**
 * 推送消息
 */
public class PushMsgInfo {
}
