/*
 * Card record whose number can be read and set, while the card type and user id are write-only,
 * with no getters.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 就诊卡
 */
public class UserCard {
	private String card_Num;
	private String card_Type;
	private String user_Id;

	public String getCard_Num() {
		return card_Num;
	}

	public void setCard_Num(String card_Num) {
		this.card_Num = card_Num;
	}

	public void setCard_Type(String card_Type) {
		this.card_Type = card_Type;
	}

	public void setUser_Id(String user_Id) {
		this.user_Id = user_Id;
	}
}
