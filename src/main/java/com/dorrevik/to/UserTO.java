/*
 * User record with credentials, account and profile fields. mid is the id that PollCallback writes
 * as message owner and that PollingThread sends with the token.
 */
package com.dorrevik.to;

import java.io.Serializable;

public final class UserTO extends ResTO implements Serializable {
	/**
	 * Equality depends only on mid, so users with the same mid but different tokens or names are
	 * equal. Null and objects of any other type are unequal.
	 */
	public boolean equals(Object other) {
		if (other instanceof UserTO) {
			UserTO that = (UserTO) other;
			return this.mid == that.mid;
		} else {
			return false;
		}
	}

	/**
	 * Prints most fields, some under labels that differ from the field names, such as isBindMobile
	 * for bindMobile and forum_url for forumUrl. tokenSecret, userType, canSetQuestion,
	 * phoneBindRequired, remember and verifyKey are left out.
	 */
	public String toString() {
		return "UserTO [token=" + token + ", userName=" + userName + ", mid="
				+ mid + ", nickName=" + nickName + ", password=" + password
				+ ", lastLoginTime=" + lastLoginTime + ", lastLoginTimeStr="
				+ lastLoginTimeStr + ", memberNum=" + memberNum + ", question="
				+ question + ", isBindMobile=" + bindMobile
				+ ", isPayPassword=" + payPassword + ", chargeMoney="
				+ chargeMoney + ", chargeTime=" + chargeTime + ", consumeMoney="
				+ consumeMoney + ", consumeTime=" + consumeTime + ", icon="
				+ icon + ", gender=" + gender + ", level=" + level
				+ ", createdDate=" + createdDate + ", isFast=" + fast
				+ ", loginStr=" + loginStr + ", forum_url=" + forumUrl
				+ ", channel_url=" + channelUrl + ", loginTimes=" + loginTimes
				+ ", encryptedStr=" + encryptedStr + "]";
	}

	public String token;
	public String userName;
	public long mid;
	public String nickName;
	public String password;
	public long lastLoginTime;
	public String lastLoginTimeStr;
	public String memberNum;
	public boolean payPassword;
	public double consumeMoney;
	public String icon;
	public int level;
	public String question;
	public String gender;
	public String channelUrl;
	public double chargeMoney;
	public long createdDate;
	public String forumUrl;
	public String loginTimes;
	public String encryptedStr;
	public String chargeTime;
	public String consumeTime;
	public boolean bindMobile;
	public String loginStr;
	public boolean fast;
	public String tokenSecret;
	public String userType;
	public boolean canSetQuestion;
	public boolean phoneBindRequired;
	public boolean remember;
	public String verifyKey;

	/**
	 * lastLoginTime starts at -1, and loginTimes and encryptedStr start as the string "0". All
	 * other fields keep Java defaults.
	 */
	public UserTO() {
		this.lastLoginTime = -1L;
		this.bindMobile = false;

		this.loginTimes = "0";
		this.encryptedStr = "0";
	}
}
