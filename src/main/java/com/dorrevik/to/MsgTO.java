/*
 * One message as received and stored. PollCallback sets owner to the user's id before saving, and
 * stores the datetimestamp of a batch's last message. toString leaves out msgId and owner.
 */
package com.dorrevik.to;

public final class MsgTO extends ResTO {
	public long msgId;
	public boolean isRead;
	public String owner;
	public String createdByInfo;
	public String createdDate;
	public String content;
	public String createdAvatar;
	public long datetimestamp;

	@Override
	public final String toString() {
		return "MsgTO [createdByInfo=" + createdByInfo + ", createdDate="
				+ createdDate + ", content=" + content + ", createdAvatar="
				+ createdAvatar + ", datetimestamp=" + datetimestamp
				+ ", isRead=" + isRead + "]";
	}
}
