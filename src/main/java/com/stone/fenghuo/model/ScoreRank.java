/*
 * One entry of a score ranking: a user's name, head image URL and a leader flag.
 */
package com.stone.fenghuo.model;

public class ScoreRank {
	/**
	 * An int rather than a boolean; this class does not limit which values it may take.
	 */
	private int is_leader;
	private String head_image_url;
	private String username;

	public int getIs_leader() {
		return is_leader;
	}

	public void setIs_leader(int is_leader) {
		this.is_leader = is_leader;
	}

	public String getHead_image_url() {
		return head_image_url;
	}

	public void setHead_image_url(String head_image_url) {
		this.head_image_url = head_image_url;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
