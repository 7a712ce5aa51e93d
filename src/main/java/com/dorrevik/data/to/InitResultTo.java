/*
 * Holds the values of an init response behind plain getters and setters that do no checks. Under
 * Gson's default naming, fields are matched to JSON keys by name, so the underscored names must
 * match the response keys. The fixed serialVersionUID keeps older serialized forms readable after
 * fields are added, with the new fields left at defaults.
 */
package com.dorrevik.data.to;

import java.io.Serializable;

public class InitResultTo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String sov, so_md5, msg_desc, so_url, so_x86_url;
	/**
	 * Both ints read 0 when the response leaves them out, so a real 0 cannot be told apart from an
	 * absent value.
	 */
	private int msg_code;
	private int is_sign;//是否返回签名
	

	/**
	 * SO新版本sov
	 * @return the sov
     */
	public String getSov() {
		return sov;
	}

	/**
	 * SO新版本sov
	 * @param sov the sov to set
     */
	public void setSov(String sov) {
		this.sov = sov;
	}

    public String getSo_md5() {
        return so_md5;
    }

    public void setSo_md5(String so_md5) {
        this.so_md5 = so_md5;
    }

    /**
	 * 初始化返回信息
	 * @return the code
     */
	public int getMsg_code() {
		return msg_code;
	}
	/**
	 * 初始化返回信息
	 * @param code the code to set
     */
	public void setMsg_code(int code) {
		this.msg_code = code;
	}

	/**
	 * 初始化返回描述信息
	 * @return the msg
     */
	public String getMsg_desc() {
		return msg_desc;
	}

	/**
	 * 初始化返回描述信息
	 * @param msg the msg to set
     */
	public void setMsg_desc(String msg) {
		this.msg_desc = msg;
	}

	/**
	 * 新版本so下载地址
	 * @return the so_url
     */
	public String getSo_url() {
		return so_url;
	}

	/**
	 * 新版本so下载地址
	 * @param so_url the so_url to set
     */
	public void setSo_url(String so_url) {
		this.so_url = so_url;
	}

    /**
     * Kept alongside so_url; choosing between the two is left to callers.
     */
    public String getSo_x86_url() {
        return so_x86_url;
    }

    public void setSo_x86_url(String so_x86_url) {
        this.so_x86_url = so_x86_url;
    }

    /**
	 * 是否返回签名
	 * @return the is_sign
     */
	
	public int getIs_sign() {
		return is_sign;
	}

	/**
	 * 是否返回签名
	 * @param is_sign the is_sign to set
     */
	
	public void setIs_sign(int is_sign) {
		this.is_sign = is_sign;
	}

	
}
