/*
 * Read-only holder for one pay channel: id, name, image path, slogan, remark and an int recommend
 * flag, all exposed only through getters.
 */
package com.dorrevik.data.to;

/**
 * 支付渠道（getPayChannels 返回的 paychannels 中的一项）
 */
public class PayChannelTo {

	private String id, name, imagePath, slogan, remark;
	private int isRecommend;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public int getIsRecommend() {
		return isRecommend;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getRemark() {
		return remark;
	}
}
