/*
 * User record with a getter for every field and setters for most of them. id, user_Account and
 * medical_cardnum have getters only, so they keep whatever value the object was created with.
 * Cards and favourites are held as lists of UserCard and PhUserFavorate.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

/**
 * 用户
 */
public class PhUser {
	private String id;
	/**
	 * Birthday is a plain String, and no date format is checked when it is set.
	 */
	private String birthday;
	private String name;
	private String id_Card;
	private String user_add;
	private String contact_person_name;
	private String contact_person_phone;
	/**
	 * setPhUserCard stores the given list reference, so later changes to that list are visible
	 * here.
	 */
	private List<UserCard> phUserCard;
	private String sex;
	private String user_Account;
	private String medical_cardnum;
	/**
	 * Follows the same rule as the card list: setFavorateList keeps the caller's list, not a copy.
	 */
	private List<PhUserFavorate> favorateList;
	/**
	 * UserEntity adds its own userPhoto field, which is separate from this one.
	 */
	private String user_Photo;

	public String getId() {
		return id;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId_Card() {
		return id_Card;
	}

	public void setId_Card(String id_Card) {
		this.id_Card = id_Card;
	}

	public String getUser_add() {
		return user_add;
	}

	public void setUser_add(String user_add) {
		this.user_add = user_add;
	}

	public String getContact_person_name() {
		return contact_person_name;
	}

	public void setContact_person_name(String contact_person_name) {
		this.contact_person_name = contact_person_name;
	}

	public String getContact_person_phone() {
		return contact_person_phone;
	}

	public void setContact_person_phone(String contact_person_phone) {
		this.contact_person_phone = contact_person_phone;
	}

	public List<UserCard> getPhUserCard() {
		return phUserCard;
	}

	public void setPhUserCard(List<UserCard> phUserCard) {
		this.phUserCard = phUserCard;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUser_Account() {
		return user_Account;
	}

	public String getMedical_cardnum() {
		return medical_cardnum;
	}

	public List<PhUserFavorate> getFavorateList() {
		return favorateList;
	}

	public void setFavorateList(List<PhUserFavorate> favorateList) {
		this.favorateList = favorateList;
	}

	public String getUser_Photo() {
		return user_Photo;
	}

	public void setUser_Photo(String user_Photo) {
		this.user_Photo = user_Photo;
	}
}
